/*
 * Extends the profile entity with the tenant, the user and a position, which together place a
 * profile among one account's stored profiles. toDbProfiles builds a row from a plain profile.
 * Because the row is still an EntityProfile, ProfileRefreshFunction can hand it back as a profile
 * unchanged.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao;

import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityProfile;

public class EntityDbProfile extends EntityProfile {

    private String tenant = "";   //ID TENANT

    private String userId = "";  //ID USUARIO

    /**
     * Holds a position number, not an id. An int field defaults to 0 when it is not set.
     */
    private int order;  //ORDEM

    /**
     * Copies the profile one field at a time through its getters and setters, so any EntityProfile
     * field not listed here keeps its default in the result. A null profiles argument throws
     * NullPointerException at the first getter call. Example: toDbProfiles(p, "t1", "u1", 2)
     * returns a row with tenant t1, user u1, order 2, and p's id, name, settings and times.
     */
    public static EntityDbProfile toDbProfiles(EntityProfile profiles,
                                               String tenant,
                                               String userId,
                                               int order) {
        EntityDbProfile entity = new EntityDbProfile();
        entity.setTenant(tenant);
        entity.setUserId(userId);
        entity.setOrder(order);
        entity.setId(profiles.getId());
        entity.setName(profiles.getName());
        entity.setProfileId(profiles.getProfileId());
        entity.setProfileName(profiles.getProfileName());
        entity.setTeamSiteId(profiles.getTeamSiteId());
        entity.setThumbnailId(profiles.getThumbnailId());
        entity.setDescription(profiles.getDescription());
        entity.setSettings(profiles.getSettings());
        entity.setPublished(profiles.isPublished());
        entity.setPredicted(profiles.isPredicted());
        entity.setCreateTime(profiles.getCreateTime());
        entity.setLastModifyTime(profiles.getLastModifyTime());
        return entity;
    }

    public int getOrder() {
        return order;
    }

    public String getTenant() {
        return tenant;
    }

    public String getUserId() {
        return userId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
