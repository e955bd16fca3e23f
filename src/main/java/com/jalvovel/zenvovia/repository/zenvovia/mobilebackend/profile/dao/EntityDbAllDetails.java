/*
 * Holds one stored copy of a file's full details, keyed by tenant, user, profile version, file id
 * and full path. MBProfileDao saves the whole object with insertAllDetails and reads it back
 * either by file id or by full path.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao;

import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityAllDetails;

public class EntityDbAllDetails {

    /**
     * The key strings start empty rather than null, so a key that was never set reads as an empty
     * string.
     */
    private String tenant = ""; //ID TENANT

    private String userId = ""; //ID USUARIO

    private String profileVersionId = "";   //ID PERFIL DE VERSÃO

    private String fileId = ""; //ID ARQUIVO

    private String fullPath = ""; //PATH COMPLETO

    /**
     * Stays null until setDetails is called, so a row built but never filled returns null here.
     */
    private EntityAllDetails details; //DETALHES ENTIDADE

    public EntityAllDetails getDetails() {
        return details;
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

    public void setDetails(EntityAllDetails details) {
        this.details = details;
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
