/*
 * Mutable record for one profile: text identifiers, string timestamps, two flags and a nested
 * EntityProfileSettings, each read and written through its own getter and setter with no
 * validation or conversion. A fresh instance has id and profileId set to an empty string, every
 * other object field null and both flags false.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

public class EntityProfile {
    private String createTime;
    private String description;
    /**
     * Starts as an empty string rather than null, so getId on a new instance is non-null; setId
     * stores whatever it is given, null included.
     */
    private String id ="";
    /**
     * By JavaBeans naming, isPredicted and setPredicted expose this as the property predicted, not
     * isPredicted; the same holds for isPublished.
     */
    private boolean isPredicted;
    private boolean isPublished;
    private String lastModifyTime;
    private String name;
    private String profileId ="";
    private String profileName;
    /**
     * Null until setSettings runs; the settings object has only final fields, so a change means
     * passing a whole new instance.
     */
    private EntityProfileSettings settings;
    private String teamSiteId;
    private String thumbnailId;

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getName() {
        return name;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    public EntityProfileSettings getSettings() {
        return settings;
    }

    public String getTeamSiteId() {
        return teamSiteId;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public boolean isPredicted() {
        return isPredicted;
    }

    public boolean isPublished() {
        return isPublished;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPredicted(boolean predicted) {
        isPredicted = predicted;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setPublished(boolean published) {
        isPublished = published;
    }

    public void setSettings(EntityProfileSettings settings) {
        this.settings = settings;
    }

    public void setTeamSiteId(String teamSiteId) {
        this.teamSiteId = teamSiteId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }
}
