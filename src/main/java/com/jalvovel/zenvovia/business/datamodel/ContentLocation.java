/*
 * A Serializable holder of six string values that place content under a content profile. They are
 * the profile id and its version id, the user's default profile id and its version id, and the
 * profile's full path given both as names and as ids. The class only stores what the setters pass
 * in. All fields start null and nothing checks them.
 */
package com.jalvovel.zenvovia.business.datamodel;

import java.io.Serializable;

public class ContentLocation implements Serializable {
    /**
     * This is the profile id. It is kept apart from ContentProfileVersionId, the same way
     * ContentProfile separates ProfileId from Id.
     */
    private String ContentProfileId;
    /**
     * The user's default profile id; its version id is held in UserDefaultContentProfileVersionId.
     */
    private String UserDefaultContentProfileId;
    /**
     * The path given as names; its id counterpart is ContentProfileFullPathId.
     */
    private String ContentProfileFullPathName;
    private String ContentProfileFullPathId;
    private String ContentProfileVersionId;
    private String UserDefaultContentProfileVersionId;

    public String getContentProfileFullPathId() {
        return ContentProfileFullPathId;
    }

    public String getContentProfileFullPathName() {
        return ContentProfileFullPathName;
    }

    public String getContentProfileId() {
        return ContentProfileId;
    }

    public String getContentProfileVersionId() {
        return ContentProfileVersionId;
    }

    public String getUserDefaultContentProfileId() {
        return UserDefaultContentProfileId;
    }

    public String getUserDefaultContentProfileVersionId() {
        return UserDefaultContentProfileVersionId;
    }

    public void setContentProfileFullPathId(String contentProfileFullPathId) {
        ContentProfileFullPathId = contentProfileFullPathId;
    }

    public void setContentProfileFullPathName(String contentProfileFullPathName) {
        ContentProfileFullPathName = contentProfileFullPathName;
    }

    public void setContentProfileId(String contentProfileId) {
        ContentProfileId = contentProfileId;
    }

    public void setContentProfileVersionId(String contentProfileVersionId) {
        ContentProfileVersionId = contentProfileVersionId;
    }

    public void setUserDefaultContentProfileId(String userDefaultContentProfileId) {
        UserDefaultContentProfileId = userDefaultContentProfileId;
    }

    public void setUserDefaultContentProfileVersionId(String userDefaultContentProfileVersionId) {
        UserDefaultContentProfileVersionId = userDefaultContentProfileVersionId;
    }
}
