/*
 * Holds optional extra data for a listing entry: versions, size, rating, source and native format,
 * source object type, dates, thumbnail and source locations, content object id, path id and a
 * free-form metadata tree. Every field has a plain getter and setter with no checks or
 * conversions, so a value read back is exactly what was stored, and a field stays null, 0, 0.0f or
 * false until set. When a listing entry has no such object, its format() and contentType() return
 * an empty string instead of these values.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import com.google.gson.JsonElement;

/**
 * Optional extra document data attached to a listing entry; format() and contentType() in
 * EntityZenvoViaItemResponseModel read SourceFormat and SourceObjectType from it.
 */
public class EntityDocumentAdditionalInfo {

    /**
     * MediaServiceUrl, Url and UrlMode are three independent strings; no code in this class picks
     * between them.
     */
    private String MediaServiceUrl;
    private String Url;
    private String UrlMode;
    private int MinorVersion;
    private int MajorVersion;
    private float Rating;
    /**
     * Held as a long, so values above the int limit still fit; it is stored apart from the Size on
     * EntityDocDetailInfo.
     */
    private long Size;
    /**
     * SourceFormat and NativeFormat are separate strings. format() on the listing entry returns
     * SourceFormat, never NativeFormat, and returns null if SourceFormat was not set.
     */
    private String SourceFormat;
    private String VersionId;
    /**
     * ExpirationDate, LastModified, PublishTime and VersionDateCreated are raw strings; nothing
     * here parses or compares them.
     */
    private String ExpirationDate;
    private String NativeFormat;
    /**
     * Returned unchanged by the listing entry's contentType(), so a null here reaches callers of
     * contentType() as null, not as an empty string.
     */
    private String SourceObjectType;
    /**
     * A Gson JsonElement, so this can be a JSON object, array, primitive or JsonNull; callers must
     * check its kind before reading it as an object.
     */
    private JsonElement MetaData;
    /**
     * Read through isFavorite() and written through setFavorite(), while the field keeps the Is
     * prefix.
     */
    private boolean IsFavorite;
    private String VersionDateCreated;
    private String SourceBlobId;
    /**
     * ThumbnailUrl and ThumbnailRelativePathWithSignature are stored separately; neither is built
     * from the other.
     */
    private String ThumbnailUrl;
    private String ThumbnailRelativePathWithSignature;
    private String ContentObjectId;
    private String Description;
    private String LastModified;
    private String FullPathId;
    private String PublishTime;
    private String OriginUrl;


    public String getContentObjectId() {
        return ContentObjectId;
    }

    public String getDescription() {
        return Description;
    }

    public String getExpirationDate() {
        return ExpirationDate;
    }

    public String getFullPathId() {
        return FullPathId;
    }

    public String getLastModified() {
        return LastModified;
    }

    public int getMajorVersion() {
        return MajorVersion;
    }

    public String getMediaServiceUrl() {
        return MediaServiceUrl;
    }

    public JsonElement getMetaData() {
        return MetaData;
    }

    public int getMinorVersion() {
        return MinorVersion;
    }

    public String getNativeFormat() {
        return NativeFormat;
    }

    public String getOriginUrl() {
        return OriginUrl;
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

    public String getSourceFormat() {
        return SourceFormat;
    }

    public String getSourceObjectType() {
        return SourceObjectType;
    }

    public String getThumbnailRelativePathWithSignature() {
        return ThumbnailRelativePathWithSignature;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public String getUrl() {
        return Url;
    }

    public String getUrlMode() {
        return UrlMode;
    }

    public String getVersionDateCreated() {
        return VersionDateCreated;
    }

    public String getVersionId() {
        return VersionId;
    }

    public boolean isFavorite() {
        return IsFavorite;
    }

    public void setContentObjectId(String contentObjectId) {
        ContentObjectId = contentObjectId;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setExpirationDate(String expirationDate) {
        ExpirationDate = expirationDate;
    }

    public void setFavorite(boolean favorite) {
        IsFavorite = favorite;
    }

    public void setFullPathId(String fullPathId) {
        FullPathId = fullPathId;
    }

    public void setLastModified(String lastModified) {
        LastModified = lastModified;
    }

    public void setMajorVersion(int majorVersion) {
        MajorVersion = majorVersion;
    }

    public void setMediaServiceUrl(String mediaServiceUrl) {
        MediaServiceUrl = mediaServiceUrl;
    }

    public void setMetaData(JsonElement metaData) {
        MetaData = metaData;
    }

    public void setMinorVersion(int minorVersion) {
        MinorVersion = minorVersion;
    }

    public void setNativeFormat(String nativeFormat) {
        NativeFormat = nativeFormat;
    }

    public void setOriginUrl(String originUrl) {
        OriginUrl = originUrl;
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

    public void setSourceFormat(String sourceFormat) {
        SourceFormat = sourceFormat;
    }

    public void setSourceObjectType(String sourceObjectType) {
        SourceObjectType = sourceObjectType;
    }

    public void setThumbnailRelativePathWithSignature(String thumbnailRelativePathWithSignature) {
        ThumbnailRelativePathWithSignature = thumbnailRelativePathWithSignature;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setUrlMode(String urlMode) {
        UrlMode = urlMode;
    }

    public void setVersionDateCreated(String versionDateCreated) {
        VersionDateCreated = versionDateCreated;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }
}
