/*
 * Groups the preview blob id and path with three lists of thumbnail blob ids, download URLs and
 * signed relative paths for one version. Unlike the other entities in this package it does not
 * implement Serializable. The getters and setters pass the lists by reference.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import java.util.ArrayList;

public class EntityThumbnail {
    private String PreviewBlobId;
    private String PreviewRelativePathWithSignature;
    /**
     * Nothing here keeps the three thumbnail lists the same length, so code that pairs them by
     * index must check each size first.
     */
    private ArrayList<String> ThumbnailBlobIds;
    private ArrayList<String> ThumbnailDownloadUrls;
    private ArrayList<String> ThumbnailRelativePathsWithSignature;
    private String VersionId;

    public String getPreviewBlobId() {
        return PreviewBlobId;
    }

    public String getPreviewRelativePathWithSignature() {
        return PreviewRelativePathWithSignature;
    }

    /**
     * Returns the stored list itself, so changes made by a caller change this object.
     */
    public ArrayList<String> getThumbnailBlobIds() {
        return ThumbnailBlobIds;
    }

    public ArrayList<String> getThumbnailDownloadUrls() {
        return ThumbnailDownloadUrls;
    }

    public ArrayList<String> getThumbnailRelativePathsWithSignature() {
        return ThumbnailRelativePathsWithSignature;
    }

    public String getVersionId() {
        return VersionId;
    }

    public void setPreviewBlobId(String previewBlobId) {
        PreviewBlobId = previewBlobId;
    }

    public void setPreviewRelativePathWithSignature(String previewRelativePathWithSignature) {
        PreviewRelativePathWithSignature = previewRelativePathWithSignature;
    }

    /**
     * Stores the caller's list reference, so a later change to that list also changes this object.
     */
    public void setThumbnailBlobIds(ArrayList<String> thumbnailBlobIds) {
        ThumbnailBlobIds = thumbnailBlobIds;
    }

    public void setThumbnailDownloadUrls(ArrayList<String> thumbnailDownloadUrls) {
        ThumbnailDownloadUrls = thumbnailDownloadUrls;
    }

    public void setThumbnailRelativePathsWithSignature(ArrayList<String> thumbnailRelativePathsWithSignature) {
        ThumbnailRelativePathsWithSignature = thumbnailRelativePathsWithSignature;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }
}
