/*
 * Plain holder for a person's properties: email, names, id, deleted flag and photo references. Its
 * getters and setters only assign or return the fields, so no value is derived or checked here.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity;

public class EntityWsProperty {

    private String Email;

    private String FullName;

    private String Id;

    /**
     * Defaults to false. The accessors are getIsDeleted and setIsDeleted, not isDeleted.
     */
    private boolean IsDeleted;

    private String Name;

    /**
     * Stored apart from Name and FullName. Setting either of those does not change this value.
     */
    private String NameInitials;

    /**
     * PhotoBlobId and PhotoUrl are separate fields, and setting one does not clear or update the
     * other.
     */
    private String PhotoBlobId;

    private String PhotoUrl;

    public String getEmail() {
        return this.Email;
    }

    public String getFullName() {
        return this.FullName;
    }

    public String getId() {
        return this.Id;
    }

    /**
     * Named with the get-prefix, unlike the is-style getters in the other entities. Code that
     * looks for an is-method will not find it.
     */
    public boolean getIsDeleted() {
        return this.IsDeleted;
    }

    public String getName() {
        return this.Name;
    }

    public String getNameInitials() {
        return this.NameInitials;
    }

    public String getPhotoBlobId() {
        return this.PhotoBlobId;
    }

    public String getPhotoUrl() {
        return this.PhotoUrl;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public void setFullName(String fullName) {
        this.FullName = fullName;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.IsDeleted = isDeleted;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setNameInitials(String nameInitials) {
        this.NameInitials = nameInitials;
    }

    public void setPhotoBlobId(String photoBlobId) {
        this.PhotoBlobId = photoBlobId;
    }

    public void setPhotoUrl(String photoUrl) {
        this.PhotoUrl = photoUrl;
    }
}
