/*
 * Serializable value holder for one listed item, which may be flagged as a folder or as a document
 * with IDs, version numbers, size, rating, type, description and delivery options. It has only
 * plain getters and setters and no logic; callers fill it field by field, and nothing keeps fields
 * consistent with each other. Two groups of int constants give the expected values for the offline
 * option and for the title tag shown with the item.
 */
package com.jalvovel.zenvovia.business;

import com.jalvovel.zenvovia.gateway.DocumentType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class ExplorerContent implements Serializable {

    /**
     * Expected values for OfflineOption; the field starts at 0, which matches none of them, until
     * setOfflineOption is called, and the setter accepts any int.
     */
    public static final int OfflineOptionAllowed = 1;
    public static final int OfflineOptionNotAllowed = 2;
    public static final int OfflineOptionAutomatic = 3;

    /**
     * Expected values for showTitleTag, numbered 0 to 3; an item starts with TITLE_TAG_NO (0)
     * unless setShowTitleTag changes it.
     */
    public static final int TITLE_TAG_NO = 0;
    public static final int TITLE_TAG_PREDENFINED = 1;
    public static final int TITLE_TAG_SHORTCUTS = 2;
    public static final int TITLE_TAG_DOCUMENTS = 3;

    /**
     * The setter stores the list reference it is given and the getter returns that same reference,
     * so later changes made by the caller show here.
     */
    private ArrayList<String> DeliveryOptions;
    private String Description;
    private String DocumentId;
    private String FullPathId;
    private String Id;
    private boolean IsDynamic;
    /**
     * Held as the Date reference passed to the setter, so mutating that Date later changes this
     * value too.
     */
    private Date LastModifyTime;
    /**
     * Major and minor version are stored separately and both default to 0; nothing combines them
     * into a single version string.
     */
    private int MajorVersion;
    private int MinorVersion;
    private int OfflineOption;
    private float Rating;
    private long Size;
    private DocumentType Type;
    private String VersionId;

    private String belongToFolderId;
    private String name;
    private String path;
    private boolean isFolder;
    private boolean isChildLoaded;
    /**
     * Starts false, so an item counts as not downloadable until setCanDownload(true) is called.
     */
    private boolean isCanDownload;

    private String sourceId;

    /**
     * Initialized here so a freshly built item shows no title tag.
     */
    private int showTitleTag = TITLE_TAG_NO;

    public String getBelongToFolderId() {
        return belongToFolderId;
    }

    public ArrayList<String> getDeliveryOptions() {
        return DeliveryOptions;
    }

    public String getDescription() {
        return Description;
    }

    public String getDocumentId() {
        return DocumentId;
    }

    public String getFullPathId() {
        return FullPathId;
    }

    public String getId() {
        return Id;
    }

    public Date getLastModifyTime() {
        return LastModifyTime;
    }

    public int getMajorVersion() {
        return MajorVersion;
    }

    public int getMinorVersion() {
        return MinorVersion;
    }

    public String getName() {
        return name;
    }

    public int getOfflineOption() {
        return OfflineOption;
    }

    public String getPath() {
        return path;
    }

    public float getRating() {
        return Rating;
    }

    public int getShowTitleTag() {
        return showTitleTag;
    }

    public long getSize() {
        return Size;
    }

    public String getSourceId() {
        return sourceId;
    }

    public DocumentType getType() {
        return Type;
    }

    public String getVersionId() {
        return VersionId;
    }

    public boolean isCanDownload() {
        return isCanDownload;
    }

    public boolean isChildLoaded() {
        return isChildLoaded;
    }

    public boolean isDynamic() {
        return IsDynamic;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setBelongToFolderId(String belongToFolderId) {
        this.belongToFolderId = belongToFolderId;
    }

    public void setCanDownload(boolean isCanDownload) {
        this.isCanDownload = isCanDownload;
    }

    public void setDeliveryOptions(ArrayList<String> deliveryOptions) {
        DeliveryOptions = deliveryOptions;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setDocumentId(String documentId) {
        DocumentId = documentId;
    }

    public void setDynamic(boolean isDynamic) {
        IsDynamic = isDynamic;
    }

    public void setFullPathId(String fullPathId) {
        FullPathId = fullPathId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsChildLoaded(boolean isChildLoaded) {
        this.isChildLoaded = isChildLoaded;
    }

    public void setIsFolder(boolean isFolder) {
        this.isFolder = isFolder;
    }

    public void setLastModifyTime(Date lastModifyTime) {
        LastModifyTime = lastModifyTime;
    }

    public void setMajorVersion(int majorVersion) {
        MajorVersion = majorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        MinorVersion = minorVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfflineOption(int offlineOption) {
        OfflineOption = offlineOption;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRating(float rating) {
        Rating = rating;
    }

    public void setShowTitleTag(int showTitleTag) {
        this.showTitleTag = showTitleTag;
    }

    public void setSize(long size) {
        Size = size;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setType(DocumentType type) {
        Type = type;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }
}
