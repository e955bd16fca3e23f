/*
 * Holds one instruction entry as a mutable bean: its id and version, author, title and time, a
 * message type with its content, and blob, thumbnail and video download references. TEXT_TYPE and
 * VIDEO_TYPE name the two message type strings, and every accessor stores or returns its value
 * unchanged.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

public class EntityInstructions {
    /**
     * Kept for comparison with messageType; setMessageType accepts any string, so a different
     * spelling such as "text" is stored as is and will not equal this constant.
     */
    public static final String TEXT_TYPE = "Text";
    public static final String VIDEO_TYPE = "Video";

    /**
     * Stored independently of videoDownloadURL and thumbnailBlobId; setting one never clears or
     * derives the others.
     */
    private String blobId;
    /**
     * The setter keeps the caller's reference, so this object and the caller share the same
     * identity object.
     */
    private EntityIIdentityCommon createUser;
    private String id;
    private String messageContent;
    private String messageType;
    private String thumbnailBlobId;
    private String thumbnailRelativePathWithSignature;
    /**
     * Raw time string, stored and returned with no parsing or format check.
     */
    private String timeOccurred;
    private String title;
    private String versionId;
    /**
     * Kept as a plain string; nothing here ties it to messageType, so it can be set on a text
     * entry as well.
     */
    private String videoDownloadURL;

    public String getBlobId() {
        return this.blobId;
    }

    public EntityIIdentityCommon getCreateUser() {
        return this.createUser;
    }

    public String getId() {
        return this.id;
    }

    public String getMessageContent() {
        return this.messageContent;
    }

    public String getMessageType() {
        return this.messageType;
    }

    public String getThumbnailBlobId() {
        return this.thumbnailBlobId;
    }

    public String getThumbnailRelativePathWithSignature() {
        return this.thumbnailRelativePathWithSignature;
    }

    public String getTimeOccurred() {
        return this.timeOccurred;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVersionId() {
        return this.versionId;
    }

    public String getVideoDownloadURL() {
        return this.videoDownloadURL;
    }

    public void setBlobId(String blobId) {
        this.blobId = blobId;
    }

    public void setCreateUser(EntityIIdentityCommon createUser) {
        this.createUser = createUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setThumbnailBlobId(String thumbnailBlobId) {
        this.thumbnailBlobId = thumbnailBlobId;
    }

    public void setThumbnailRelativePathWithSignature(String thumbnailRelativePathWithSignature) {
        this.thumbnailRelativePathWithSignature = thumbnailRelativePathWithSignature;
    }

    public void setTimeOccurred(String timeOccurred) {
        this.timeOccurred = timeOccurred;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setVideoDownloadURL(String videoDownloadURL) {
        this.videoDownloadURL = videoDownloadURL;
    }
}
