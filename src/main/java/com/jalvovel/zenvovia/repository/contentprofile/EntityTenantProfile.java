/*
 * Holds one tenant profile version as returned by ProfileApi.profileVersions, as a plain
 * serializable bean with a getter and setter per field and no logic.
 * RepoContentProfile.convertAndSaveProfiles copies only part of these fields into
 * EntityContentProfile rows and uses the default flag to store a preferred version id.
 */
package com.jalvovel.zenvovia.repository.contentprofile;

import java.io.Serializable;

/**
 * Field names keep their capitalized spelling, and renaming any of them changes the Java
 * serialized form of this class.
 */
public class EntityTenantProfile implements Serializable {
    private String Id;
    private String ProfileId;
    private String Name;
    /**
     * LogoUrl, the other logo fields, the colours and the landing page flags are not copied by
     * convertAndSaveProfiles, so they are dropped when profiles are cached as
     * EntityContentProfile.
     */
    private String LogoUrl;
    private String ProfileName;
    /**
     * Colour values are held as plain strings; nothing here parses or checks them.
     */
    private String PrimiryHighLightColor;
    private String SecondryHighLightColor;
    private String TeamSiteId;
    /**
     * Kept as a string rather than a date type and copied unchanged into
     * EntityContentProfile.setLastModifyTime.
     */
    private String LastModifyTime;
    private String LogoBlobId;
    private String LogoRelativePathWithSignature;
    private boolean EnableLandingPage;
    private boolean EnableNewLandingPage;
    /**
     * Only profiles with this flag set have their Id written to shared preferences during
     * conversion; when several are set, each write replaces the last, so the last one in list
     * order is kept.
     */
    private boolean IsDefault;
    private boolean IsPublished;

    /**
     * Id is copied to EntityContentProfile.setId and is the value stored for a default profile;
     * ProfileId is a separate value copied to setProfileId.
     */
    public String getId() {
        return Id;
    }

    public String getProfileId() {
        return ProfileId;
    }

    public String getName() {
        return Name;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public String getProfileName() {
        return ProfileName;
    }

    public String getPrimiryHighLightColor() {
        return PrimiryHighLightColor;
    }

    public String getSecondryHighLightColor() {
        return SecondryHighLightColor;
    }

    public String getTeamSiteId() {
        return TeamSiteId;
    }

    public String getLastModifyTime() {
        return LastModifyTime;
    }

    public String getLogoBlobId() {
        return LogoBlobId;
    }

    public String getLogoRelativePathWithSignature() {
        return LogoRelativePathWithSignature;
    }

    public boolean isEnableLandingPage() {
        return EnableLandingPage;
    }

    public boolean isEnableNewLandingPage() {
        return EnableNewLandingPage;
    }

    /**
     * The getter name comes from the field IsDefault plus the boolean "is" prefix, giving
     * isIsDefault, the exact name RepoContentProfile calls.
     */
    public boolean isIsDefault() {
        return IsDefault;
    }

    public boolean isIsPublished() {
        return IsPublished;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setProfileId(String profileId) {
        ProfileId = profileId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
    }

    public void setProfileName(String profileName) {
        ProfileName = profileName;
    }

    public void setPrimiryHighLightColor(String primiryHighLightColor) {
        PrimiryHighLightColor = primiryHighLightColor;
    }

    public void setSecondryHighLightColor(String secondryHighLightColor) {
        SecondryHighLightColor = secondryHighLightColor;
    }

    public void setTeamSiteId(String teamSiteId) {
        TeamSiteId = teamSiteId;
    }

    public void setLastModifyTime(String lastModifyTime) {
        LastModifyTime = lastModifyTime;
    }

    public void setLogoBlobId(String logoBlobId) {
        LogoBlobId = logoBlobId;
    }

    public void setLogoRelativePathWithSignature(String logoRelativePathWithSignature) {
        LogoRelativePathWithSignature = logoRelativePathWithSignature;
    }

    public void setEnableLandingPage(boolean enableLandingPage) {
        EnableLandingPage = enableLandingPage;
    }

    public void setEnableNewLandingPage(boolean enableNewLandingPage) {
        EnableNewLandingPage = enableNewLandingPage;
    }

    public void setIsDefault(boolean isDefault) {
        IsDefault = isDefault;
    }

    public void setIsPublished(boolean isPublished) {
        IsPublished = isPublished;
    }
}
