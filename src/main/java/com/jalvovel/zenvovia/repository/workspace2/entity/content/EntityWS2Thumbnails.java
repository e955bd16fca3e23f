/*
 * Lists thumbnail data for one file version: the file and version ids, thumbnail blob ids,
 * thumbnail addresses and a preview blob id.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.content;

import java.util.List;

public class EntityWS2Thumbnails {
    /**
     * 协作空间文件ID
     */
    private String Id;
    /**
     * 版本ID
     */
    private String VersionId;

    /**
     * 缩略图对应BlobID
     */
    private List<String> ThumbnailBlobIds;
    /**
     * 缩略图地址
     */
    private List<String> Thumbnails;

    /**
     * Preview的BlobId
     */
    private String PreviewBlobId;

    public String getId() {
        return Id;
    }

    public String getPreviewBlobId() {
        return PreviewBlobId;
    }

    /**
     * Returns the held list itself, or null when never set.
     */
    public List<String> getThumbnailBlobIds() {
        return ThumbnailBlobIds;
    }

    public List<String> getThumbnails() {
        return Thumbnails;
    }

    public String getVersionId() {
        return VersionId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setPreviewBlobId(String previewBlobId) {
        PreviewBlobId = previewBlobId;
    }

    /**
     * Setters keep the given list reference; nothing here keeps ThumbnailBlobIds and Thumbnails
     * the same length or in the same order.
     */
    public void setThumbnailBlobIds(List<String> thumbnailBlobIds) {
        ThumbnailBlobIds = thumbnailBlobIds;
    }

    public void setThumbnails(List<String> thumbnails) {
        Thumbnails = thumbnails;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }
}
