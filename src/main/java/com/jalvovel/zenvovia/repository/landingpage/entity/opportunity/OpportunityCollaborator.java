/*
 * Describes one person taking part in an opportunity: ids, names, initials, email and photo
 * references, all as plain strings. OpportunityInfo holds a list of these in Collaborators.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity.opportunity;

import java.io.Serializable;

/**
 * Getters return the fields exactly as stored, with no trimming or checks, and null for any field
 * the source left out. NameInitials is kept as given and is not derived from FullName, so the two
 * can disagree.
 */
public class OpportunityCollaborator implements Serializable {

    private String Email;
    private String FullName;
    private String Id;
    private String NameInitials;
    private String PhotoBlobId;
    private String PhotoUrl;
    private String UserName;

    public String getEmail() {
        return Email;
    }

    public String getFullName() {
        return FullName;
    }

    public String getId() {
        return Id;
    }

    public String getNameInitials() {
        return NameInitials;
    }

    public String getPhotoBlobId() {
        return PhotoBlobId;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public String getUserName() {
        return UserName;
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

    public void setNameInitials(String nameInitials) {
        NameInitials = nameInitials;
    }

    public void setPhotoBlobId(String photoBlobId) {
        PhotoBlobId = photoBlobId;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
