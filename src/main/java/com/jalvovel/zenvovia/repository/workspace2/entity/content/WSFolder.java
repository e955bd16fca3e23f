/*
 * Holds one workspace folder's data as a mutable, Serializable bean with no behavior beyond field
 * access. It carries identity and hierarchy as id, parent, name and materialized path, plus lock,
 * follow, sharing and permission flags, external-source details, and document and folder counts.
 * Three fields are EntityWsProperty values describing creator, owner and last modifier. Fields
 * start at Java defaults (false, 0 or null) until their setters run.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.content;

import com.jalvovel.zenvovia.repository.workspace2.entity.EntityWsProperty;

import java.io.Serializable;

/**
 * For Java serialization to succeed, the EntityWsProperty objects held here must be serializable
 * too. Otherwise writing a WSFolder throws NotSerializableException.
 */
public class WSFolder implements Serializable {

    /**
     * This flag and the boolean fields below read false until set.
     */
    private boolean IsAutoUpdateFromExternalSource;

    private boolean IsGlobal;

    private boolean IsInheritFollowed;

    private boolean IsSharedToMe;

    private boolean IsSharedToOthers;

    private boolean IsUniquePermission;

    private String ConnectionId;

    private String CreateTime;

    private EntityWsProperty Creator;

    private String Description;

    /**
     * DocCount, FolderCount and Size are plain ints that read 0 until set. Nothing here checks
     * ranges or keeps them consistent with one another.
     */
    private int DocCount;

    private String ExternalContentId;

    private String ExternalContentSourceType;

    private String ExternalContentSourceUrl;

    private int FolderCount;

    private String Id;

    private boolean IsFollowed;

    private boolean IsLocked;

    private String LastModified;

    private EntityWsProperty LastModifiedBy;

    private String LockedBy;

    private String LockedDate;

    /**
     * Kept as an opaque string; no code here splits or checks the path.
     */
    private String MaterializedPath;

    private String Name;

    private String OriginContentId;

    private EntityWsProperty Owner;

    private String Parent;

    private String ShareLink;

    private int Size;

    private String SyncConfigId;

    /**
     * Type is a String here, so code that moves a folder's type into an int field has to convert
     * it.
     */
    private String Type;

    /**
     * The six boolean accessors from here on have no get or is prefix. Code that finds properties
     * by accessor name must use these exact names, unlike getIsFollowed and getIsLocked below.
     */
    public boolean IsAutoUpdateFromExternalSource() {
        return this.IsAutoUpdateFromExternalSource;
    }

    public boolean IsGlobal() {
        return this.IsGlobal;
    }

    public boolean IsInheritFollowed() {
        return this.IsInheritFollowed;
    }

    public boolean IsSharedToMe() {
        return this.IsSharedToMe;
    }

    public boolean IsSharedToOthers() {
        return this.IsSharedToOthers;
    }

    public boolean IsUniquePermission() {
        return this.IsUniquePermission;
    }

    public String getConnectionId() {
        return this.ConnectionId;
    }

    /**
     * Assigns without this. That works only because the parameter name differs in case from the
     * field; renaming the parameter to ShareLink would make this a self-assignment that never
     * changes the field.
     */
    public void setShareLink(String shareLink) {
        ShareLink = shareLink;
    }

    public void setIsLocked(boolean locked) {
        IsLocked = locked;
    }

    public void setLockedDate(String lockedDate) {
        LockedDate = lockedDate;
    }

    /**
     * Declared after some methods but behaves like any other field: it reads false until
     * setContainShortCut runs.
     */
    private boolean ContainShortCut;

    private boolean EverContainedSubItems;

    public boolean getContainShortCut() {
        return this.ContainShortCut;
    }

    public String getCreateTime() {
        return this.CreateTime;
    }

    public EntityWsProperty getCreator() {
        return this.Creator;
    }

    public String getDescription() {
        return this.Description;
    }

    public int getDocCount() {
        return this.DocCount;
    }

    public boolean getEverContainedSubItems() {
        return this.EverContainedSubItems;
    }

    public String getExternalContentId() {
        return this.ExternalContentId;
    }

    public String getExternalContentSourceType() {
        return this.ExternalContentSourceType;
    }

    public String getExternalContentSourceUrl() {
        return this.ExternalContentSourceUrl;
    }

    public int getFolderCount() {
        return this.FolderCount;
    }

    public String getId() {
        return this.Id;
    }

    /**
     * Unlike IsGlobal() above, this flag's accessor carries a get prefix.
     */
    public boolean getIsFollowed() {
        return this.IsFollowed;
    }

    public boolean getIsLocked() {
        return this.IsLocked;
    }

    public String getLastModified() {
        return this.LastModified;
    }

    public EntityWsProperty getLastModifiedBy() {
        return this.LastModifiedBy;
    }

    public String getLockedBy() {
        return this.LockedBy;
    }

    public String getLockedDate() {
        return this.LockedDate;
    }

    public String getMaterializedPath() {
        return this.MaterializedPath;
    }

    public String getName() {
        return this.Name;
    }

    public String getOriginContentId() {
        return this.OriginContentId;
    }

    public EntityWsProperty getOwner() {
        return this.Owner;
    }

    public String getParent() {
        return this.Parent;
    }

    public String getShareLink() {
        return this.ShareLink;
    }

    public int getSize() {
        return this.Size;
    }

    public String getSyncConfigId() {
        return this.SyncConfigId;
    }

    public String getType() {
        return this.Type;
    }

    public void setConnectionId(String connectionId) {
        this.ConnectionId = connectionId;
    }

    public void setContainShortCut(boolean containShortCut) {
        this.ContainShortCut = containShortCut;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public void setCreator(EntityWsProperty creator) {
        this.Creator = creator;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public void setDocCount(int docCount) {
        this.DocCount = docCount;
    }

    public void setEverContainedSubItems(boolean everContainedSubItems) {
        this.EverContainedSubItems = everContainedSubItems;
    }

    public void setExternalContentId(String externalContentId) {
        this.ExternalContentId = externalContentId;
    }

    public void setExternalContentSourceType(String externalContentSourceType) {
        this.ExternalContentSourceType = externalContentSourceType;
    }

    public void setExternalContentSourceUrl(String externalContentSourceUrl) {
        this.ExternalContentSourceUrl = externalContentSourceUrl;
    }

    public void setFolderCount(int folderCount) {
        this.FolderCount = folderCount;
    }

    public void setId(String id) {
        this.Id = id;
    }

    /**
     * The matching getter is IsAutoUpdateFromExternalSource() with no get prefix, so the setter
     * and getter names don't form a standard bean pair.
     */
    public void setIsAutoUpdateFromExternalSource(boolean isAutoUpdateFromExternalSource) {
        this.IsAutoUpdateFromExternalSource = isAutoUpdateFromExternalSource;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.IsFollowed = isFollowed;
    }

    public void setIsGlobal(boolean isGlobal) {
        this.IsGlobal = isGlobal;
    }

    public void setIsInheritFollowed(boolean isInheritFollowed) {
        this.IsInheritFollowed = isInheritFollowed;
    }

    public void setIsSharedToMe(boolean isSharedToMe) {
        this.IsSharedToMe = isSharedToMe;
    }

    public void setIsSharedToOthers(boolean isSharedToOthers) {
        this.IsSharedToOthers = isSharedToOthers;
    }

    public void setIsUniquePermission(boolean isUniquePermission) {
        this.IsUniquePermission = isUniquePermission;
    }

    public void setLastModified(String lastModified) {
        this.LastModified = lastModified;
    }

    public void setLastModifiedBy(EntityWsProperty lastModifiedBy) {
        this.LastModifiedBy = lastModifiedBy;
    }

    public void setLockedBy(String lockedBy) {
        this.LockedBy = lockedBy;
    }

    public void setMaterializedPath(String materializedPath) {
        this.MaterializedPath = materializedPath;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setOriginContentId(String originContentId) {
        this.OriginContentId = originContentId;
    }

    public void setOwner(EntityWsProperty owner) {
        this.Owner = owner;
    }

    public void setParent(String parent) {
        this.Parent = parent;
    }

    public void setSize(int size) {
        this.Size = size;
    }

    public void setSyncConfigId(String syncConfigId) {
        this.SyncConfigId = syncConfigId;
    }

    /**
     * Stores the value as given; empty or null strings are accepted unchanged.
     */
    public void setType(String type) {
        this.Type = type;
    }
}
