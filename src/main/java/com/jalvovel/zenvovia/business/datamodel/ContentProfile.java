package com.jalvovel.zenvovia.business.datamodel;

/**
 * Content profile metadata DTO class.
 *
 * Id is the profile version id, not the profile id.
 */
public class ContentProfile {
    /**
     * Field names are capitalized to match the JSON keys, since there are no serialization
     * annotations.
     */
    private String Name;
    private String LastModifyTime;
    private String TeamSiteId;
    private String ProfileId;
    /**
     * Profile version id
     */
    private String Id;
    private String ProfileName;

    /**
     * Two profiles are equal when their profile ids match, even with different version ids.
     * hashCode is not overridden, so hash-based collections won't group equal profiles.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o.getClass() == this.getClass()) {
            ContentProfile that = (ContentProfile) o;
            String profileId = that.getProfileId();

            // A null profileId only matches another null profileId.
            return profileId == null ? this.getProfileId() == null : profileId.equals(this.getProfileId());
        }
        return false;
    }

    /**
     * Profile version id, not profile id.
     *
     * @see #getProfileId()
     */
    public String getId() {
        return Id;
    }

    public String getLastModifyTime() {
        return LastModifyTime;
    }

    public String getName() {
        return Name;
    }

    public String getProfileId() {
        return ProfileId;
    }

    public String getProfileName() {
        return ProfileName;
    }

    public String getTeamSiteId() {
        return TeamSiteId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setLastModifyTime(String lastModifyTime) {
        LastModifyTime = lastModifyTime;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setProfileId(String profileId) {
        ProfileId = profileId;
    }

    public void setProfileName(String profileName) {
        ProfileName = profileName;
    }

    public void setTeamSiteId(String teamSiteId) {
        TeamSiteId = teamSiteId;
    }
}
