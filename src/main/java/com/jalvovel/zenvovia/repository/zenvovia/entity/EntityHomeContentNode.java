/*
 * A plain data holder for one home-content node. Each field is private and read or written only
 * through its own getter and setter. There is no constructor, so a fresh instance starts with null
 * strings, 0 numbers and false flags until the setters or a field-filling library set them.
 * HomeContentDao stores and returns these nodes: it finds them by ProfileVersionId and ContentId,
 * and it rewrites MP4ProgressiveBlobId in place.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

public class EntityHomeContentNode {
    private String Name;
    /**
     * ObjectType (int) and type (String) are two separate fields, so setting one leaves the other
     * unchanged.
     */
    private int ObjectType;
    private String type;
    /**
     * HomeContentDao.getHomeNode finds a node by this value together with ProfileVersionId, while
     * updateMP4ProgressiveBlobId uses this value alone as its key.
     */
    private String ContentId;
    /**
     * The dates are kept as raw strings, with no parsing or format check, so any ordering or
     * comparison has to parse them first.
     */
    private String CreatedDate;
    private String ZenvoViaFullPath;
    private String Format;
    private String LastModifiedDate;
    /**
     * HomeContentDao.updateMP4ProgressiveBlobId changes this field after the node is inserted, so
     * a copy held earlier may be out of date.
     */
    private String MP4ProgressiveBlobId;
    private int OfflineOptions;
    private String OriginUrl;
    private boolean IsContent;
    private boolean IsDynamic;
    private String ParentProfileObjectId;
    /**
     * getHomeNodes groups nodes by this value, so nodes of one profile version must share it
     * exactly.
     */
    private String ProfileVersionId;
    /**
     * Size is a long, so sizes above the int limit of 2147483647, such as 3000000000, fit without
     * overflow.
     */
    private long Size;
    private String SourceBlobId;
    private String ThumbnailBlobId;
    private String VersionId;

    public String getContentId() {
        return ContentId;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getZenvoViaFullPath() {
        return ZenvoViaFullPath;
    }

    public String getFormat() {
        return Format;
    }

    public boolean getIsContent() {
        return IsContent;
    }

    public boolean getIsDynamic() {
        return IsDynamic;
    }

    public String getLastModifiedDate() {
        return LastModifiedDate;
    }

    public String getMP4ProgressiveBlobId() {
        return MP4ProgressiveBlobId;
    }

    public String getName() {
        return Name;
    }

    public int getObjectType() {
        return ObjectType;
    }

    public int getOfflineOptions() {
        return OfflineOptions;
    }

    public String getOriginUrl() {
        return OriginUrl;
    }

    public String getParentProfileObjectId() {
        return ParentProfileObjectId;
    }

    public String getProfileVersionId() {
        return ProfileVersionId;
    }

    public long getSize() {
        return Size;
    }

    public String getSourceBlobId() {
        return SourceBlobId;
    }

    public String getThumbnailBlobId() {
        return ThumbnailBlobId;
    }

    public String getType() {
        return type;
    }

    public String getVersionId() {
        return VersionId;
    }

    public void setContentId(String contentId) {
        ContentId = contentId;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setZenvoViaFullPath(String zenvoViaFullPath) {
        ZenvoViaFullPath = zenvoViaFullPath;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public void setIsContent(boolean content) {
        IsContent = content;
    }

    public void setIsDynamic(boolean dynamic) {
        IsDynamic = dynamic;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        LastModifiedDate = lastModifiedDate;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; without it the value would
     * be assigned to the parameter and the field would stay unchanged.
     */
    public void setMP4ProgressiveBlobId(String MP4ProgressiveBlobId) {
        this.MP4ProgressiveBlobId = MP4ProgressiveBlobId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setObjectType(int objectType) {
        ObjectType = objectType;
    }

    public void setOfflineOptions(int offlineOptions) {
        OfflineOptions = offlineOptions;
    }

    public void setOriginUrl(String originUrl) {
        OriginUrl = originUrl;
    }

    public void setParentProfileObjectId(String parentProfileObjectId) {
        ParentProfileObjectId = parentProfileObjectId;
    }

    public void setProfileVersionId(String profileVersionId) {
        ProfileVersionId = profileVersionId;
    }

    public void setSize(long size) {
        Size = size;
    }

    public void setSourceBlobId(String sourceBlobId) {
        SourceBlobId = sourceBlobId;
    }

    public void setThumbnailBlobId(String thumbnailBlobId) {
        ThumbnailBlobId = thumbnailBlobId;
    }

    /**
     * The field name type is also the parameter name, so this. decides which one receives the
     * value.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }
}
