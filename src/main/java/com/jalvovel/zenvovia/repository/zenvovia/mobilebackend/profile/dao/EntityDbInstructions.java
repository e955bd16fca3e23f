/*
 * Holds the instructions stored for one file, keyed by tenant, user, profile version, file id and
 * full path. MBProfileDao saves the whole list with insertInstructions and reads it back only by
 * full path, through getInstructionsByFullPath.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao;

import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityInstructions;

import java.util.List;

public class EntityDbInstructions {

    /**
     * The key strings start empty rather than null.
     */
    private String tenant = "";

    private String userId = "";

    private String profileVersionId = "";

    private String fileId = "";

    private String fullPath = "";

    /**
     * Null until setInstructions is called. The setter keeps the reference it is given, so the
     * caller's list and this field are the same object.
     */
    private List<EntityInstructions> instructions;  //INSTRUÇÕES ARQUIVOS

    public String getFileId() {
        return fileId;
    }

    public String getFullPath() {
        return fullPath;
    }

    public List<EntityInstructions> getInstructions() {
        return instructions;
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

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setInstructions(List<EntityInstructions> instructions) {
        this.instructions = instructions;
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
