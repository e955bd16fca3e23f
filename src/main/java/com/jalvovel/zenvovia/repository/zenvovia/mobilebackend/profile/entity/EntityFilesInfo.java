/*
 * Holds the metadata of one repository file as a mutable bean: identity and hierarchy such as id,
 * parentId and fullPath, versioning, check-out state, timestamps, URLs, blob ids and nested entity
 * objects. Every member is a plain getter or setter over its own field, except getExpiredTime,
 * which hides the INVALID_TIME sentinel by returning null. Timestamps are kept as strings and are
 * never parsed here. A few fields hold raw Gson JsonElement trees whose structure is left to the
 * caller, and no setter validates or copies its argument.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * A new instance has null in every object field and 0, 0.0f or false in every primitive field, so
 * an unset int such as typeId cannot be told apart from a real 0, and an unset flag cannot be told
 * apart from a real false.
 */
public class EntityFilesInfo {
    /**
     * Sentinel matched by exact string equality in getExpiredTime; a stored value that differs in
     * any character, for example with a trailing 'Z' or with fractional seconds, is not treated as
     * the sentinel and is passed through unchanged.
     */
    public static final String INVALID_TIME = "0001-01-01T00:00:00";

    /**
     * Kept as an untyped JSON tree that may be an object, array, primitive or JSON null; it is
     * separate from contentRatingValue, and nothing here keeps the two in step.
     */
    private JsonElement contentRating;
    private List<EntityCustomProperty> customProperties;
    private String extraMetadata;
    private List<EntityDeliveryOption> deliveryOptions;
    /**
     * Raw JSON tree; callers must check its shape, whether object, array or primitive, before
     * reading it.
     */
    private JsonElement experts;
    /**
     * Raw expiry string exactly as stored; read it through getExpiredTime, which maps the
     * INVALID_TIME sentinel to null.
     */
    private String expiredTime;
    /**
     * Untyped JSON tree stored and returned as is, with no parsing in this class.
     */
    private JsonElement externalSystemInfo;
    private String format;
    private String id;
    private String internalNotes;
    /**
     * Integer code with no interpretation in this class; it is 0 until set.
     */
    private int offlineOption;
    private String parentId;
    /**
     * Stored list reference, which may be null; the getter returns this same list, not a copy.
     */
    private List<String> slideIds;
    private String sourceUrl;
    private String status;
    private String submitterId;
    /**
     * Untyped JSON tree, independent of isExternalSync; changing one never updates the other.
     */
    private JsonElement syncStatus;
    private String thumbnailRelativePathWithSignature;
    private String type;
    /**
     * Numeric counterpart to type; the two are stored independently, and nothing here checks that
     * they agree.
     */
    private int typeId;
    /**
     * Boolean fields whose names begin with "is" pair with a getter of the same name and a setter
     * that drops the prefix, so setCheckedOut writes this field and isCheckedOut reads it.
     */
    private boolean isCheckedOut;
    private String checkedOutUserId;
    private String checkedOutUserName;
    private String cid;
    private List<EntityContentForm> contentForms;
    private String contentId;
    private List<EntityContentThumbnail> contentThumbnailList;
    private String createTime;
    private String createUserId;
    private boolean enablePageStreaming;
    /**
     * Independent of expiredTime: setting either one never changes the other, so an item can be
     * flagged expired while getExpiredTime returns null, or the reverse.
     */
    private boolean isExpired;
    private boolean isExternalSync;
    private boolean isFavorite;
    private String fullPath;
    private String fullPathName;
    private boolean hasInstruction;
    private String htmlSiteAccessUrl;
    private int htmlSiteStatus;
    private EntityArticleMetadata articleMetadata;
    private String lastModifiedBy;
    private String lastModifiedTime;
    /**
     * Stored separately from minorVersion and versionId; nothing here combines them into a single
     * version label.
     */
    private int majorVersion;
    private String onlineUrl;
    private String originLink;
    private String originType;
    private String originUrl;
    private EntityIIdentityCommon owner;
    private String profileVersionId;
    private String publishTime;
    private boolean isShortcut;
    /**
     * Size held as a long, so values above the int range fit; it is 0 until set.
     */
    private long size;
    private String sourceBlobId;
    private String teamSiteId;
    private EntityUrlModel url;
    private String versionDateCreated;
    private String versionExtraMetadata;
    private String versionId;
    private String versionStatus;
    /**
     * Float rating, 0.0f until set, kept apart from the JSON tree in contentRating.
     */
    private float contentRatingValue;
    private String description;
    /**
     * Field name starts with a lowercase "m"; its accessors are getMP4ProgressiveBlobId and
     * setMP4ProgressiveBlobId.
     */
    private String mP4ProgressiveBlobId;
    /**
     * Long value paired with mP4ProgressiveBlobId, and 0 until set.
     */
    private long mP4ProgressiveSize;
    private int minorVersion;
    private String modifiedTime;
    private String name;
    private String thumbnailBlobId;
    private String universalLink;
    private String approvalStatus;
    private boolean workflowEditingEnabled;

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public EntityArticleMetadata getArticleMetadata() {
        return articleMetadata;
    }

    public String getCheckedOutUserId() {
        return checkedOutUserId;
    }

    public String getCheckedOutUserName() {
        return checkedOutUserName;
    }

    public String getCid() {
        return cid;
    }

    /**
     * Returns the stored list reference itself, which may be null, so changes a caller makes to it
     * are seen by every other holder of this object.
     */
    public List<EntityContentForm> getContentForms() {
        return contentForms;
    }

    public String getContentId() {
        return contentId;
    }

    public JsonElement getContentRating() {
        return contentRating;
    }

    public float getContentRatingValue() {
        return contentRatingValue;
    }

    public List<EntityContentThumbnail> getContentThumbnailList() {
        return contentThumbnailList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public List<EntityCustomProperty> getCustomProperties() {
        return customProperties;
    }

    public List<EntityDeliveryOption> getDeliveryOptions() {
        return deliveryOptions;
    }

    public String getDescription() {
        return description;
    }

    public JsonElement getExperts() {
        return experts;
    }

    /**
     * Calls equals on the constant rather than on the field, so a null field returns null without
     * throwing. For example, after setExpiredTime(INVALID_TIME) this returns null, after
     * setExpiredTime(null) it also returns null, and any other string comes back exactly as
     * stored.
     */
    public String getExpiredTime() {
        return INVALID_TIME.equals(this.expiredTime) ? null : this.expiredTime;
    }

    public JsonElement getExternalSystemInfo() {
        return externalSystemInfo;
    }

    public String getExtraMetadata() {
        return extraMetadata;
    }

    public String getFormat() {
        return format;
    }

    public String getFullPath() {
        return fullPath;
    }

    public String getFullPathName() {
        return fullPathName;
    }

    public String getHtmlSiteAccessUrl() {
        return htmlSiteAccessUrl;
    }

    /**
     * Integer status code with no interpretation here; it is 0 until set.
     */
    public int getHtmlSiteStatus() {
        return htmlSiteStatus;
    }

    public String getId() {
        return id;
    }

    public String getInternalNotes() {
        return internalNotes;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getMP4ProgressiveBlobId() {
        return mP4ProgressiveBlobId;
    }

    public long getMP4ProgressiveSize() {
        return mP4ProgressiveSize;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public String getName() {
        return name;
    }

    public int getOfflineOption() {
        return offlineOption;
    }

    public String getOnlineUrl() {
        return onlineUrl;
    }

    public String getOriginLink() {
        return originLink;
    }

    public String getOriginType() {
        return originType;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public EntityIIdentityCommon getOwner() {
        return owner;
    }

    public String getParentId() {
        return parentId;
    }

    public String getProfileVersionId() {
        return profileVersionId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    /**
     * Returns the long size; there is no unit conversion in this class.
     */
    public long getSize() {
        return size;
    }

    public List<String> getSlideIds() {
        return slideIds;
    }

    public String getSourceBlobId() {
        return sourceBlobId;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getSubmitterId() {
        return submitterId;
    }

    public JsonElement getSyncStatus() {
        return syncStatus;
    }

    public String getTeamSiteId() {
        return teamSiteId;
    }

    public String getThumbnailBlobId() {
        return thumbnailBlobId;
    }

    public String getThumbnailRelativePathWithSignature() {
        return thumbnailRelativePathWithSignature;
    }

    public String getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getUniversalLink() {
        return universalLink;
    }

    public EntityUrlModel getUrl() {
        return url;
    }

    public String getVersionDateCreated() {
        return versionDateCreated;
    }

    public String getVersionExtraMetadata() {
        return versionExtraMetadata;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getVersionStatus() {
        return versionStatus;
    }

    /**
     * Reads the field isCheckedOut; its setter is setCheckedOut.
     */
    public boolean isCheckedOut() {
        return isCheckedOut;
    }

    public boolean isEnablePageStreaming() {
        return enablePageStreaming;
    }

    /**
     * Reports only the stored flag and does not look at expiredTime.
     */
    public boolean isExpired() {
        return isExpired;
    }

    public boolean isExternalSync() {
        return isExternalSync;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * The field is hasInstruction, with no prefix, so the getter adds "is" and the setter is
     * setHasInstruction.
     */
    public boolean isHasInstruction() {
        return hasInstruction;
    }

    public boolean isShortcut() {
        return isShortcut;
    }

    public boolean isWorkflowEditingEnabled() {
        return workflowEditingEnabled;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public void setArticleMetadata(EntityArticleMetadata articleMetadata) {
        this.articleMetadata = articleMetadata;
    }

    /**
     * Writes isCheckedOut; the parameter name differs from the field, so no "this." is needed.
     */
    public void setCheckedOut(boolean checkedOut) {
        isCheckedOut = checkedOut;
    }

    public void setCheckedOutUserId(String checkedOutUserId) {
        this.checkedOutUserId = checkedOutUserId;
    }

    public void setCheckedOutUserName(String checkedOutUserName) {
        this.checkedOutUserName = checkedOutUserName;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setContentForms(List<EntityContentForm> contentForms) {
        this.contentForms = contentForms;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentRating(JsonElement contentRating) {
        this.contentRating = contentRating;
    }

    public void setContentRatingValue(float contentRatingValue) {
        this.contentRatingValue = contentRatingValue;
    }

    public void setContentThumbnailList(List<EntityContentThumbnail> contentThumbnailList) {
        this.contentThumbnailList = contentThumbnailList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCustomProperties(List<EntityCustomProperty> customProperties) {
        this.customProperties = customProperties;
    }

    public void setDeliveryOptions(List<EntityDeliveryOption> deliveryOptions) {
        this.deliveryOptions = deliveryOptions;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnablePageStreaming(boolean enablePageStreaming) {
        this.enablePageStreaming = enablePageStreaming;
    }

    public void setExperts(JsonElement experts) {
        this.experts = experts;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    /**
     * Stores the string as given, the sentinel included; the mapping to null happens only on read,
     * so the field keeps the raw value.
     */
    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setExternalSync(boolean externalSync) {
        isExternalSync = externalSync;
    }

    public void setExternalSystemInfo(JsonElement externalSystemInfo) {
        this.externalSystemInfo = externalSystemInfo;
    }

    public void setExtraMetadata(String extraMetadata) {
        this.extraMetadata = extraMetadata;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setFullPathName(String fullPathName) {
        this.fullPathName = fullPathName;
    }

    public void setHasInstruction(boolean hasInstruction) {
        this.hasInstruction = hasInstruction;
    }

    public void setHtmlSiteAccessUrl(String htmlSiteAccessUrl) {
        this.htmlSiteAccessUrl = htmlSiteAccessUrl;
    }

    public void setHtmlSiteStatus(int htmlSiteStatus) {
        this.htmlSiteStatus = htmlSiteStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInternalNotes(String internalNotes) {
        this.internalNotes = internalNotes;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare name
     * on the left side resolves to the field mP4ProgressiveBlobId.
     */
    public void setMP4ProgressiveBlobId(String MP4ProgressiveBlobId) {
        mP4ProgressiveBlobId = MP4ProgressiveBlobId;
    }

    public void setMP4ProgressiveSize(long MP4ProgressiveSize) {
        mP4ProgressiveSize = MP4ProgressiveSize;
    }

    public void setMajorVersion(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfflineOption(int offlineOption) {
        this.offlineOption = offlineOption;
    }

    public void setOnlineUrl(String onlineUrl) {
        this.onlineUrl = onlineUrl;
    }

    public void setOriginLink(String originLink) {
        this.originLink = originLink;
    }

    public void setOriginType(String originType) {
        this.originType = originType;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public void setOwner(EntityIIdentityCommon owner) {
        this.owner = owner;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setProfileVersionId(String profileVersionId) {
        this.profileVersionId = profileVersionId;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * Writes isShortcut; getter isShortcut returns it unchanged.
     */
    public void setShortcut(boolean shortcut) {
        isShortcut = shortcut;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSlideIds(List<String> slideIds) {
        this.slideIds = slideIds;
    }

    public void setSourceBlobId(String sourceBlobId) {
        this.sourceBlobId = sourceBlobId;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubmitterId(String submitterId) {
        this.submitterId = submitterId;
    }

    public void setSyncStatus(JsonElement syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setTeamSiteId(String teamSiteId) {
        this.teamSiteId = teamSiteId;
    }

    public void setThumbnailBlobId(String thumbnailBlobId) {
        this.thumbnailBlobId = thumbnailBlobId;
    }

    public void setThumbnailRelativePathWithSignature(String thumbnailRelativePathWithSignature) {
        this.thumbnailRelativePathWithSignature = thumbnailRelativePathWithSignature;
    }

    /**
     * Does not update typeId; set both when both must change.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Does not update the type string; the two values may disagree.
     */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setUniversalLink(String universalLink) {
        this.universalLink = universalLink;
    }

    public void setUrl(EntityUrlModel url) {
        this.url = url;
    }

    public void setVersionDateCreated(String versionDateCreated) {
        this.versionDateCreated = versionDateCreated;
    }

    public void setVersionExtraMetadata(String versionExtraMetadata) {
        this.versionExtraMetadata = versionExtraMetadata;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setVersionStatus(String versionStatus) {
        this.versionStatus = versionStatus;
    }

    /**
     * Stores the flag as given; it is false on a new instance.
     */
    public void setWorkflowEditingEnabled(boolean workflowEditingEnabled) {
        this.workflowEditingEnabled = workflowEditingEnabled;
    }
}
