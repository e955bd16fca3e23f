/*
 * Carries the attributes of one document as a serializable bean: each private field is read
 * through a getter and written through a setter, with no logic, validation or defaulting between
 * them. Callers fill an instance through the setters and read it back, so every reference field
 * stays null and every primitive stays zero or false until it is set.
 */
package com.zenvovia.common.model;

import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.api.jsonmodel.CollaborationContentType;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityCollaborationContentPermission;
import com.jalvovel.zenvovia.repository.workspace2.entity.property.CustomProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable is only a marker here; Java serialization of an instance also needs the runtime
 * value of each non-null field to be serializable, including list elements and channel array
 * entries.
 */
public class DocShowViewData implements Serializable {

	/**
	 * Declared as the concrete ArrayList rather than List, so the setter accepts only an
	 * ArrayList. The getter hands back that same list object, so changes made through it show up
	 * in this bean.
	 */
	private ArrayList<String> availableOutputDefinitions;
	/**
	 * Stored and returned as the same array reference with no copy taken, so writes into the
	 * returned array alter this bean.
	 */
	private EntityBelongChannelProfile[] belongChannels;
	private String convertedPDFId;
	private String createByUserId;
	/**
	 * Dates and times here (createdDate, lastModifiedDate, PublishTime, versionDateCreated) are
	 * held as raw strings; this bean neither parses nor checks their format.
	 */
	private String createdDate;
	private List<CustomProperty> customProperties;
	private ArrayList<String> deliveryOptionIDs;
	private String description;
	private String documentId;
	private DocumentType documentType;
	/**
	 * Read through isDynamic(), unlike the other booleans here, whose getters use the get prefix
	 * (getFromLibrary, getSharedToMe, getSharedToOther).
	 */
	private boolean dynamic;
	private boolean fromLibrary;
	private String fullPath;
	private String htmlSiteAccessUrl;
	/**
	 * Starts with a capital letter, as do MP4ProgressiveBlobId, Name, OwnerName, PublishTime and
	 * UniversalLink. Their setters assign without this. because the lower-case parameter names
	 * already differ from the field names.
	 */
	private Integer HtmlSiteStatus;
	private String lastModifiedDate;
	private String MP4ProgressiveBlobId;
	/**
	 * Boxed Integer, like minorVersion, versionNumber and HtmlSiteStatus, so it stays null when
	 * never set; a caller that unboxes a null into an int gets a NullPointerException.
	 */
	private Integer majorVersion;
	private Integer minorVersion;
	private String Name;
	/**
	 * Plain int with no range check; the setter keeps any value as given, and the field reads 0
	 * until it is set.
	 */
	private int offlineOptions;
	private String originCollaborationContentId;
	private String originUrl;
	private String OwnerName;
	private String parentFolderId;
	/**
	 * The list fields keep the caller's list object as given; a null list stays null, and the
	 * getters never substitute an empty one.
	 */
	private List<EntityCollaborationContentPermission> permissions;
	private SeismicProductType productType;
	private String profileVersionId;
	private String PublishTime;
	private String requestedId;
	private boolean sharedToMe;
	private boolean sharedToOther;
	/**
	 * Primitive long, so an unset size reads 0 and cannot be told apart from a zero-length
	 * document.
	 */
	private long size;
	private String sourceBlobId;
	private String spaceId;
	private String thumbnailBlobId;
	private String thumbnailUrl;
	/**
	 * Enum-typed fields such as documentType, productType and type hold null until a setter
	 * assigns them.
	 */
	private CollaborationContentType type;
	private String UniversalLink;
	private String url;
	private String versionDateCreated;
	private String versionId;
	private Integer versionNumber;
	/**
	 * Plain int like offlineOptions; whatever number is set is kept, and it reads 0 before that.
	 */
	private int versionType;
	private String wsCommentId;

	public ArrayList<String> getAvailableOutputDefinitions() {
		return availableOutputDefinitions;
	}

	public EntityBelongChannelProfile[] getBelongChannels() {
		return belongChannels;
	}

	public String getConvertedPDFId() {
		return convertedPDFId;
	}

	public String getCreateByUserId() {
		return createByUserId;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public List<CustomProperty> getCustomProperties() {
		return customProperties;
	}

	public ArrayList<String> getDeliveryOptionIDs() {
		return deliveryOptionIDs;
	}

	public String getDescription() {
		return description;
	}

	public String getDocumentId() {
		return documentId;
	}

	public DocumentType getDocumentType() {
		return documentType;
	}

	public boolean getFromLibrary() {
		return fromLibrary;
	}

	public String getFullPath() {
		return fullPath;
	}

	public String getHtmlSiteAccessUrl() {
		return htmlSiteAccessUrl;
	}

	public Integer getHtmlSiteStatus() {
		return HtmlSiteStatus;
	}

	public String getLastModifiedDate() {
		return lastModifiedDate;
	}

	public String getMP4ProgressiveBlobId() {
		return MP4ProgressiveBlobId;
	}

	public Integer getMajorVersion() {
		return majorVersion;
	}

	public Integer getMinorVersion() {
		return minorVersion;
	}

	public String getName() {
		return Name;
	}

	public int getOfflineOptions() {
		return offlineOptions;
	}

	public String getOriginCollaborationContentId() {
		return originCollaborationContentId;
	}

	public String getOriginUrl() {
		return originUrl;
	}

	public String getOwnerName() {
		return OwnerName;
	}

	public String getParentFolderId() {
		return parentFolderId;
	}

	public List<EntityCollaborationContentPermission> getPermissions() {
		return permissions;
	}

	public SeismicProductType getProductType() {
		return productType;
	}

	public String getProfileVersionId() {
		return profileVersionId;
	}

	public String getPublishTime() {
		return PublishTime;
	}

	public String getRequestedId() {
		return requestedId;
	}

	public boolean getSharedToMe() {
		return sharedToMe;
	}

	public boolean getSharedToOther() {
		return sharedToOther;
	}

	public long getSize() {
		return size;
	}

	public String getSourceBlobId() {
		return sourceBlobId;
	}

	public String getSpaceId() {
		return spaceId;
	}

	public String getThumbnailBlobId() {
		return thumbnailBlobId;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public CollaborationContentType getType() {
		return type;
	}

	public String getUniversalLink() {
		return UniversalLink;
	}

	public String getUrl() {
		return url;
	}

	public String getVersionDateCreated() {
		return versionDateCreated;
	}

	public String getVersionId() {
		return versionId;
	}

	public Integer getVersionNumber() {
		return versionNumber;
	}

	public int getVersionType() {
		return versionType;
	}

	public String getWsCommentId() {
		return wsCommentId;
	}

	public boolean isDynamic() {
		return dynamic;
	}

	/**
	 * Stores the caller's list without copying it, so later changes the caller makes to that list
	 * are visible through this bean.
	 */
	public void setAvailableOutputDefinitions(ArrayList<String> availableOutputDefinitions) {
		this.availableOutputDefinitions = availableOutputDefinitions;
	}

	public void setBelongChannels(EntityBelongChannelProfile[] belongChannels) {
		this.belongChannels = belongChannels;
	}

	public void setConvertedPDFId(String convertedPDFId) {
		this.convertedPDFId = convertedPDFId;
	}

	public void setCreateByUserId(String createByUserId) {
		this.createByUserId = createByUserId;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setCustomProperties(List<CustomProperty> customProperties) {
		this.customProperties = customProperties;
	}

	public void setDeliveryOptionIDs(ArrayList<String> deliveryOptionIDs) {
		this.deliveryOptionIDs = deliveryOptionIDs;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public void setDocumentType(DocumentType documentType) {
		this.documentType = documentType;
	}

	public void setDynamic(boolean dynamic) {
		this.dynamic = dynamic;
	}

	public void setFromLibrary(boolean fromLibrary) {
		this.fromLibrary = fromLibrary;
	}

	public void setFullPath(String fullPath) {
		this.fullPath = fullPath;
	}

	public void setHtmlSiteAccessUrl(String htmlSiteAccessUrl) {
		this.htmlSiteAccessUrl = htmlSiteAccessUrl;
	}

	public void setHtmlSiteStatus(Integer htmlSiteStatus) {
		HtmlSiteStatus = htmlSiteStatus;
	}

	public void setLastModifiedDate(String lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	public void setMP4ProgressiveBlobId(String mp4ProgressiveBlobId) {
		MP4ProgressiveBlobId = mp4ProgressiveBlobId;
	}

	public void setMajorVersion(Integer majorVersion) {
		this.majorVersion = majorVersion;
	}

	public void setMinorVersion(Integer minorVersion) {
		this.minorVersion = minorVersion;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setOfflineOptions(int offlineOptions) {
		this.offlineOptions = offlineOptions;
	}

	public void setOriginCollaborationContentId(String originCollaborationContentId) {
		this.originCollaborationContentId = originCollaborationContentId;
	}

	public void setOriginUrl(String originUrl) {
		this.originUrl = originUrl;
	}

	public void setOwnerName(String ownerName) {
		OwnerName = ownerName;
	}

	public void setParentFolderId(String parentFolderId) {
		this.parentFolderId = parentFolderId;
	}

	public void setPermissions(List<EntityCollaborationContentPermission> permissions) {
		this.permissions = permissions;
	}

	public void setProductType(SeismicProductType productType) {
		this.productType = productType;
	}

	public void setProfileVersionId(String profileVersionId) {
		this.profileVersionId = profileVersionId;
	}

	public void setPublishTime(String publishTime) {
		PublishTime = publishTime;
	}

	public void setRequestedId(String requestedId) {
		this.requestedId = requestedId;
	}

	public void setSharedToMe(boolean sharedToMe) {
		this.sharedToMe = sharedToMe;
	}

	public void setSharedToOther(boolean sharedToOther) {
		this.sharedToOther = sharedToOther;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setSourceBlobId(String sourceBlobId) {
		this.sourceBlobId = sourceBlobId;
	}

	public void setSpaceId(String spaceId) {
		this.spaceId = spaceId;
	}

	public void setThumbnailBlobId(String thumbnailBlobId) {
		this.thumbnailBlobId = thumbnailBlobId;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public void setType(CollaborationContentType type) {
		this.type = type;
	}

	public void setUniversalLink(String universalLink) {
		UniversalLink = universalLink;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersionDateCreated(String versionDateCreated) {
		this.versionDateCreated = versionDateCreated;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public void setVersionNumber(Integer versionNumber) {
		this.versionNumber = versionNumber;
	}

	public void setVersionType(int versionType) {
		this.versionType = versionType;
	}

	public void setWsCommentId(String wsCommentId) {
		this.wsCommentId = wsCommentId;
	}
}
