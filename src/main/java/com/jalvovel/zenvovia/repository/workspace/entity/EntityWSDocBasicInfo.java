/*
 * Holds the basic description of one workspace document or folder as a mutable record: identity
 * and parent links, lock state, blob references, version data, sharing flags, permissions and
 * origin references. It has no logic of its own. Every field is public and also has a plain getter
 * and setter that read or assign it directly, so both access paths see the same state. Nothing is
 * validated, defaulted or derived, so each field stays null until some caller sets it. Related
 * fields, such as the lock flag and the locking user, are never kept in step by this class.
 */
package com.jalvovel.zenvovia.repository.workspace.entity;

import java.util.ArrayList;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every field null;
 * callers fill it field by field, either by direct assignment or through the setters.
 */
public class EntityWSDocBasicInfo {
	/**
	 * Id of this entry; ParentId below refers to the containing entry by id, and no check is made
	 * that the two differ or that the parent exists.
	 */
	public String Id;
	
	public String ParentId;
	
	/**
	 * LockedByUserId and DateLocked are stored independently of IsLocked, so a reader cannot
	 * assume one is set because another is; each must be checked for null on its own.
	 */
	public String LockedByUserId;
	
	/**
	 * This and the other date fields are kept as raw strings with no parsing or format check, so
	 * comparing or sorting them needs parsing by the caller.
	 */
	public String DateLocked;
	
	public String Url;
	
	public String Name;
	
	public String SourceBlobId;

	public String ThumbnailBlobId;	
	
	public String PreviewBlobId;
	
	/**
	 * Boxed Long, so an unset size is null rather than zero; unboxing it, for example in
	 * arithmetic, throws NullPointerException while it is null.
	 */
	public Long Size;
	
	public CollaborationContentType Type;
	
	/**
	 * The Boolean flags are boxed and start null, so a test like if (getFolder()) throws
	 * NullPointerException on an unset flag, while Boolean.TRUE.equals(getFolder()) treats null as
	 * false.
	 */
	public Boolean IsFolder;
	
	public Boolean IsFollowed;
	
	public String SubTitle;
	
	public Boolean IsLocked;
	
	/**
	 * VersionType, VersionNumber and the Version-prefixed fields describe one version alongside
	 * the entry's own creation and modification fields; nothing here ties VersionNumber to
	 * IsLatest.
	 */
	public EntityCollaborationContentVersionType VersionType;
	
	public Integer VersionNumber;
	
	public String Status;
	
	public String Format;
	
	public String OwnerId;
	
	public EntityCollaborationRole Role;
	
	public Boolean CanEdit;
	
	public String DateCreated;
	
	public String CreateByUserId;
	
	public Boolean IsLatest;
	
	public String VersionCreateBy;
	
	public String VersionDateCreated;
	
	public String LastModified;
	
	public String VersionLastModified;
	
	public String ExtraMetaData;
		
	public String SystemType;
	
	public Boolean IsExpired;
		
	public String Description;
	
	public Boolean NeedApprove;
	
	public String CreatedFor;
	
	public String OriginCollaborationContentId;
	
	public Boolean IsInheritFollowed;
	
	public Boolean IsUniquePermission;
	
	public Boolean IsContainSharedShortcut;
	
	/**
	 * The getter returns this same list instance and the setter stores the caller's list as given,
	 * so adding or removing items through either reference changes what this object holds; null
	 * and an empty list remain distinct.
	 */
	public ArrayList<EntityCollaborationContentPermission> Permissions;
	
	public String UpdateByUserId;
	
	public String HtmlSiteAccessUrl;
	
	public Boolean IsSharedToOther;
	
	public String FullPath;
	
	public String OriginShortcutId;
	
	public String OriginContentProfileId;
	
	public String OriginLibraryContentId;
	
	public String OriginLibraryContentVersionId;
	
	/**
	 * Shares the list-by-reference behaviour of Permissions; duplicate ids are not filtered.
	 */
	public ArrayList<String> DeliveryOptionIds;
	
	public Boolean IsGlobal;
	
	public Boolean IsSharedToMe;
	
	public String UrlMode;
	
	public String ShareLink;
	
	public Integer HtmlSiteStatus;
	
	/**
	 * Stored as a plain Long, separate from OfflineContentEndOfExpiredDate; the two are set
	 * independently and never checked against each other.
	 */
	public Long OfflineContentExpiredTimeSeconds;
	
	public String OfflineContentEndOfExpiredDate;
	
	public String VersionId;
	
	public String ThumbnailDownloadUrl;
	
	public Boolean HasNewExternalVersion;
	
	public String ExternalContextInfoId;
	
	public String VersionExtraMetaData;

	/**
	 * Getters return the field as stored with no defaulting, so null here means the value was
	 * never set rather than false.
	 */
	public Boolean getCanEdit() {
		return CanEdit;
	}

	/**
	 * Reads IsContainSharedShortcut; through the accessors the property name is
	 * containSharedShortcut, not isContainSharedShortcut.
	 */
	public Boolean getContainSharedShortcut() {
		return IsContainSharedShortcut;
	}

	public String getCreateByUserId() {
		return CreateByUserId;
	}

	public String getCreatedFor() {
		return CreatedFor;
	}

	public String getDateCreated() {
		return DateCreated;
	}

	public String getDateLocked() {
		return DateLocked;
	}

	public ArrayList<String> getDeliveryOptionIds() {
		return DeliveryOptionIds;
	}

	public String getDescription() {
		return Description;
	}

	/**
	 * Returns IsExpired as last assigned; no comparison against the date fields is made here.
	 */
	public Boolean getExpired() {
		return IsExpired;
	}

	public String getExternalContextInfoId() {
		return ExternalContextInfoId;
	}

	public String getExtraMetaData() {
		return ExtraMetaData;
	}

	/**
	 * Accessors for the Is-prefixed fields drop the prefix, so under JavaBeans naming getFolder
	 * and setFolder form a property called folder while the field is IsFolder; a tool that maps
	 * fields sees a different name from one that maps accessors.
	 */
	public Boolean getFolder() {
		return IsFolder;
	}

	public Boolean getFollowed() {
		return IsFollowed;
	}

	public String getFormat() {
		return Format;
	}

	public String getFullPath() {
		return FullPath;
	}

	public Boolean getGlobal() {
		return IsGlobal;
	}

	public Boolean getHasNewExternalVersion() {
		return HasNewExternalVersion;
	}

	public String getHtmlSiteAccessUrl() {
		return HtmlSiteAccessUrl;
	}

	public Integer getHtmlSiteStatus() {
		return HtmlSiteStatus;
	}

	public String getId() {
		return Id;
	}

	public Boolean getInheritFollowed() {
		return IsInheritFollowed;
	}

	public String getLastModified() {
		return LastModified;
	}

	public Boolean getLatest() {
		return IsLatest;
	}

	public Boolean getLocked() {
		return IsLocked;
	}

	public String getLockedByUserId() {
		return LockedByUserId;
	}

	public String getName() {
		return Name;
	}

	public Boolean getNeedApprove() {
		return NeedApprove;
	}

	public String getOfflineContentEndOfExpiredDate() {
		return OfflineContentEndOfExpiredDate;
	}

	public Long getOfflineContentExpiredTimeSeconds() {
		return OfflineContentExpiredTimeSeconds;
	}

	public String getOriginCollaborationContentId() {
		return OriginCollaborationContentId;
	}

	public String getOriginContentProfileId() {
		return OriginContentProfileId;
	}

	public String getOriginLibraryContentId() {
		return OriginLibraryContentId;
	}

	public String getOriginLibraryContentVersionId() {
		return OriginLibraryContentVersionId;
	}

	public String getOriginShortcutId() {
		return OriginShortcutId;
	}

	public String getOwnerId() {
		return OwnerId;
	}

	public String getParentId() {
		return ParentId;
	}

	/**
	 * Returns the live list, not a copy; see Permissions.
	 */
	public ArrayList<EntityCollaborationContentPermission> getPermissions() {
		return Permissions;
	}

	public String getPreviewBlobId() {
		return PreviewBlobId;
	}

	public EntityCollaborationRole getRole() {
		return Role;
	}

	public String getShareLink() {
		return ShareLink;
	}

	public Boolean getSharedToMe() {
		return IsSharedToMe;
	}

	public Boolean getSharedToOther() {
		return IsSharedToOther;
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

	public String getSubTitle() {
		return SubTitle;
	}

	public String getSystemType() {
		return SystemType;
	}

	public String getThumbnailBlobId() {
		return ThumbnailBlobId;
	}

	public String getThumbnailDownloadUrl() {
		return ThumbnailDownloadUrl;
	}

	public CollaborationContentType getType() {
		return Type;
	}

	public Boolean getUniquePermission() {
		return IsUniquePermission;
	}

	public String getUpdateByUserId() {
		return UpdateByUserId;
	}

	public String getUrl() {
		return Url;
	}

	public String getUrlMode() {
		return UrlMode;
	}

	public String getVersionCreateBy() {
		return VersionCreateBy;
	}

	public String getVersionDateCreated() {
		return VersionDateCreated;
	}

	public String getVersionExtraMetaData() {
		return VersionExtraMetaData;
	}

	public String getVersionId() {
		return VersionId;
	}

	public String getVersionLastModified() {
		return VersionLastModified;
	}

	public Integer getVersionNumber() {
		return VersionNumber;
	}

	public EntityCollaborationContentVersionType getVersionType() {
		return VersionType;
	}

	/**
	 * Setters assign the argument directly, accepting null and replacing any earlier value without
	 * notice.
	 */
	public void setCanEdit(Boolean canEdit) {
		CanEdit = canEdit;
	}

	public void setContainSharedShortcut(Boolean containSharedShortcut) {
		IsContainSharedShortcut = containSharedShortcut;
	}

	public void setCreateByUserId(String createByUserId) {
		CreateByUserId = createByUserId;
	}

	public void setCreatedFor(String createdFor) {
		CreatedFor = createdFor;
	}

	public void setDateCreated(String dateCreated) {
		DateCreated = dateCreated;
	}

	public void setDateLocked(String dateLocked) {
		DateLocked = dateLocked;
	}

	public void setDeliveryOptionIds(ArrayList<String> deliveryOptionIds) {
		DeliveryOptionIds = deliveryOptionIds;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setExpired(Boolean expired) {
		IsExpired = expired;
	}

	public void setExternalContextInfoId(String externalContextInfoId) {
		ExternalContextInfoId = externalContextInfoId;
	}

	public void setExtraMetaData(String extraMetaData) {
		ExtraMetaData = extraMetaData;
	}

	public void setFolder(Boolean folder) {
		IsFolder = folder;
	}

	public void setFollowed(Boolean followed) {
		IsFollowed = followed;
	}

	public void setFormat(String format) {
		Format = format;
	}

	public void setFullPath(String fullPath) {
		FullPath = fullPath;
	}

	public void setGlobal(Boolean global) {
		IsGlobal = global;
	}

	public void setHasNewExternalVersion(Boolean hasNewExternalVersion) {
		HasNewExternalVersion = hasNewExternalVersion;
	}

	public void setHtmlSiteAccessUrl(String htmlSiteAccessUrl) {
		HtmlSiteAccessUrl = htmlSiteAccessUrl;
	}

	public void setHtmlSiteStatus(Integer htmlSiteStatus) {
		HtmlSiteStatus = htmlSiteStatus;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setInheritFollowed(Boolean inheritFollowed) {
		IsInheritFollowed = inheritFollowed;
	}

	public void setLastModified(String lastModified) {
		LastModified = lastModified;
	}

	public void setLatest(Boolean latest) {
		IsLatest = latest;
	}

	/**
	 * Changing the lock flag leaves LockedByUserId and DateLocked untouched; clearing a lock needs
	 * those set separately.
	 */
	public void setLocked(Boolean locked) {
		IsLocked = locked;
	}

	public void setLockedByUserId(String lockedByUserId) {
		LockedByUserId = lockedByUserId;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setNeedApprove(Boolean needApprove) {
		NeedApprove = needApprove;
	}

	public void setOfflineContentEndOfExpiredDate(String offlineContentEndOfExpiredDate) {
		OfflineContentEndOfExpiredDate = offlineContentEndOfExpiredDate;
	}

	public void setOfflineContentExpiredTimeSeconds(Long offlineContentExpiredTimeSeconds) {
		OfflineContentExpiredTimeSeconds = offlineContentExpiredTimeSeconds;
	}

	public void setOriginCollaborationContentId(String originCollaborationContentId) {
		OriginCollaborationContentId = originCollaborationContentId;
	}

	public void setOriginContentProfileId(String originContentProfileId) {
		OriginContentProfileId = originContentProfileId;
	}

	public void setOriginLibraryContentId(String originLibraryContentId) {
		OriginLibraryContentId = originLibraryContentId;
	}

	public void setOriginLibraryContentVersionId(String originLibraryContentVersionId) {
		OriginLibraryContentVersionId = originLibraryContentVersionId;
	}

	public void setOriginShortcutId(String originShortcutId) {
		OriginShortcutId = originShortcutId;
	}

	public void setOwnerId(String ownerId) {
		OwnerId = ownerId;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	/**
	 * Keeps the caller's list itself, so later changes the caller makes to it show through
	 * getPermissions.
	 */
	public void setPermissions(ArrayList<EntityCollaborationContentPermission> permissions) {
		Permissions = permissions;
	}

	public void setPreviewBlobId(String previewBlobId) {
		PreviewBlobId = previewBlobId;
	}

	public void setRole(EntityCollaborationRole role) {
		Role = role;
	}

	public void setShareLink(String shareLink) {
		ShareLink = shareLink;
	}

	public void setSharedToMe(Boolean sharedToMe) {
		IsSharedToMe = sharedToMe;
	}

	public void setSharedToOther(Boolean sharedToOther) {
		IsSharedToOther = sharedToOther;
	}

	public void setSize(Long size) {
		Size = size;
	}

	public void setSourceBlobId(String sourceBlobId) {
		SourceBlobId = sourceBlobId;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public void setSubTitle(String subTitle) {
		SubTitle = subTitle;
	}

	public void setSystemType(String systemType) {
		SystemType = systemType;
	}

	public void setThumbnailBlobId(String thumbnailBlobId) {
		ThumbnailBlobId = thumbnailBlobId;
	}

	public void setThumbnailDownloadUrl(String thumbnailDownloadUrl) {
		ThumbnailDownloadUrl = thumbnailDownloadUrl;
	}

	public void setType(CollaborationContentType type) {
		Type = type;
	}

	public void setUniquePermission(Boolean uniquePermission) {
		IsUniquePermission = uniquePermission;
	}

	public void setUpdateByUserId(String updateByUserId) {
		UpdateByUserId = updateByUserId;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public void setUrlMode(String urlMode) {
		UrlMode = urlMode;
	}

	public void setVersionCreateBy(String versionCreateBy) {
		VersionCreateBy = versionCreateBy;
	}

	public void setVersionDateCreated(String versionDateCreated) {
		VersionDateCreated = versionDateCreated;
	}

	public void setVersionExtraMetaData(String versionExtraMetaData) {
		VersionExtraMetaData = versionExtraMetaData;
	}

	public void setVersionId(String versionId) {
		VersionId = versionId;
	}

	public void setVersionLastModified(String versionLastModified) {
		VersionLastModified = versionLastModified;
	}

	public void setVersionNumber(Integer versionNumber) {
		VersionNumber = versionNumber;
	}

	/**
	 * Like the other setters, stores the enum reference as given, null included.
	 */
	public void setVersionType(EntityCollaborationContentVersionType versionType) {
		VersionType = versionType;
	}
}
