/*
 * Profile record for one user on a card, set entirely by the constructor and read only through
 * getters, since there are no setters. RepoUserCard fills it field by field from a UserDetail. The
 * property list is kept as the reference passed in.
 */
package com.jalvovel.zenvovia.repository.userprofile;

import java.io.Serializable;
import java.util.ArrayList;

public class ProfileDetail implements Serializable {

    private String Biography;
    private String Email;
    private String FirstName;
    private String Id;
    private String LastName;
    /**
     * Name is stored apart from FirstName and LastName, and nothing here joins or derives them.
     */
    private String Name;
    private String Organization;
    private String PhoneNumber;
    private String Photo;
    /**
     * getPropertyList returns this same reference. When built by RepoUserCard it is never null,
     * because an empty list is passed when the source has no properties.
     */
    private ArrayList <ProfileProperty> PropertyList;
    private String ThumbnailRelativePathWithSignature;
    private String Title;

    /**
     * Most parameters are adjacent strings, so swapping two arguments still compiles. RepoUserCard
     * passes the UserDetail values in exactly this order: biography, email, first name, id, last
     * name, name, organization, phone, photo, properties, thumbnail path, title.
     */
    public ProfileDetail(String biography, String email, String firstName, String id, String lastName, String name, String organization, String phoneNumber, String photo, ArrayList<ProfileProperty> propertyList, String thumbnailRelativePathWithSignature, String title) {
        Biography = biography;
        Email = email;
        FirstName = firstName;
        Id = id;
        LastName = lastName;
        Name = name;
        Organization = organization;
        PhoneNumber = phoneNumber;
        Photo = photo;
        PropertyList = propertyList;
        ThumbnailRelativePathWithSignature = thumbnailRelativePathWithSignature;
        Title = title;
    }

    public String getBiography() {
        return Biography;
    }

    public String getEmail() {
        return Email;
    }

    public String getFirstName() {
        return FirstName;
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

    public String getOrganization() {
        return Organization;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getPhoto() {
        return Photo;
    }

    public ArrayList<ProfileProperty> getPropertyList() {
        return PropertyList;
    }

    public String getThumbnailRelativePathWithSignature() {
        return ThumbnailRelativePathWithSignature;
    }

    public String getTitle() {
        return Title;
    }
}
