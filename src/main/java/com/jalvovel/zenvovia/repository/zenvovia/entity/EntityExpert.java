/*
 * Holds a person entry with an id, first, last and full names, a photo, a thumbnail path, a type
 * and a popup flag, each behind a plain getter and setter.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import java.io.Serializable;

public class EntityExpert implements Serializable {
    private String FirstName;
    /**
     * FullName is stored on its own; setting FirstName or LastName never updates it, so all three
     * must be set for them to agree.
     */
    private String FullName;
    private String Id;
    /**
     * The flag is read through isCanPopup() and written through setCanPopup(), and stays false
     * until set.
     */
    private boolean IsCanPopup;
    private String LastName;
    /**
     * Photo and ThumbnailRelativePathWithSignature are separate strings; neither is derived from
     * the other.
     */
    private String Photo;
    private String ThumbnailRelativePathWithSignature;
    private String Type;

    public String getFirstName() {
        return FirstName;
    }

    public String getFullName() {
        return FullName;
    }

    public String getId() {
        return Id;
    }

    public String getLastName() {
        return LastName;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getThumbnailRelativePathWithSignature() {
        return ThumbnailRelativePathWithSignature;
    }

    public String getType() {
        return Type;
    }

    public boolean isCanPopup() {
        return IsCanPopup;
    }

    public void setCanPopup(boolean canPopup) {
        IsCanPopup = canPopup;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public void setThumbnailRelativePathWithSignature(String thumbnailRelativePathWithSignature) {
        ThumbnailRelativePathWithSignature = thumbnailRelativePathWithSignature;
    }

    public void setType(String type) {
        Type = type;
    }
}
