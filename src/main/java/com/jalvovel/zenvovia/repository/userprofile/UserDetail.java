/*
 * Carries one user's data for the card: names, email, phone, organization, title, biography,
 * photo, a signed thumbnail path and a list of extra properties. The class has only getters and
 * sets no field itself, so each value stays null unless the object was filled from outside, for
 * example by Java deserialisation, which Serializable allows.
 */
package com.jalvovel.zenvovia.repository.userprofile;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One user's details on the mobile user card.
 */
public class UserDetail implements Serializable {

    private String biography;
    private String email;
    private String firstName;
    private String id;
    private String lastName;
    private String name;
    private String organization;
    private String phoneNumber;
    private String photo;
    /**
     * Each entry carries its own visibility flag, and this list is returned as stored, so any
     * filtering of hidden properties is up to the reader.
     */
    private ArrayList<UserProperty> propertyList;
    private String thumbnailRelativePathWithSignature;
    private String title;

    public String getBiography() {
        return biography;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public String getOrganization() {
        return organization;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoto() {
        return photo;
    }

    public ArrayList<UserProperty> getPropertyList() {
        return propertyList;
    }

    public String getThumbnailRelativePathWithSignature() {
        return thumbnailRelativePathWithSignature;
    }

    public String getTitle() {
        return title;
    }
}
