/*
 * A plain holder for a default profile, with the same six string values as ContentProfile: name,
 * last modify time, team site id, profile id, id and profile name.
 */
package com.jalvovel.zenvovia.business.datamodel;

/**
 * Unlike ContentProfile, this class does not override equals, so two instances are equal only when
 * they are the same object. All fields start null.
 */
public class DefaultProfileV1 {
    private String name;
    private String  lastModifyTime;
    private String  teamSiteId;
    private String  profileId;
    private String  id;
    private String  profileName;

    public String getId() { return id; }

    public String getLastModifyTime() { return lastModifyTime; }

    public String getName() {
        return name;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getTeamSiteId() {
        return teamSiteId;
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

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setTeamSiteId(String teamSiteId) {
        this.teamSiteId = teamSiteId;
    }
}
