/*
 * A serializable data holder for one collaborator entry, with string profile fields, a list of
 * strings, a role and five boolean flags. Each getter returns the stored field as it is, and each
 * setter overwrites one field. The class does no validation, parsing or defaulting, so a field
 * read before its setter has run returns null for objects and false for booleans. The boolean
 * accessors follow the isX/setX pairing even where the field carries an Is prefix: for example,
 * setDeleted and isDeleted both work on IsDeleted.
 */
package com.jalvovel.zenvovia.adapter.collaborators;

import com.jalvovel.zenvovia.repository.workspace.entity.collaborator.DocCollaboratorRole;

import java.io.Serializable;
import java.util.List;

public class OperationCollaborator implements Serializable {

    /**
     * The creation and last-modified dates are plain strings that are never parsed here, so their
     * format is whatever the caller supplied.
     */
    private String DateCreated;
    private String DateLastModified;
    private String Email;
    private String FullName;
    private String Id;
    private String Name;
    private String NameInitials;
    private String PhotoBlobId;
    private String ShortName;
    private String Thumbnail;
    private String Title;
    private String TitleClass;
    private String UserName;
    /**
     * setElement keeps the caller's list reference rather than a copy, so later changes to that
     * list are visible through getElement.
     */
    private List<String> element;

    private boolean disabled;
    private boolean selected;
    /**
     * These fields keep the Is prefix, but their accessors drop it: setMe/isMe,
     * setInherited/isInherited and setDeleted/isDeleted.
     */
    private boolean IsMe;
    private boolean IsInherited; //继承得来?
    private boolean IsDeleted;
    /**
     * Stays null until setRole is called, and getRole hands back the same instance.
     */
    private DocCollaboratorRole Role;

    public String getDateCreated() {
        return DateCreated;
    }

    public String getDateLastModified() {
        return DateLastModified;
    }

    public List<String> getElement() {
        return element;
    }

    public String getEmail() {
        return Email;
    }

    public String getFullName() {
        return FullName;
    }

    public String getId() {
        return Id;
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

    public DocCollaboratorRole getRole() {
        return Role;
    }

    public String getShortName() {
        return ShortName;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public String getTitle() {
        return Title;
    }

    public String getTitleClass() {
        return TitleClass;
    }

    public String getUserName() {
        return UserName;
    }

    public boolean isDeleted() {
        return IsDeleted;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isInherited() {
        return IsInherited;
    }

    public boolean isMe() {
        return IsMe;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public void setDateLastModified(String dateLastModified) {
        DateLastModified = dateLastModified;
    }

    /**
     * Writes IsDeleted; the setter is named without the Is prefix so that it pairs with isDeleted.
     */
    public void setDeleted(boolean deleted) {
        IsDeleted = deleted;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setElement(List<String> element) {
        this.element = element;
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

    /**
     * Writes IsInherited, which is read back through isInherited.
     */
    public void setInherited(boolean inherited) {
        IsInherited = inherited;
    }

    /**
     * Writes IsMe, which is read back through isMe.
     */
    public void setMe(boolean me) {
        IsMe = me;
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

    public void setRole(DocCollaboratorRole role) {
        Role = role;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setTitleClass(String titleClass) {
        TitleClass = titleClass;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
