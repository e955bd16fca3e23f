/*
 * Holds the information stored for one item, keyed by item id together with tenant, user, profile
 * version and full path. MBProfileDao saves it with insertItemInfo and reads it back by item id
 * through getItemInfo. No read by full path is declared for this type.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao;

import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityItemInfo;

public class EntityDbItemInfo {

    /**
     * The key strings default to empty, not null.
     */
    private String tenant = "";

    private String userId = "";

    private String profileVersionId = "";

    private String itemId = "";

    private String fullPath = "";

    /**
     * Null until setItemInfo is called.
     */
    private EntityItemInfo itemInfo;

    public String getFullPath() {
        return fullPath;
    }
    public String getItemId() {
        return itemId;
    }
    public EntityItemInfo getItemInfo() {
        return itemInfo;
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

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
    public void setItemInfo(EntityItemInfo itemInfo) {
        this.itemInfo = itemInfo;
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
