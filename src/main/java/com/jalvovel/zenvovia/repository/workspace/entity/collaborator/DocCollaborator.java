/*
 * Holds one collaborator of a document: identity, contact details, photo, timestamps, deletion and
 * inheritance flags, and a DocCollaboratorRole. Instances come from either constructor and are
 * then filled in with setters. Two instances are equal when user name and id match together.
 * isViewUI works out a visibility flag from isMe and the role and writes it back into viewUI, so
 * that field holds both computed and manually set values.
 */
package com.jalvovel.zenvovia.repository.workspace.entity.collaborator;

import java.io.Serializable;

public class DocCollaborator implements Serializable {
    private String DateCreated;
    private String DateLastModified;
    private String Email;
    private String FullName;
    private String Id;
    private boolean IsDeleted;
    private boolean IsInherited;
    private boolean IsMe;
    private String NameInitials;
    private DocCollaboratorRole Role;
    private String PhotoBlobId;
    private String PhotoUrl;
    private String UserName;

    /**
     * Written by setViewUI and by isViewUI, so its value depends on which ran last. It stays false
     * until one of them writes it.
     */
    private boolean viewUI = false;

    /**
     * Sets only the identity and naming fields, so the role starts null and the flags start false.
     * If setMe(true) is called later, call setRole before isViewUI, because a switch on a null
     * role throws NullPointerException.
     */
    public DocCollaborator(String email, String fullName, String id, String nameInitials, String userName) {
        this.Email = email;
        this.FullName = fullName;
        this.Id = id;
        this.NameInitials = nameInitials;
        this.UserName = userName;
    }

    @Override
    public boolean equals(Object obj) {
        // This side's user name and id must be non-null, or equals throws NullPointerException.
        // The other side's values may be null, which simply gives false.
        if (obj instanceof DocCollaborator) {
            DocCollaborator docCollaborator = (DocCollaborator) obj;
            return getUserName().equals(docCollaborator.getUserName()) && getId().equals(docCollaborator.getId());
        }
        // Reached for null or any other type. Object.equals compares references, and obj is not a
        // DocCollaborator here, so the result is false.
        return super.equals(obj);
    }

    public String getDateCreated() {
        return this.DateCreated;
    }

    public String getDateLastModified() {
        return this.DateLastModified;
    }

    public String getEmail() {
        return this.Email;
    }

    public String getFullName() {
        return this.FullName;
    }

    public String getId() {
        return this.Id;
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

    public DocCollaboratorRole getRole() {
        return this.Role;
    }

    public String getUserName() {
        return this.UserName;
    }

    public boolean isDeleted() {
        return this.IsDeleted;
    }

    public boolean isInherited() {
        return this.IsInherited;
    }

    public boolean isMe() {
        return this.IsMe;
    }

    /**
     * Recomputes the flag only when isMe is true: Owner or Manager gives true and Viewer gives
     * false, and the result is stored in viewUI. Unknown matches no case, so the earlier stored
     * value comes back. When isMe is false, the stored value is returned as it is, for example
     * whatever setViewUI last set.
     */
    public boolean isViewUI() {
        if(isMe()){
            switch (getRole()) {
                case Owner:
                    viewUI = true;
                    break;
                case Manager:
                    viewUI = true;
                    break;
                case Viewer:
                    viewUI = false;
                    break;
            }
        }
        return viewUI;
    }

    public void setDateCreated(String dateCreated) {
        this.DateCreated = dateCreated;
    }

    public void setDateLastModified(String dateLastModified) {
        this.DateLastModified = dateLastModified;
    }

    public void setDeleted(boolean isDeleted) {
        this.IsDeleted = isDeleted;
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

    public void setInherited(boolean isInherited) {
        this.IsInherited = isInherited;
    }

    public void setMe(boolean isMe) {
        this.IsMe = isMe;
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

    public void setRole(DocCollaboratorRole collaboratorRole) {
        this.Role = collaboratorRole;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public void setViewUI(boolean viewUI) {
        this.viewUI = viewUI;
    }

    /**
     * Sets every field except PhotoUrl and viewUI, which stay null and false until their setters
     * run.
     */
    public DocCollaborator(String dateCreated, String dateLastModified, String email, String fullName, String id, boolean isDeleted, boolean isInherited, boolean isMe, String nameInitials, DocCollaboratorRole collaboratorRole, String photoBlobId, String userName) {
        this.DateCreated = dateCreated;
        this.DateLastModified = dateLastModified;
        this.Email = email;
        this.FullName = fullName;
        this.Id = id;
        this.IsDeleted = isDeleted;
        this.IsInherited = isInherited;
        this.IsMe = isMe;
        this.NameInitials = nameInitials;
        this.Role = collaboratorRole;
        this.PhotoBlobId = photoBlobId;
        this.UserName = userName;
    }
}
