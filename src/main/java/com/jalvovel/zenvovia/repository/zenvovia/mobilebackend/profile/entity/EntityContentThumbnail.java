/*
 * Mutable holder of three string fields describing a content thumbnail: a blob id, a relative path
 * that carries a signature, and a URL. Each field has a plain getter and setter.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

public class EntityContentThumbnail {
    private String thumbnailBlobId;
    /**
     * Kept separate from thumbnailUrl. Nothing here derives one from the other or checks that
     * either is set.
     */
    private String thumbnailRelativePathWithSignature;
    private String thumbnailUrl;

    public String getThumbnailBlobId() {
        return thumbnailBlobId;
    }

    public String getThumbnailRelativePathWithSignature() {
        return thumbnailRelativePathWithSignature;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailBlobId(String thumbnailBlobId) {
        this.thumbnailBlobId = thumbnailBlobId;
    }

    public void setThumbnailRelativePathWithSignature(String thumbnailRelativePathWithSignature) {
        this.thumbnailRelativePathWithSignature = thumbnailRelativePathWithSignature;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
