/*
 * Holds the file information stored for one path, keyed by tenant, user, profile version, file id
 * and full path. MBProfileDao saves it with insertFilesInfo, and getFilesInfo takes a version id
 * and a full path that line up with profileVersionId and fullPath here.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao;

import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFilesInfo;

public class EntityDbFilesInfo {

    /**
     * The key strings default to empty, not null.
     */
    private String tenant = "";

    private String userId = "";

    private String profileVersionId = "";

    private String fileId = "";

    private String fullPath = "";

    /**
     * Null until setInfo is called. A row that was never filled returns null from getInfo.
     */
    private EntityFilesInfo info;    //INFORMAÇÃO ARQUIVOS

    public String getFileId() {
        return fileId;
    }

    public String getFullPath() {
        return fullPath;
    }

    public EntityFilesInfo getInfo() {
        return info;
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

    public void setInfo(EntityFilesInfo info) {
        this.info = info;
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
