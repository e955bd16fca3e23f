/*
 * Carries a collaborator's profile: email, names, initials, a deleted flag and photo references.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.collabrator;

public class EntityCollaboratorUser {
    /**
     * Capitalized field names match keys spelled the same way for a mapper that binds by field
     * name.
     */
    private String Email;
    private String FullName;
    private String Id;
    private String Name;
    /**
     * Stored as given; nothing here computes the initials from Name or FullName.
     */
    private String NameInitials;
    /**
     * Read through getIsDeleted rather than isDeleted; false when unset.
     */
    private boolean IsDeleted;
    /**
     * The three photo fields are independent strings, and no field here is derived from another.
     */
    private String PhotoBlobId;
    private String PhotoRelativeUrl;
    private String PhotoUrl;

    public String getEmail() {
        return Email;
    }

    public String getFullName() {
        return FullName;
    }

    public String getId() {
        return Id;
    }

    public boolean getIsDeleted() {
        return IsDeleted;
    }

    public String getName() {
        return Name;
    }

    public String getNameInitials() {
        return NameInitials;
    }

    public String getPhotoBlobId() {
        return PhotoBlobId;
    }

    public String getPhotoRelativeUrl() {
        return PhotoRelativeUrl;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsDeleted(boolean deleted) {
        IsDeleted = deleted;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNameInitials(String nameInitials) {
        NameInitials = nameInitials;
    }

    public void setPhotoBlobId(String photoBlobId) {
        PhotoBlobId = photoBlobId;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }
}
