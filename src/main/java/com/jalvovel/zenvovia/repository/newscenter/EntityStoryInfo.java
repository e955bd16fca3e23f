/*
 * Describes one story in the feed: the published content item with its document and version ids,
 * owner, thumbnail, links, publish time, file version numbers and the channel profiles it belongs
 * to. Through FormatInfo it exposes its Type and Format strings as contentType() and format().
 * That is the same pair of strings that NCModelConvertor.getDocumentFormatForNC takes. Two
 * helpers, isArticleV2 and isEmailTemplate, classify the story directly from those two strings.
 * Every other member is plain field access with no validation.
 */
package com.jalvovel.zenvovia.repository.newscenter;

import com.jalvovel.zenvovia.repository.base.BaseRepoEntity;
import com.jalvovel.zenvovia.repository.model.filter.FormatInfo;

/**
 * 类描述：通知中心信息实体类
 */
public class EntityStoryInfo extends BaseRepoEntity implements FormatInfo {

    private boolean AllowDownload;
    /**
     * These profiles are separate from the single ChannelProfileId, Name and VersionId fields
     * below, and nothing here keeps the two in step.
     */
    private EntityBelongChannelProfile[] BelongChannelProfileList;
    private String ChannelProfileId;
    private String ChannelProfileName;
    private String ChannelProfileVersionId;
    private String Description;
    private String DocumentId;
    /**
     * Format and Type drive format(), contentType(), isArticleV2 and isEmailTemplate, so changing
     * either changes how the story is classified.
     */
    private String Format;
    /**
     * Subscription flags are stored as given; this class never derives them from
     * BelongChannelProfileList.
     */
    private boolean IsAutoSubscribed;
    private boolean IsSubscribed;
    /**
     * 文件额外字段
     */
    private int MajorVersion;
    /**
     * MajorVersion and MinorVersion are plain ints that default to 0 when never set.
     */
    private int MinorVersion;
    private String Name;
    /**
     * A numeric object type kept apart from the Type string; nothing here interprets its value.
     */
    private int ObjectType;
    private String OriginType;
    private String OriginUrl;
    private String OwnerId;
    private String OwnerName;
    private String OwnerPhotoThumbnailId;
    private String ProfileFullPath;
    /**
     * The publish time is kept as a string and never parsed here.
     */
    private String PublishTime;
    private String SourceBlobId;
    private String TeamSiteId;
    private String ThumbnailBlobId;
    private String ThumbnailRelativePathWithSignature;
    /**
     * Thumbnail size is stored as ints, which read 0 when absent because int fields default to 0.
     */
    private int ThumbnailWidth;
    private int ThumbnailHeight;
    private String Type;
    private String URL;
    private String UniversalLink;
    /**
     * A bare int whose values this class never interprets.
     */
    private int UrlMode;
    private String VersionId;
    private String VersionDateCreated;

    /**
     * Returns the stored array reference itself, or null if it was never set.
     */
    public EntityBelongChannelProfile[] getBelongChannelProfileList() {
        return BelongChannelProfileList;
    }

    public String getChannelProfileId() {
        return ChannelProfileId;
    }

    public String getChannelProfileName() {
        return ChannelProfileName;
    }

    public String getChannelProfileVersionId() {
        return ChannelProfileVersionId;
    }

    public String getDescription() {
        return Description;
    }

    public String getDocumentId() {
        return DocumentId;
    }

    /**
     * The FormatInfo view of the Type field, returning the same value as getType.
     */
    @Override
    public String contentType() {
        return Type;
    }

    /**
     * The FormatInfo view of Format, identical to getFormat.
     */
    @Override
    public String format() {
        return Format;
    }

    public String getFormat() {
        return Format;
    }

    public int getMajorVersion() {
        return MajorVersion;
    }

    public int getMinorVersion() {
        return MinorVersion;
    }

    public String getName() {
        return Name;
    }

    public int getObjectType() {
        return ObjectType;
    }

    public String getOriginType() {
        return OriginType;
    }

    public String getOriginUrl() {
        return OriginUrl;
    }

    public String getOwnerId() {
        return OwnerId;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public String getOwnerPhotoThumbnailId() {
        return OwnerPhotoThumbnailId;
    }

    public String getProfileFullPath() {
        return ProfileFullPath;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public String getSourceBlobId() {
        return SourceBlobId;
    }

    public String getTeamSiteId() {
        return TeamSiteId;
    }

    public String getThumbnailBlobId() {
        return ThumbnailBlobId;
    }

    public String getThumbnailRelativePathWithSignature() {
        return ThumbnailRelativePathWithSignature;
    }

    public int getThumbnailWidth() {
        return ThumbnailWidth;
    }

    public int getThumbnailHeight() {
        return ThumbnailHeight;
    }

    public String getType() {
        return Type;
    }

    public String getURL() {
        return URL;
    }

    public String getUniversalLink() {
        return UniversalLink;
    }

    public int getUrlMode() {
        return UrlMode;
    }

    public String getVersionId() {
        return VersionId;
    }
    public String getVersionDateCreated() {
        return VersionDateCreated;
    }

    public boolean isAllowDownload() {
        return AllowDownload;
    }

    public boolean isArticleV2() {
        // True only when Format is exactly JSON and Type is exactly PAGE. The comparisons are
        // case-sensitive, and because the literal is on the left, a null Format or Type just
        // yields false. Example: Format JSON with Type PAGE gives true, while Format json with
        // Type PAGE gives false.
        return "JSON".equals(Format) && "PAGE".equals(Type);
    }

    public boolean isEmailTemplate() {
        // Same rule as isArticleV2 but with Type EMAILTEMPLATE; no story can satisfy both, since
        // Type holds one value.
        return "JSON".equals(Format) && "EMAILTEMPLATE".equals(Type);
    }

    public boolean isAutoSubscribed() {
        return IsAutoSubscribed;
    }

    public boolean isSubscribed() {
        return IsSubscribed;
    }

    public void setAllowDownload(boolean allowDownload) {
        AllowDownload = allowDownload;
    }

    public void setAutoSubscribed(boolean autoSubscribed) {
        IsAutoSubscribed = autoSubscribed;
    }

    public void setBelongChannelProfileList(
            EntityBelongChannelProfile[] belongChannelProfileList) {
        BelongChannelProfileList = belongChannelProfileList;
    }

    public void setChannelProfileId(String channelProfileId) {
        ChannelProfileId = channelProfileId;
    }

    public void setChannelProfileName(String channelProfileName) {
        ChannelProfileName = channelProfileName;
    }

    public void setChannelProfileVersionId(String channelProfileVersionId) {
        ChannelProfileVersionId = channelProfileVersionId;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setDocumentId(String documentId) {
        DocumentId = documentId;
    }

    /**
     * Setting Format or Type changes the results of format() and contentType() at once, because
     * those methods read the fields directly.
     */
    public void setFormat(String format) {
        Format = format;
    }

    public void setMajorVersion(int majorVersion) {
        MajorVersion = majorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        MinorVersion = minorVersion;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setObjectType(int objectType) {
        ObjectType = objectType;
    }

    public void setOriginType(String originType) {
        OriginType = originType;
    }

    public void setOriginUrl(String originUrl) {
        OriginUrl = originUrl;
    }

    public void setOwnerId(String ownerId) {
        OwnerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    public void setOwnerPhotoThumbnailId(String ownerPhotoThumbnailId) {
        OwnerPhotoThumbnailId = ownerPhotoThumbnailId;
    }

    public void setProfileFullPath(String profileFullPath) {
        ProfileFullPath = profileFullPath;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public void setSourceBlobId(String sourceBlobId) {
        SourceBlobId = sourceBlobId;
    }

    public void setSubscribed(boolean subscribed) {
        IsSubscribed = subscribed;
    }

    public void setTeamSiteId(String teamSiteId) {
        TeamSiteId = teamSiteId;
    }

    public void setThumbnailBlobId(String thumbnailBlobId) {
        ThumbnailBlobId = thumbnailBlobId;
    }

    public void setThumbnailRelativePathWithSignature(String thumbnailRelativePathWithSignature) {
        ThumbnailRelativePathWithSignature = thumbnailRelativePathWithSignature;
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        ThumbnailWidth = thumbnailWidth;
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        ThumbnailHeight = thumbnailHeight;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * The parameter shares the field name URL, so this. is needed to assign the field.
     */
    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setUniversalLink(String universalLink) {
        UniversalLink = universalLink;
    }

    public void setUrlMode(int urlMode) {
        UrlMode = urlMode;
    }
    public void setVersionId(String versionId) {
        VersionId = versionId;
    }
    public void setVersionDateCreated(String versionDateCreated) {
        VersionDateCreated = versionDateCreated;
    }
}
