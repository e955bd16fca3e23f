/*
 * Carries the detail record of one document: identity and version ids, owner, name, description,
 * format and type, size, rating, thumbnail and source locations, offline and preview options,
 * attached form apps and article metadata. It extends BaseRepoEntity and adds only fields with a
 * getter and setter each. No method validates, converts or derives a value, so a getter returns
 * exactly what its setter received. Timestamps are held as strings, and numeric and boolean fields
 * keep their Java default of 0, 0.0f or false until set.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import com.jalvovel.zenvovia.repository.base.BaseRepoEntity;

public class EntityDocDetailInfo extends BaseRepoEntity {

    private String OriginUrl;
    /**
     * Held as a long, so values above the int limit of 2,147,483,647 still fit.
     */
    private long Size;
    private String Type;
    /**
     * Major and minor version are two separate ints, both 0 until set; nothing here combines them
     * into a version string.
     */
    private int MajorVersion;
    /**
     * PublishTime, OfflineExpireOn, VersionDateCreated and VersionExpireOn are kept as raw
     * strings; no parsing happens in this class, so their format is whatever the setter was given.
     */
    private String PublishTime;
    private String OfflineExpireOn;
    private String CID;
    /**
     * Expiry as a number of seconds in an int, 0 until set, beside the string OfflineExpireOn; the
     * class keeps the two independent of each other.
     */
    private int OfflineExpireAfterSeconds;
    private String Name;
    private String Format;
    private String OfflineVideoQuality;
    /**
     * Held as a float, so it can carry fractional values such as 4.5.
     */
    private float Rating;
    /**
     * Deprecated_Format, Deprecated_Type and Deprecated_PreviewOption are int fields beside the
     * string fields Format, Type and PreviewOption. Setting one never updates its partner, so code
     * must read the field that was actually filled.
     */
    private int Deprecated_Format;
    private int Deprecated_Type;
    private String OwnerId;
    /**
     * Arrays are stored and returned by reference, so changing an element of the array returned by
     * getDeliveryOptions() or getFormApps() changes this object's data.
     */
    private String[] DeliveryOptions;
    private int MinorVersion;
    /**
     * The getters for IsDynamic, IsExpired and IsFavorite are named getIsDynamic(), getIsExpired()
     * and getIsFavorite(), while HasInstruction is read through isHasInstruction().
     */
    private boolean IsDynamic;
    private String Description;
    private String Id;
    private EntityArticleMetadata ArticleMetadata;
    private String ContentId;
    private String UniversalLink;
    private String OwnerName;
    private boolean IsFavorite;
    private String VersionDateCreated;
    private String OfflineOption;
    /**
     * SourceUrl, SourceBlobId, ThumbnailUrl, ThumbnailBlobId and
     * ThumbnailRelativePathWithSignature are separate strings; none is derived from another here,
     * so each must be set on its own.
     */
    private String SourceUrl;
    private String SourceBlobId;
    private int Deprecated_ObjectType;
    private String ThumbnailUrl;
    private String ThumbnailRelativePathWithSignature;
    /**
     * VersionId, ContentId, Id and CID are four separate identifiers; the class never copies one
     * into another.
     */
    private String VersionId;
    private String ThumbnailBlobId;
    private String Deprecated_ZenvoViaFullPath;
    private String PreviewOption;
    /**
     * Each entry is an EntityFormApp giving a document id, version id, name and delivery options.
     */
    private EntityFormApp[] FormApps;
    /**
     * Unlike the other fields, this one starts lower-case, which is why setConvertedPDFId needs
     * this. to reach it past its same-named parameter.
     */
    private String convertedPDFId;
    private boolean HasInstruction;
    private boolean IsExpired;
    private int Deprecated_PreviewOption;
    private String VersionExpireOn;

    public EntityArticleMetadata getArticleMetadata() {
        return ArticleMetadata;
    }

    public String getCID() {
        return CID;
    }

    public String getContentId() {
        return ContentId;
    }

    public String getConvertedPDFId() {
        return convertedPDFId;
    }

    public String[] getDeliveryOptions() {
        return DeliveryOptions;
    }

    public String getDeprecated_ZenvoViaFullPath() {
        return Deprecated_ZenvoViaFullPath;
    }

    public int getDeprecated_Format() {
        return Deprecated_Format;
    }

    public int getDeprecated_ObjectType() {
        return Deprecated_ObjectType;
    }

    public int getDeprecated_PreviewOption() {
        return Deprecated_PreviewOption;
    }

    public int getDeprecated_Type() {
        return Deprecated_Type;
    }

    public String getDescription() {
        return Description;
    }

    public EntityFormApp[] getFormApps() {
        return FormApps;
    }

    public String getFormat() {
        return Format;
    }

    public String getId() {
        return Id;
    }

    public boolean getIsDynamic() {
        return IsDynamic;
    }

    public boolean getIsExpired() {
        return IsExpired;
    }

    public boolean getIsFavorite() {
        return IsFavorite;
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

    public int getOfflineExpireAfterSeconds() {
        return OfflineExpireAfterSeconds;
    }

    public String getOfflineExpireOn() {
        return OfflineExpireOn;
    }

    public String getOfflineOption() {
        return OfflineOption;
    }

    public String getOfflineVideoQuality() {
        return OfflineVideoQuality;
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

    public String getPreviewOption() {
        return PreviewOption;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public float getRating() {
        return Rating;
    }

    public long getSize() {
        return Size;
    }

    public String getSourceBlobId() {
        return SourceBlobId;
    }

    public String getSourceUrl() {
        return SourceUrl;
    }

    public String getThumbnailBlobId() {
        return ThumbnailBlobId;
    }

    public String getThumbnailRelativePathWithSignature() {
        return ThumbnailRelativePathWithSignature;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public String getType() {
        return Type;
    }

    public String getUniversalLink() {
        return UniversalLink;
    }

    public String getVersionDateCreated() {
        return VersionDateCreated;
    }

    public String getVersionExpireOn() {
        return VersionExpireOn;
    }

    public String getVersionId() {
        return VersionId;
    }

    public boolean isHasInstruction() {
        return HasInstruction;
    }

    public void setArticleMetadata(EntityArticleMetadata articleMetadata) {
        ArticleMetadata = articleMetadata;
    }

    /**
     * The parameter has the field's exact name, so this. is required; a bare CID = CID would
     * assign the parameter to itself and leave the field null.
     */
    public void setCID(String CID) {
        this.CID = CID;
    }

    public void setContentId(String contentId) {
        ContentId = contentId;
    }

    public void setConvertedPDFId(String convertedPDFId) {
        this.convertedPDFId = convertedPDFId;
    }

    public void setDeliveryOptions(String[] deliveryOptions) {
        DeliveryOptions = deliveryOptions;
    }

    public void setDeprecated_ZenvoViaFullPath(String deprecated_ZenvoViaFullPath) {
        Deprecated_ZenvoViaFullPath = deprecated_ZenvoViaFullPath;
    }

    public void setDeprecated_Format(int deprecated_Format) {
        Deprecated_Format = deprecated_Format;
    }

    public void setDeprecated_ObjectType(int deprecated_ObjectType) {
        Deprecated_ObjectType = deprecated_ObjectType;
    }

    public void setDeprecated_PreviewOption(int deprecated_PreviewOption) {
        Deprecated_PreviewOption = deprecated_PreviewOption;
    }

    public void setDeprecated_Type(int deprecated_Type) {
        Deprecated_Type = deprecated_Type;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setFormApps(EntityFormApp[] formApps) {
        FormApps = formApps;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public void setHasInstruction(boolean hasInstruction) {
        HasInstruction = hasInstruction;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsDynamic(boolean isDynamic) {
        IsDynamic = isDynamic;
    }

    public void setIsExpired(boolean isExpired) {
        IsExpired = isExpired;
    }

    public void setIsFavorite(boolean favorite) {
        IsFavorite = favorite;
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

    /**
     * Accepts any int, including negatives; no range check is made.
     */
    public void setOfflineExpireAfterSeconds(int offlineExpireAfterSeconds) {
        OfflineExpireAfterSeconds = offlineExpireAfterSeconds;
    }

    public void setOfflineExpireOn(String offlineExpireOn) {
        OfflineExpireOn = offlineExpireOn;
    }

    public void setOfflineOption(String offlineOption) {
        OfflineOption = offlineOption;
    }

    public void setOfflineVideoQuality(String offlineVideoQuality) {
        OfflineVideoQuality = offlineVideoQuality;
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

    public void setPreviewOption(String previewOption) {
        PreviewOption = previewOption;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public void setRating(float rating) {
        Rating = rating;
    }

    public void setSize(long size) {
        Size = size;
    }

    public void setSourceBlobId(String sourceBlobId) {
        SourceBlobId = sourceBlobId;
    }

    public void setSourceUrl(String sourceUrl) {
        SourceUrl = sourceUrl;
    }

    public void setThumbnailBlobId(String thumbnailBlobId) {
        ThumbnailBlobId = thumbnailBlobId;
    }

    public void setThumbnailRelativePathWithSignature(String thumbnailRelativePathWithSignature) {
        ThumbnailRelativePathWithSignature = thumbnailRelativePathWithSignature;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setUniversalLink(String universalLink) {
        UniversalLink = universalLink;
    }

    public void setVersionDateCreated(String versionDateCreated) {
        VersionDateCreated = versionDateCreated;
    }

    public void setVersionExpireOn(String versionExpireOn) {
        VersionExpireOn = versionExpireOn;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }
}
