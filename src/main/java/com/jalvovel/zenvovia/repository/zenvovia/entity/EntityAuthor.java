/*
 * Mutable serializable holder for an author's id, user name, user type and photo thumbnail
 * references. Each value is stored and returned unchanged through a setter and getter.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import java.io.Serializable;

/**
 * Must stay Serializable, because EntityAnswer holds an EntityAuthor field and is itself
 * Serializable. Without it, serializing an answer that has an author would fail with
 * NotSerializableException.
 */
public class EntityAuthor implements Serializable {
    private String Id;
    private String PhotoThumbnailId;
    private String PhotoThumbnailUrl;
    private String ThumbnailRelativePathWithSignature;
    private String UserName;
    private String Usertype;

    public String getId() {
        return Id;
    }

    public String getPhotoThumbnailId() {
        return PhotoThumbnailId;
    }

    public String getPhotoThumbnailUrl() {
        return PhotoThumbnailUrl;
    }

    public String getThumbnailRelativePathWithSignature() {
        return ThumbnailRelativePathWithSignature;
    }

    public String getUserName() {
        return UserName;
    }

    /**
     * The accessor pair spells the name Usertype with a lower-case t, matching the field.
     */
    public String getUsertype() {
        return Usertype;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setPhotoThumbnailId(String PhotoThumbnailId) {
        this.PhotoThumbnailId = PhotoThumbnailId;
    }

    public void setPhotoThumbnailUrl(String PhotoThumbnailUrl) {
        this.PhotoThumbnailUrl = PhotoThumbnailUrl;
    }

    public void setThumbnailRelativePathWithSignature(String ThumbnailRelativePathWithSignature) {
        this.ThumbnailRelativePathWithSignature = ThumbnailRelativePathWithSignature;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setUsertype(String Usertype) {
        this.Usertype = Usertype;
    }
}
