/*
 * Describes one stored item, folder or not by its IsFolder flag, as a mutable set of properties.
 * These include identity and path, creator, last editor, owner and lock holder as EntityWsProperty
 * objects, sharing and locking flags, counts, thumbnail and link text, and lists of custom
 * properties, actions and deliveries. Every method is a one-line getter or setter over its own
 * field, so nothing here derives one value from another or checks fields against each other.
 * Arrays, lists and nested objects go in and out by reference, so this object shares state with
 * whoever set or read them.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.content;

import com.jalvovel.zenvovia.repository.workspace2.entity.EntityCollaborator;
import com.jalvovel.zenvovia.repository.workspace2.entity.EntityWsProperty;
import com.jalvovel.zenvovia.repository.workspace2.entity.action.EntityAction;
import com.jalvovel.zenvovia.repository.workspace2.entity.delivery.EntityDelivery;
import com.jalvovel.zenvovia.repository.workspace2.entity.property.CustomProperty;

import java.util.ArrayList;

/**
 * Only the implicit no-argument constructor exists. Primitives start as false or 0, and every
 * object field, including Size, Collaborators and the three lists, starts as null, so callers must
 * check before iterating or unboxing.
 */
public class EntityWSContentV2 {

    /**
     * Boolean getters here mostly use get rather than is, as in getIsFolder, so bean tools name
     * the property isFolder, which setIsFolder matches. EntityWS2Version uses the is form instead.
     */
    private boolean IsFolder;
    private boolean IsDeleted;
    private boolean IsGlobal;
    /**
     * Creator, LastModifiedBy, Owner and LockedBy are EntityWsProperty objects rather than id
     * strings, and are stored and returned by reference.
     */
    private EntityWsProperty Creator;
    /**
     * CreateTime, LastModified and LockedDate are plain text, neither parsed nor validated here.
     */
    private String CreateTime;
    private EntityWsProperty LastModifiedBy;
    private String LastModified;
    private String Id;
    private String Parent;
    private String Url;
    private String Name;
    private String Type;
    private String VersionId;
    /**
     * A primitive int, so an absent value reads as 0, while Size below is a boxed Long.
     */
    private int VersionNumber;
    private String Status;
    private String VersionType;
    private String UserRole;
    private String DataType;
    /**
     * Boxed Long, so it can be null. getSize returns it as is, and assigning that result to a long
     * unboxes it and throws NullPointerException when no size was set.
     */
    private Long Size;
    private String MaterializedPath;
    private String Description;
    private EntityWsProperty Owner;
    private boolean IsSharedToOthers;
    /**
     * FolderCount and DocCount are stored values, not counted from any children, so they stay at
     * whatever was last set, even if that no longer matches reality.
     */
    private int FolderCount;
    private int DocCount;
    private boolean IsContainSharedShortcut;
    private String ContextType;
    private String ContextTypeDisplayName;
    private String SourceBlobId;
    private boolean IsAddToWKS;
    private String UrlMode;
    private boolean IsMyFile;
    private boolean IsShareToMe;
    private boolean IsUniquePermission;
    private boolean CanEdit;
    /**
     * Set separately from Collaborators, and nothing keeps it equal to the array length. Using it
     * as an index bound into that array can go out of range, or hit a null array.
     */
    private int CollaboratorCount;
    /**
     * Held by reference: getCollaborators returns this same array, so writing into its slots
     * changes this object.
     */
    private EntityCollaborator[] Collaborators;
    /**
     * IsLocked, LockedBy and LockedDate are set one by one, so a locked item can still have null
     * LockedBy or LockedDate unless the caller filled them.
     */
    private boolean IsLocked;
    private EntityWsProperty LockedBy;
    private String LockedDate;
    private String ThumbnailId;
    private String ThumbnailUrl;
    private String NameInitials;
    private String SystemType;
    private String Format;
    private String ShareLink;
    /**
     * A lower-case field name, unlike most fields here. The list is stored as given, null or empty
     * included, and returned by reference.
     */
    private ArrayList<CustomProperty> customProperties;
    /**
     * Read through getInvisible; it is false until set.
     */
    private boolean invisible;
    private String SyncConfigId;
    private String SharedToUserId;
    /**
     * Its accessor isHasNewExternalVersion is the only is-style getter in this class; bean tools
     * name this property hasNewExternalVersion.
     */
    private boolean HasNewExternalVersion;
    private String MediaServiceUrl;
    private String OriginContentId;
    /**
     * actionList and deliveryList are declared as ArrayList, so their setters accept only that
     * class, not any List.
     */
    private ArrayList<EntityAction> actionList;
    private ArrayList<EntityDelivery> deliveryList;

    /**
     * Returns the live list, not a copy; adding to or removing from it alters this object.
     */
    public ArrayList<EntityAction> getActionList() {
        return actionList;
    }

    /**
     * Returns the flag as set; no check against UserRole happens here.
     */
    public boolean getCanEdit() {
        return CanEdit;
    }

    public int getCollaboratorCount() {
        return CollaboratorCount;
    }

    public EntityCollaborator[] getCollaborators() {
        return Collaborators;
    }

    public String getContextType() {
        return ContextType;
    }

    public String getContextTypeDisplayName() {
        return ContextTypeDisplayName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public EntityWsProperty getCreator() {
        return Creator;
    }

    public ArrayList<CustomProperty> getCustomProperties() {
        return customProperties;
    }

    public String getDataType() {
        return DataType;
    }

    public ArrayList<EntityDelivery> getDeliveryList() {
        return deliveryList;
    }

    public String getDescription() {
        return Description;
    }

    public int getDocCount() {
        return DocCount;
    }

    public int getFolderCount() {
        return FolderCount;
    }

    public String getFormat() {
        return Format;
    }

    public String getId() {
        return Id;
    }

    public boolean getInvisible() {
        return invisible;
    }

    public boolean getIsAddToWKS() {
        return IsAddToWKS;
    }

    public boolean getIsContainSharedShortcut() {
        return IsContainSharedShortcut;
    }

    public boolean getIsDeleted() {
        return IsDeleted;
    }

    public boolean getIsFolder() {
        return IsFolder;
    }

    public boolean getIsGlobal() {
        return IsGlobal;
    }

    public boolean getIsLocked() {
        return IsLocked;
    }

    public boolean getIsMyFile() {
        return IsMyFile;
    }

    public boolean getIsShareToMe() {
        return IsShareToMe;
    }

    public boolean getIsSharedToOthers() {
        return IsSharedToOthers;
    }

    public boolean getIsUniquePermission() {
        return IsUniquePermission;
    }

    public String getLastModified() {
        return LastModified;
    }

    public EntityWsProperty getLastModifiedBy() {
        return LastModifiedBy;
    }

    public EntityWsProperty getLockedBy() {
        return LockedBy;
    }

    public String getLockedDate() {
        return LockedDate;
    }

    /**
     * Returns the stored path text. It is not rebuilt from Parent and Name, so it can disagree
     * with them after either changes.
     */
    public String getMaterializedPath() {
        return MaterializedPath;
    }

    public String getMediaServiceUrl() {
        return MediaServiceUrl;
    }

    public String getName() {
        return Name;
    }

    /**
     * Returns the stored text; it is not derived from Name here, so it can lag behind a renamed
     * item.
     */
    public String getNameInitials() {
        return NameInitials;
    }

    public String getOriginContentId() {
        return OriginContentId;
    }

    public EntityWsProperty getOwner() {
        return Owner;
    }

    public String getParent() {
        return Parent;
    }

    public String getShareLink() {
        return ShareLink;
    }

    public String getSharedToUserId() {
        return SharedToUserId;
    }

    public Long getSize() {
        return Size;
    }

    public String getSourceBlobId() {
        return SourceBlobId;
    }

    public String getStatus() {
        return Status;
    }

    public String getSyncConfigId() {
        return SyncConfigId;
    }

    public String getSystemType() {
        return SystemType;
    }

    public String getThumbnailId() {
        return ThumbnailId;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public String getType() {
        return Type;
    }

    public String getUrl() {
        return Url;
    }

    public String getUrlMode() {
        return UrlMode;
    }

    public String getUserRole() {
        return UserRole;
    }

    public String getVersionId() {
        return VersionId;
    }

    public int getVersionNumber() {
        return VersionNumber;
    }

    public String getVersionType() {
        return VersionType;
    }

    public boolean isHasNewExternalVersion() {
        return HasNewExternalVersion;
    }

    public void setActionList(ArrayList<EntityAction> actionList) {
        this.actionList = actionList;
    }

    public void setCanEdit(boolean canEdit) {
        CanEdit = canEdit;
    }

    public void setCollaboratorCount(int collaboratorCount) {
        CollaboratorCount = collaboratorCount;
    }

    public void setCollaborators(EntityCollaborator[] collaborators) {
        Collaborators = collaborators;
    }

    public void setContextType(String contextType) {
        ContextType = contextType;
    }

    public void setContextTypeDisplayName(String contextTypeDisplayName) {
        ContextTypeDisplayName = contextTypeDisplayName;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setCreator(EntityWsProperty creator) {
        Creator = creator;
    }

    public void setCustomProperties(ArrayList<CustomProperty> customProperties) {
        this.customProperties = customProperties;
    }

    public void setDataType(String dataType) {
        DataType = dataType;
    }

    public void setDeliveryList(ArrayList<EntityDelivery> deliveryList) {
        this.deliveryList = deliveryList;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * Accepts any int, negatives included.
     */
    public void setDocCount(int docCount) {
        DocCount = docCount;
    }

    public void setFolderCount(int folderCount) {
        FolderCount = folderCount;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public void setHasNewExternalVersion(boolean hasNewExternalVersion) {
        HasNewExternalVersion = hasNewExternalVersion;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public void setIsAddToWKS(boolean isAddToWKS) {
        IsAddToWKS = isAddToWKS;
    }

    public void setIsContainSharedShortcut(boolean isContainSharedShortcut) {
        IsContainSharedShortcut = isContainSharedShortcut;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public void setIsFolder(boolean isFolder) {
        IsFolder = isFolder;
    }

    public void setIsGlobal(boolean isGlobal) {
        IsGlobal = isGlobal;
    }

    public void setIsLocked(boolean isLocked) {
        IsLocked = isLocked;
    }

    public void setIsMyFile(boolean isMyFile) {
        IsMyFile = isMyFile;
    }

    public void setIsShareToMe(boolean isShareToMe) {
        IsShareToMe = isShareToMe;
    }

    public void setIsSharedToOthers(boolean isSharedToOthers) {
        IsSharedToOthers = isSharedToOthers;
    }

    public void setIsUniquePermission(boolean isUniquePermission) {
        IsUniquePermission = isUniquePermission;
    }

    public void setLastModified(String lastModified) {
        LastModified = lastModified;
    }

    public void setLastModifiedBy(EntityWsProperty lastModifiedBy) {
        LastModifiedBy = lastModifiedBy;
    }

    public void setLockedBy(EntityWsProperty lockedBy) {
        LockedBy = lockedBy;
    }

    public void setLockedDate(String lockedDate) {
        LockedDate = lockedDate;
    }

    public void setMaterializedPath(String materializedPath) {
        MaterializedPath = materializedPath;
    }

    public void setMediaServiceUrl(String mediaServiceUrl) {
        MediaServiceUrl = mediaServiceUrl;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNameInitials(String nameInitials) {
        NameInitials = nameInitials;
    }

    public void setOriginContentId(String originContentId) {
        OriginContentId = originContentId;
    }

    public void setOwner(EntityWsProperty owner) {
        Owner = owner;
    }

    public void setParent(String parent) {
        Parent = parent;
    }

    public void setShareLink(String shareLink) {
        ShareLink = shareLink;
    }

    public void setSharedToUserId(String sharedToUserId) {
        SharedToUserId = sharedToUserId;
    }

    /**
     * Accepts null, which clears the size.
     */
    public void setSize(Long size) {
        Size = size;
    }

    public void setSourceBlobId(String sourceBlobId) {
        SourceBlobId = sourceBlobId;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setSyncConfigId(String syncConfigId) {
        SyncConfigId = syncConfigId;
    }

    public void setSystemType(String systemType) {
        SystemType = systemType;
    }

    public void setThumbnailId(String thumbnailId) {
        ThumbnailId = thumbnailId;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Url here is text, unlike EntityWS2Version, where it is an EntityWS2Url object.
     */
    public void setUrl(String url) {
        Url = url;
    }

    public void setUrlMode(String urlMode) {
        UrlMode = urlMode;
    }

    public void setUserRole(String userRole) {
        UserRole = userRole;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }

    /**
     * Any int is stored; no range check is made.
     */
    public void setVersionNumber(int versionNumber) {
        VersionNumber = versionNumber;
    }

    public void setVersionType(String versionType) {
        VersionType = versionType;
    }
}
