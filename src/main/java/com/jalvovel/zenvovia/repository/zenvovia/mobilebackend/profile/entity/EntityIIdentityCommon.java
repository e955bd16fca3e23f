package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

/**
 * A user or group as the mobile backend names it: id, kind, display name and photo.
 */
public class EntityIIdentityCommon {

    private String id;
    /**
     * A plain string with no enum restricting its values.
     */
    private String type;
    private String name;
    /**
     * The two photo fields are separate, so either may be set without the other.
     */
    private String photoThumbnailId;
    private String thumbnailRelativePathWithSignature;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPhotoThumbnailId() {
        return photoThumbnailId;
    }

    public String getThumbnailRelativePathWithSignature() {
        return thumbnailRelativePathWithSignature;
    }
}
