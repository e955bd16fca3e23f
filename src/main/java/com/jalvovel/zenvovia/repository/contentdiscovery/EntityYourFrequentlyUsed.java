/*
 * Describes one frequently used item as a mutable bean of thirteen String fields and one boolean,
 * each written by its own setter and read back unchanged. It holds no collections, so no list or
 * map state is shared with callers. It declares no equals or hashCode, so instances compare by
 * identity.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import java.io.Serializable;

public class EntityYourFrequentlyUsed implements Serializable {
    private String AppType;
    private String ContentObjectId;
    private String ContentObjectVersionId;
    /**
     * downloadStatus is free text set by setDownloadStatus; no values are checked or enumerated
     * here, and it starts null.
     */
    private String downloadStatus;
    private String Format;
    private String FullPathId;
    /**
     * Read through isDynamic and written through setDynamic; it is false until set.
     */
    private boolean IsDynamic;
    private String Name;
    private String ObjectType;
    private String OriginUrl;
    /**
     * The version id is a plain string; equality here does not use it, unlike in EntityProfile.
     */
    private String ProfileVersionId;
    private String ThumbnailBlobId;
    /**
     * The download URL and the blob id are independent fields; neither is derived from the other.
     */
    private String ThumbnailDownloadUrl;
    /**
     * Stored and returned as given; no signature or path is built or verified in this class.
     */
    private String ThumbnailRelativePathWithSignature;

    public String getAppType() {
        return AppType;
    }

    public String getContentObjectId() {
        return ContentObjectId;
    }

    public String getContentObjectVersionId() {
        return ContentObjectVersionId;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public String getFormat() {
        return Format;
    }

    public String getFullPathId() {
        return FullPathId;
    }

    public String getName() {
        return Name;
    }

    public String getObjectType() {
        return ObjectType;
    }

    public String getOriginUrl() {
        return OriginUrl;
    }

    public String getProfileVersionId() {
        return ProfileVersionId;
    }

    public String getThumbnailBlobId() {
        return ThumbnailBlobId;
    }

    public String getThumbnailDownloadUrl() {
        return ThumbnailDownloadUrl;
    }

    public String getThumbnailRelativePathWithSignature() {
        return ThumbnailRelativePathWithSignature;
    }

    /**
     * Unlike isIsDynamic on the popular and recently published entities, this accessor drops the
     * doubled prefix.
     */
    public boolean isDynamic() {
        return IsDynamic;
    }

    public void setAppType(String appType) {
        AppType = appType;
    }

    public void setContentObjectId(String contentObjectId) {
        ContentObjectId = contentObjectId;
    }

    public void setContentObjectVersionId(String contentObjectVersionId) {
        ContentObjectVersionId = contentObjectVersionId;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setDynamic(boolean dynamic) {
        IsDynamic = dynamic;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public void setFullPathId(String fullPathId) {
        FullPathId = fullPathId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setObjectType(String objectType) {
        ObjectType = objectType;
    }

    public void setOriginUrl(String originUrl) {
        OriginUrl = originUrl;
    }

    public void setProfileVersionId(String profileVersionId) {
        ProfileVersionId = profileVersionId;
    }

    public void setThumbnailBlobId(String thumbnailBlobId) {
        ThumbnailBlobId = thumbnailBlobId;
    }

    public void setThumbnailDownloadUrl(String thumbnailDownloadUrl) {
        ThumbnailDownloadUrl = thumbnailDownloadUrl;
    }

    public void setThumbnailRelativePathWithSignature(String thumbnailRelativePathWithSignature) {
        ThumbnailRelativePathWithSignature = thumbnailRelativePathWithSignature;
    }
}
