/*
 * Holds one document record as a mutable, Serializable set of properties. These are ids for
 * itself, its parent, its latest and current versions and an external source, sharing, following
 * and locking flags, and nested EntityWsProperty and VersionEditing objects. Every method is a
 * one-line getter or setter over its field, and WSDocumentDao stores and loads whole instances.
 * Nothing here derives or checks one field against another.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.content;

import com.jalvovel.zenvovia.repository.workspace2.entity.EntityWsProperty;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field. Any non-null Creator, LastModifiedBy or
 * Owner must therefore itself be serializable, or writing the document throws
 * NotSerializableException. No serialVersionUID is declared, so the runtime computes one from the
 * class shape, and adding or removing fields changes it.
 */
public class WSDocument implements Serializable {

    private EntityWsProperty Creator;
    private String Description;
    private String ExternalContentId;
    private String ExternalContentSourceUrl;
    private String Format;
    /**
     * Read via getHasNewExternalVersion here, whereas EntityWSContentV2 uses
     * isHasNewExternalVersion; bean tools name the property hasNewExternalVersion in both.
     */
    private boolean HasNewExternalVersion;
    private String Id;
    private boolean IsAddToWKS;
    private boolean IsFollowed;
    private boolean IsGlobal;
    private boolean IsInheritFollowed;
    private boolean IsLocked;
    /**
     * IsShareToMe and IsSharedToMe are two separate flags with their own accessors; setting one
     * leaves the other unchanged.
     */
    private boolean IsShareToMe;
    private boolean IsSharedToMe;
    private boolean IsSharedToOthers;
    private boolean IsUniquePermission;
    private String LastModified;
    private EntityWsProperty LastModifiedBy;
    /**
     * Kept apart from VersionId, and nothing here updates one when the other changes, so the two
     * may name different versions.
     */
    private String LatestVersionId;
    /**
     * Plain text here, while EntityWSContentV2 holds LockedBy as an EntityWsProperty; moving data
     * between them needs explicit conversion.
     */
    private String LockedBy;
    private String LockedDate;
    private String Name;
    private String OriginContentId;
    private EntityWsProperty Owner;
    private String Parent;
    private String ShareLink;
    private String Status;
    private String SyncConfigId;
    /**
     * An int here but a String in EntityWSContentV2; it reads as 0 when never set.
     */
    private int Type;
    /**
     * The field shares its name with its type. Field and type names live in separate namespaces,
     * so the declaration compiles, and the accessors spell the type out in full.
     */
    private VersionEditing VersionEditing;
    private String VersionId;

    public EntityWsProperty getCreator() {
        return Creator;
    }

    public String getDescription() {
        return Description;
    }

    public String getExternalContentId() {
        return ExternalContentId;
    }

    public String getExternalContentSourceUrl() {
        return ExternalContentSourceUrl;
    }

    public String getFormat() {
        return Format;
    }

    public boolean getHasNewExternalVersion() {
        return HasNewExternalVersion;
    }

    public String getId() {
        return Id;
    }

    public boolean getIsAddToWKS() {
        return IsAddToWKS;
    }

    public boolean getIsFollowed() {
        return IsFollowed;
    }

    public boolean getIsGlobal() {
        return IsGlobal;
    }

    public boolean getIsInheritFollowed() {
        return IsInheritFollowed;
    }

    public boolean getIsLocked() {
        return IsLocked;
    }

    public boolean getIsShareToMe() {
        return IsShareToMe;
    }

    public boolean getIsSharedToMe() {
        return IsSharedToMe;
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

    public String getLatestVersionId() {
        return LatestVersionId;
    }

    public String getLockedBy() {
        return LockedBy;
    }

    public String getLockedDate() {
        return LockedDate;
    }

    public String getName() {
        return Name;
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

    public String getStatus() {
        return Status;
    }

    public String getSyncConfigId() {
        return SyncConfigId;
    }

    public int getType() {
        return Type;
    }

    public com.jalvovel.zenvovia.repository.workspace2.entity.content.VersionEditing getVersionEditing() {
        return VersionEditing;
    }

    public String getVersionId() {
        return VersionId;
    }

    /**
     * Stores the given object by reference; null clears it.
     */
    public void setCreator(EntityWsProperty creator) {
        Creator = creator;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setExternalContentId(String externalContentId) {
        ExternalContentId = externalContentId;
    }

    public void setExternalContentSourceUrl(String externalContentSourceUrl) {
        ExternalContentSourceUrl = externalContentSourceUrl;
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

    public void setIsAddToWKS(boolean isAddToWKS) {
        IsAddToWKS = isAddToWKS;
    }

    public void setIsFollowed(boolean isFollowed) {
        IsFollowed = isFollowed;
    }

    public void setIsGlobal(boolean isGlobal) {
        IsGlobal = isGlobal;
    }

    public void setIsInheritFollowed(boolean isInheritFollowed) {
        IsInheritFollowed = isInheritFollowed;
    }

    public void setIsLocked(boolean isLocked) {
        IsLocked = isLocked;
    }

    public void setIsShareToMe(boolean isShareToMe) {
        IsShareToMe = isShareToMe;
    }

    public void setIsSharedToMe(boolean isSharedToMe) {
        IsSharedToMe = isSharedToMe;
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

    /**
     * Does not touch VersionId.
     */
    public void setLatestVersionId(String latestVersionId) {
        LatestVersionId = latestVersionId;
    }

    public void setLockedBy(String lockedBy) {
        LockedBy = lockedBy;
    }

    public void setLockedDate(String lockedDate) {
        LockedDate = lockedDate;
    }

    public void setName(String name) {
        Name = name;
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

    public void setStatus(String status) {
        Status = status;
    }

    public void setSyncConfigId(String syncConfigId) {
        SyncConfigId = syncConfigId;
    }

    /**
     * Any int is stored without a range check.
     */
    public void setType(int type) {
        Type = type;
    }

    /**
     * Stored by reference; null clears it.
     */
    public void setVersionEditing(com.jalvovel.zenvovia.repository.workspace2.entity.content.VersionEditing versionEditing) {
        VersionEditing = versionEditing;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }
}
