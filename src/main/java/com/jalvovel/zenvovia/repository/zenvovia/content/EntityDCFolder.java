/*
 * Folder record that Gson fills from JSON; code then reads or replaces its fields through plain
 * getters and setters, and the class has no logic of its own. It nests: Documents holds the
 * folder's documents, and SubFolders holds more instances of this same class, so a whole tree can
 * arrive in one parse. Flags and counts are primitives, so a key missing from the JSON leaves them
 * false or 0. Missing strings and arrays stay null.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jalvovel.zenvovia.foundation.gson.JsonElementToString;

public class EntityDCFolder extends EntityDCContent {

    /**
     * The JSON key keeps the "Is" prefix that the field name drops. All six boolean fields here
     * follow this pattern, and their is-prefixed getters bring the prefix back on the Java side.
     */
    @SerializedName("IsAllChildrenLoaded")
    private boolean AllChildrenLoaded;
    private String ContentObjectId;
    /**
     * Dates stay as the raw strings from the JSON; this class parses none of them.
     */
    private String DateCreated;
    private CustomizedSettingsInfo CustomizedSettingsInfo;
    @SerializedName("IsZenvoViaObject")
    private boolean ZenvoViaObject;
    private String ZenvoViaParentId;
    /**
     * Read and written through the JsonElementToString adapter instead of Gson's default String
     * handling. NativeDocumentFormats is handled the same way.
     */
    @JsonAdapter(JsonElementToString.class)
    private String DocumentFormats;
    /**
     * Null when the JSON has no Documents key. An empty array is a different case, so callers must
     * check for both.
     */
    private EntityDCDocument[] Documents;
    @SerializedName("IsDynamicSubFolder")
    private boolean DynamicSubFolder;
    private String Id;
    private String LastModified;
    private String LibraryFullPath;
    private String LibraryParentId;
    private String Name;
    @JsonAdapter(JsonElementToString.class)
    private String NativeDocumentFormats;
    /**
     * The int code is copied as given; nothing here checks its range.
     */
    private int ObjectType;
    private String OriginLink;
    private String OriginType;
    @SerializedName("IsPredefinedFolder")
    private boolean PredefinedFolder;
    @SerializedName("IsRootFolder")
    private boolean RootFolder;
    @SerializedName("IsShortcutOfLibraryObject")
    private boolean ShortcutOfLibraryObject;
    /**
     * This is the same type as the class, so Gson recurses into each child; only the JSON limits
     * the depth.
     */
    private EntityDCFolder[] SubFolders;
    /**
     * The counts come straight from the JSON and are not derived from the array lengths. For
     * example, a TotalDocumentCount of 10 next to a 3-element Documents array is accepted as it
     * is, and nothing here keeps the two in sync.
     */
    private int TotalDocumentCount;
    private int TotalSubFolderCount;

    public String getContentObjectId() {
        return ContentObjectId;
    }

    public CustomizedSettingsInfo getCustomizedSettingsInfo() {
        return CustomizedSettingsInfo;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public String getZenvoViaParentId() {
        return ZenvoViaParentId;
    }

    public String getDocumentFormats() {
        return DocumentFormats;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this folder.
     */
    public EntityDCDocument[] getDocuments() {
        return Documents;
    }

    public String getId() {
        return Id;
    }

    public String getLastModified() {
        return LastModified;
    }

    public String getLibraryFullPath() {
        return LibraryFullPath;
    }

    public String getLibraryParentId() {
        return LibraryParentId;
    }

    public String getName() {
        return Name;
    }

    public String getNativeDocumentFormats() {
        return NativeDocumentFormats;
    }

    public int getObjectType() {
        return ObjectType;
    }

    public String getOriginLink() {
        return OriginLink;
    }

    public String getOriginType() {
        return OriginType;
    }

    public EntityDCFolder[] getSubFolders() {
        return SubFolders;
    }

    public int getTotalDocumentCount() {
        return TotalDocumentCount;
    }

    public int getTotalSubFolderCount() {
        return TotalSubFolderCount;
    }

    public boolean isAllChildrenLoaded() {
        return AllChildrenLoaded;
    }

    public boolean isZenvoViaObject() {
        return ZenvoViaObject;
    }

    public boolean isDynamicSubFolder() {
        return DynamicSubFolder;
    }

    public boolean isPredefinedFolder() {
        return PredefinedFolder;
    }

    public boolean isRootFolder() {
        return RootFolder;
    }

    public boolean isShortcutOfLibraryObject() {
        return ShortcutOfLibraryObject;
    }

    /**
     * The setters replace fields without validation, and null is accepted for any array or string.
     */
    public void setAllChildrenLoaded(boolean allChildrenLoaded) {
        AllChildrenLoaded = allChildrenLoaded;
    }

    public void setContentObjectId(String contentObjectId) {
        ContentObjectId = contentObjectId;
    }

    public void setCustomizedSettingsInfo(CustomizedSettingsInfo customizedSettingsInfo) {
        CustomizedSettingsInfo = customizedSettingsInfo;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public void setZenvoViaObject(boolean zenvoViaObject) {
        ZenvoViaObject = zenvoViaObject;
    }

    public void setZenvoViaParentId(String zenvoViaParentId) {
        ZenvoViaParentId = zenvoViaParentId;
    }

    public void setDocumentFormats(String documentFormats) {
        DocumentFormats = documentFormats;
    }

    public void setDocuments(EntityDCDocument[] documents) {
        Documents = documents;
    }

    public void setDynamicSubFolder(boolean dynamicSubFolder) {
        DynamicSubFolder = dynamicSubFolder;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setLastModified(String lastModified) {
        LastModified = lastModified;
    }

    public void setLibraryFullPath(String libraryFullPath) {
        LibraryFullPath = libraryFullPath;
    }

    public void setLibraryParentId(String libraryParentId) {
        LibraryParentId = libraryParentId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNativeDocumentFormats(String nativeDocumentFormats) {
        NativeDocumentFormats = nativeDocumentFormats;
    }

    public void setObjectType(int objectType) {
        ObjectType = objectType;
    }

    public void setOriginLink(String originLink) {
        OriginLink = originLink;
    }

    public void setOriginType(String originType) {
        OriginType = originType;
    }

    public void setPredefinedFolder(boolean predefinedFolder) {
        PredefinedFolder = predefinedFolder;
    }

    public void setRootFolder(boolean rootFolder) {
        RootFolder = rootFolder;
    }

    public void setShortcutOfLibraryObject(boolean shortcutOfLibraryObject) {
        ShortcutOfLibraryObject = shortcutOfLibraryObject;
    }

    public void setSubFolders(EntityDCFolder[] subFolders) {
        SubFolders = subFolders;
    }

    public void setTotalDocumentCount(int totalDocumentCount) {
        TotalDocumentCount = totalDocumentCount;
    }

    public void setTotalSubFolderCount(int totalSubFolderCount) {
        TotalSubFolderCount = totalSubFolderCount;
    }
}
