/*
 * A plain data holder for one workflow identity record, carrying an id, names, email, thumbnail
 * references, a team site id and type fields. Every field is set and read through its own accessor
 * pair, with no validation or derived values.
 */
package com.jalvovel.zenvovia.repository.engagement.entity;

public class EntityWfIdentityCommon {
    private String DefaultTeamSiteId;
    private String Email;
    private String FirstName;
    private String FullName;
    private String Id;
    /**
     * Primitive flags start false and UserType starts at 0 when no setter is called, unlike the
     * String fields, which start null.
     */
    private boolean IsDefault;
    private boolean IsDeleted;
    private String LastName;
    private String Name;
    private String PhotoThumbnailId;
    private String ThumbnailRelativePathWithSignature;
    private String Type;
    private int UserType;

    public String getDefaultTeamSiteId() {
        return DefaultTeamSiteId;
    }

    public String getEmail() {
        return Email;
    }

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

    public String getName() {
        return Name;
    }

    public String getPhotoThumbnailId() {
        return PhotoThumbnailId;
    }

    public String getThumbnailRelativePathWithSignature() {
        return ThumbnailRelativePathWithSignature;
    }

    public String getType() {
        return Type;
    }

    public int getUserType() {
        return UserType;
    }

    /**
     * The boolean accessors drop the Is prefix: isDefault and setDefault read and write IsDefault,
     * and isDeleted and setDeleted read and write IsDeleted.
     */
    public boolean isDefault() {
        return IsDefault;
    }

    public boolean isDeleted() {
        return IsDeleted;
    }

    public void setDefault(boolean aDefault) {
        IsDefault = aDefault;
    }

    public void setDefaultTeamSiteId(String defaultTeamSiteId) {
        DefaultTeamSiteId = defaultTeamSiteId;
    }

    public void setDeleted(boolean deleted) {
        IsDeleted = deleted;
    }

    public void setEmail(String email) {
        Email = email;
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

    public void setName(String name) {
        Name = name;
    }

    public void setPhotoThumbnailId(String photoThumbnailId) {
        PhotoThumbnailId = photoThumbnailId;
    }

    public void setThumbnailRelativePathWithSignature(String thumbnailRelativePathWithSignature) {
        ThumbnailRelativePathWithSignature = thumbnailRelativePathWithSignature;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }
}
