/*
 * Holds one profile's identifiers, name, team site, publish and predict flags, last-modified time,
 * two landing-page switches and two highlight colours as an immutable value. Each field is final
 * and assigned once by the constructor, and only getters follow, so changing a profile means
 * building a new instance. The time and colours stay as the strings given: nothing here parses or
 * validates them, and any string argument may be null.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

public class DCProfile {
    private final String profileVersionId;
    private final String profileId;
    private final String profileName;
    private final String teamSiteId;
    private final boolean isPredict;
    private final boolean isPublished;
    private final String lastModifyTime;
    private final boolean enableLegacyLandingPage;
    private final boolean enableNewLandingPage;
    private final String primaryHighLightColor;
    private final String secondaryHighLightColor;

    /**
     * Arguments are taken purely by position, and neighbouring parameters share types: four
     * Strings, two booleans, a String, two booleans, then two Strings. Swapping isPredict with
     * isPublished, or the two landing-page flags, still compiles but stores the wrong meaning.
     */
    public DCProfile(
            String profileVersionId,
            String profileId,
            String profileName,
            String teamSiteId,
            boolean isPredict,
            boolean isPublished,
            String lastModifyTime,
            boolean enableLegacyLandingPage,
            boolean enableNewLandingPage,
            String primaryHighLightColor,
            String secondaryHighLightColor
    ) {
        this.profileVersionId = profileVersionId;
        this.profileId = profileId;
        this.profileName = profileName;
        this.teamSiteId = teamSiteId;
        this.isPredict = isPredict;
        this.isPublished = isPublished;
        this.lastModifyTime = lastModifyTime;
        this.enableLegacyLandingPage = enableLegacyLandingPage;
        this.enableNewLandingPage = enableNewLandingPage;
        this.primaryHighLightColor = primaryHighLightColor;
        this.secondaryHighLightColor = secondaryHighLightColor;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getPrimaryHighLightColor() {
        return primaryHighLightColor;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getProfileVersionId() {
        return profileVersionId;
    }

    public String getSecondaryHighLightColor() {
        return secondaryHighLightColor;
    }

    public String getTeamSiteId() {
        return teamSiteId;
    }

    public boolean isEnableLegacyLandingPage() {
        return enableLegacyLandingPage;
    }

    public boolean isEnableNewLandingPage() {
        return enableNewLandingPage;
    }

    public boolean isPredict() {
        return isPredict;
    }

    public boolean isPublished() {
        return isPublished;
    }
}
