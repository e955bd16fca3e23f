/*
 * Mutable record describing one stored content item: identifiers, string timestamps, version
 * numbers, size, blob and thumbnail references, and a list of content forms. Every field is
 * written and read only through its own setter and getter, with no validation, copying or
 * cross-field checks, so an instance holds exactly what its last setters were given.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

import java.util.List;

public class EntitySourceContent {
    private String cid;
    /**
     * Kept by reference: setContentForms stores the caller's list and getContentForms returns that
     * same list, so edits made through either side are seen by both; null until set.
     */
    private List<EntityContentForm> contentForms;
    private String contentId;
    /**
     * Numeric type code defaulting to 0; it is independent of the string type field, and setting
     * one never updates the other.
     */
    private int contentType;
    private String contentVersionId;
    /**
     * All time fields here are plain strings that are never parsed, so comparing them compares
     * text rather than dates.
     */
    private String createdTime;
    private String description;
    private String format;
    private String lastModifiedTime;
    /**
     * Major and minor version default to 0 and are stored separately; nothing here combines them
     * or checks that they are non-negative.
     */
    private int majorVersion;
    private int minorVersion;
    private String originUrl;
    private String ownerId;
    private String publishTime;
    /**
     * Held as a long so sizes above Integer.MAX_VALUE, 2,147,483,647, still fit; defaults to 0
     * when never set.
     */
    private long size;
    /**
     * Blob identifiers for the source and for its thumbnail are stored independently, so one may
     * be set while the other stays null.
     */
    private String sourceBlobId;
    private String teamSiteId;
    private String thumbnailBlobId;
    private String thumbnailRelativePathWithSignature;
    /**
     * Both type and urlMode are free-form strings with no allowed-value check, defaulting to null.
     */
    private String type;
    private String urlMode;

    public String getCid() {
        return cid;
    }

    public List<EntityContentForm> getContentForms() {
        return contentForms;
    }

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContentVersionId() {
        return contentVersionId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getDescription() {
        return description;
    }

    public String getFormat() {
        return format;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public long getSize() {
        return size;
    }

    public String getSourceBlobId() {
        return sourceBlobId;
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

    public String getUrlMode() {
        return urlMode;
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

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setContentVersionId(String contentVersionId) {
        this.contentVersionId = contentVersionId;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public void setMajorVersion(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSourceBlobId(String sourceBlobId) {
        this.sourceBlobId = sourceBlobId;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setUrlMode(String urlMode) {
        this.urlMode = urlMode;
    }
}
