/*
 * Holds the ask-expert entries stored for one file, keyed by tenant, user, profile version, file
 * id and full path. MBProfileDao saves it with insertDiscussions and reads it back by full path,
 * not by file id.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao;

import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityAskExpert;

import java.util.List;

public class EntityDbDiscussions {

    /**
     * Every key string starts empty rather than null, so an unset key reads as an empty string.
     */
    private String tenant = "";

    private String userId = "";

    private String profileVersionId = "";

    private String fileId = "";

    private String fullPath = "";

    /**
     * Null until setAskExperts is called. The setter keeps the list reference it is given, so
     * later changes made through another holder of that list show up here.
     */
    private List<EntityAskExpert> askExperts; //DISCUSSION USUARIO

    public List<EntityAskExpert> getAskExperts() {
        return askExperts;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFullPath() {
        return fullPath;
    }

    public String getProfileVersionId() {
        return profileVersionId;
    }

    public String getTenant() {
        return tenant;
    }

    public String getUserId() {
        return userId;
    }

    public void setAskExperts(List<EntityAskExpert> askExperts) {
        this.askExperts = askExperts;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setProfileVersionId(String profileVersionId) {
        this.profileVersionId = profileVersionId;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
