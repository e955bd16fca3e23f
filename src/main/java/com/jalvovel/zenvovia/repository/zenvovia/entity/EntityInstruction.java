/*
 * A serializable holder for one instruction item, either plain text or a video with its links.
 * Type is meant to be compared against the two constants, and the other fields are raw strings set
 * and read without checks.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import java.io.Serializable;

public class EntityInstruction implements Serializable {
    /**
     * These two constants are the values that Type is meant to be compared against, but setType
     * accepts any string, so callers must also handle values that match neither.
     */
    public static final String TEXT_TYPE = "PLAIN_TEXT";
    public static final String VIDEO_TYPE = "VIDEO";

    private String Content;
    /**
     * ThumbnailURL and ThumbnailRelativePathWithSignature are kept apart, so a caller must pick
     * the one that fits how it loads the image.
     */
    private String ThumbnailURL;
    private String ThumbnailRelativePathWithSignature;
    private String Title;
    private String Type;
    /**
     * The download URL and the play URL are separate fields, and either can be null on its own.
     */
    private String VideoDownloadURL;
    private String VideoURL;

    public String getContent() {
        return Content;
    }

    public String getThumbnailRelativePathWithSignature() {
        return ThumbnailRelativePathWithSignature;
    }

    public String getThumbnailURL() {
        return ThumbnailURL;
    }

    public String getTitle() {
        return Title;
    }

    public String getType() {
        return Type;
    }

    public String getVideoDownloadURL() {
        return VideoDownloadURL;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setThumbnailRelativePathWithSignature(String thumbnailRelativePathWithSignature) {
        ThumbnailRelativePathWithSignature = thumbnailRelativePathWithSignature;
    }

    public void setThumbnailURL(String thumbnailURL) {
        ThumbnailURL = thumbnailURL;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setVideoDownloadURL(String videoDownloadURL) {
        VideoDownloadURL = videoDownloadURL;
    }

    public void setVideoURL(String videoURL) {
        VideoURL = videoURL;
    }
}
