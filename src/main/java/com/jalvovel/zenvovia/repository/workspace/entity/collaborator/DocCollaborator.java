package com.jalvovel.zenvovia.repository.workspace.entity.collaborator;

import java.io.Serializable;

/**
 * Collaborator on a document. Fields are capitalised, which appears to match the serialized key
 * names so that reflection-based mapping can fill them by name.
 */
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
     * Cached visibility flag; it starts false and changes only through setViewUI or isViewUI when
     * this collaborator is the current user.
     */
    private boolean viewUI = false;

    public DocCollaborator(String email, String fullName, String id, String nameInitials, String userName) {
        this.Email = email;
        this.FullName = fullName;
        this.Id = id;
        this.NameInitials = nameInitials;
        this.UserName = userName;
    }

    /**
     * Two collaborators are equal when both user name and id match. A null user name or id on this
     * side throws NullPointerException. hashCode is not overridden, so hash-based collections will
     * not group equal collaborators.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DocCollaborator) {
            DocCollaborator docCollaborator = (DocCollaborator) obj;
            return getUserName().equals(docCollaborator.getUserName()) && getId().equals(docCollaborator.getId());
        }
        // Non-collaborator objects fall back to identity comparison, which is always false for a
        // different type.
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
     * For the current user, Owner and Manager set viewUI to true and Viewer sets it to false, and
     * the result is stored. Unknown leaves the previous value. A null role while isMe is true
     * throws NullPointerException in the switch. For anyone else the stored value is returned
     * unchanged.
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

    public void setDateCreated(String str) {
        this.DateCreated = str;
    }

    public void setDateLastModified(String str) {
        this.DateLastModified = str;
    }

    public void setDeleted(boolean z) {
        this.IsDeleted = z;
    }

    public void setEmail(String str) {
        this.Email = str;
    }

    public void setFullName(String str) {
        this.FullName = str;
    }

    public void setId(String str) {
        this.Id = str;
    }

    public void setInherited(boolean z) {
        this.IsInherited = z;
    }

    public void setMe(boolean z) {
        this.IsMe = z;
    }

    public void setNameInitials(String str) {
        this.NameInitials = str;
    }

    public void setPhotoBlobId(String str) {
        this.PhotoBlobId = str;
    }

    public void setPhotoUrl(String str) {
        this.PhotoUrl = str;
    }

    public void setRole(DocCollaboratorRole collaboratorRole) {
        this.Role = collaboratorRole;
    }

    public void setUserName(String str) {
        this.UserName = str;
    }

    public void setViewUI(boolean viewUI) {
        this.viewUI = viewUI;
    }

    /**
     * Full constructor in field order. PhotoUrl is not among its parameters and stays null until
     * setPhotoUrl is called.
     */
    public DocCollaborator(String str, String str2, String str3, String str4, String str5, boolean z, boolean z2, boolean z3, String str6, DocCollaboratorRole collaboratorRole, String str7, String str8) {
        this.DateCreated = str;
        this.DateLastModified = str2;
        this.Email = str3;
        this.FullName = str4;
        this.Id = str5;
        this.IsDeleted = z;
        this.IsInherited = z2;
        this.IsMe = z3;
        this.NameInitials = str6;
        this.Role = collaboratorRole;
        this.PhotoBlobId = str7;
        this.UserName = str8;
    }
}
