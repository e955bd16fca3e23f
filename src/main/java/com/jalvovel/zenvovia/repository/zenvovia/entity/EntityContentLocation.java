/*
 * Holds eight string identifiers and names that locate a piece of content: a profile and its
 * version, a user default content profile and its version, a content profile and its version, and
 * the full path as both ids and names. Each field is read and written only through its own getter
 * and setter, with no checks or derived values, so a field stays null until it is set. The class
 * implements Serializable, and since every field is a String, default Java serialization writes
 * all eight.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import java.io.Serializable;

public class EntityContentLocation implements Serializable {

    /**
     * Field names start with a capital letter, so the setters can assign them without a this.
     * prefix; the lower-case parameter names never shadow them.
     */
    private String ProfileId;
    private String ProfileVersionId;
    private String UserDefaultContentProfileId;
    private String UserDefaultContentProfileVersionId;
    private String ContentProfileId;
    private String ContentProfileVersionId;
    private String ProfileFullPathId;
    private String ProfileFullPathName;

    public String getContentProfileId() {
        return ContentProfileId;
    }

    public String getContentProfileVersionId() {
        return ContentProfileVersionId;
    }

    public String getProfileFullPathId() {
        return ProfileFullPathId;
    }

    public String getProfileFullPathName() {
        return ProfileFullPathName;
    }

    public String getProfileId() {
        return ProfileId;
    }

    public String getProfileVersionId() {
        return ProfileVersionId;
    }

    public String getUserDefaultContentProfileId() {
        return UserDefaultContentProfileId;
    }

    public String getUserDefaultContentProfileVersionId() {
        return UserDefaultContentProfileVersionId;
    }

    public void setContentProfileId(String contentProfileId) {
        ContentProfileId = contentProfileId;
    }

    public void setContentProfileVersionId(String contentProfileVersionId) {
        ContentProfileVersionId = contentProfileVersionId;
    }

    public void setProfileFullPathId(String profileFullPathId) {
        ProfileFullPathId = profileFullPathId;
    }

    public void setProfileFullPathName(String profileFullPathName) {
        ProfileFullPathName = profileFullPathName;
    }

    public void setProfileId(String profileId) {
        ProfileId = profileId;
    }

    public void setProfileVersionId(String profileVersionId) {
        ProfileVersionId = profileVersionId;
    }

    public void setUserDefaultContentProfileId(String userDefaultContentProfileId) {
        UserDefaultContentProfileId = userDefaultContentProfileId;
    }

    public void setUserDefaultContentProfileVersionId(String userDefaultContentProfileVersionId) {
        UserDefaultContentProfileVersionId = userDefaultContentProfileVersionId;
    }

    @Override
    public String toString() {
        // Lists the fields in a different order from their declaration, with the two user default
        // fields last; a null field prints as 'null' inside the quotes.
        return "EntityContentLocation{" +
                "ProfileId='" + ProfileId + '\'' +
                ", ProfileVersionId='" + ProfileVersionId + '\'' +
                ", ContentProfileId='" + ContentProfileId + '\'' +
                ", ContentProfileVersionId='" + ContentProfileVersionId + '\'' +
                ", ProfileFullPathId='" + ProfileFullPathId + '\'' +
                ", ProfileFullPathName='" + ProfileFullPathName + '\'' +
                ", UserDefaultContentProfileId='" + UserDefaultContentProfileId + '\'' +
                ", UserDefaultContentProfileVersionId='" + UserDefaultContentProfileVersionId + '\'' +
                '}';
    }
}
