/*
 * Holds the item list stored for one folder, keyed by folder id rather than file id, along with
 * tenant, user, profile version and full path. MBProfileDao saves it with insertFolderItems and
 * can read it back either by folder id or by full path.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao;

import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFolderItems;

public class EntityDbFolderItems {

    /**
     * The key strings default to empty, not null.
     */
    private String tenant = "";

    private String userId = "";

    private String profileVersionId = "";

    private String folderId = "";

    private String fullPath = "";

    /**
     * Null until setItems is called.
     */
    private EntityFolderItems items;

    public String getFolderId() {
        return folderId;
    }

    public String getFullPath() {
        return fullPath;
    }

    public EntityFolderItems getItems() {
        return items;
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

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setItems(EntityFolderItems items) {
        this.items = items;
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
