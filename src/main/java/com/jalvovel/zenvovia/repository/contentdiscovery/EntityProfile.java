/*
 * Holds one profile's settings as a mutable bean and defines equality by ProfileVersionId alone.
 * Two instances with the same version id are equal and hash alike even when their names,
 * descriptions or thumbnails differ. A HashSet of profiles therefore keeps only the first of such
 * duplicates. Changing ProfileVersionId after an instance is placed in a hashed collection moves
 * its hash, and the set can then fail to find it.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import java.io.Serializable;

public class EntityProfile implements Serializable {
    private String ContainerName;
    private String Description;
    /**
     * False unless setEnableNewLandingPage(true) is called.
     */
    private boolean EnableNewLandingPage;
    private boolean IsDefault;
    private String LandingPageId;
    private String ProfileId;
    private String ProfileName;
    private String ProfileVersionId;
    private String ProfileVersionName;
    private String TeamSiteId;
    private String Thumbnail;
    private String ThumbnailRelativePathWithSignature;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also accepts subclasses, and a null argument fails this test and returns
        // false.
        if (!(obj instanceof EntityProfile)) {
            return false;
        }
        EntityProfile other = (EntityProfile) obj;
        // Two null ids are equal; a null id on one side alone gives false.
        return ProfileVersionId == null
                ? other.getProfileVersionId() == null
                : ProfileVersionId.equals(other.getProfileVersionId());
    }

    @Override
    public int hashCode() {
        // Mirrors equals: a null id hashes to 0 and any non-null id uses String.hashCode, so equal
        // profiles always share a hash; for example, two profiles with id "v1" both hash to
        // "v1".hashCode().
        return ProfileVersionId == null ? 0 : ProfileVersionId.hashCode();
    }

    public String getContainerName() {
        return ContainerName;
    }

    public String getDescription() {
        return Description;
    }

    public String getLandingPageId() {
        return LandingPageId;
    }

    public String getProfileId() {
        return ProfileId;
    }

    public String getProfileName() {
        return ProfileName;
    }

    public String getProfileVersionId() {
        return ProfileVersionId;
    }

    public String getProfileVersionName() {
        return ProfileVersionName;
    }

    public String getTeamSiteId() {
        return TeamSiteId;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    /**
     * Returned exactly as stored; nothing here builds or checks the signed path.
     */
    public String getThumbnailRelativePathWithSignature() {
        return ThumbnailRelativePathWithSignature;
    }

    /**
     * The accessor pair isDefault and setDefault reads and writes the IsDefault field; it is false
     * until set.
     */
    public boolean isDefault() {
        return IsDefault;
    }

    public boolean isEnableNewLandingPage() {
        return EnableNewLandingPage;
    }

    public void setContainerName(String containerName) {
        ContainerName = containerName;
    }

    public void setDefault(boolean isDefault) {
        IsDefault = isDefault;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setEnableNewLandingPage(boolean enableNewLandingPage) {
        EnableNewLandingPage = enableNewLandingPage;
    }

    public void setLandingPageId(String landingPageId) {
        LandingPageId = landingPageId;
    }

    public void setProfileId(String profileId) {
        ProfileId = profileId;
    }

    public void setProfileName(String profileName) {
        ProfileName = profileName;
    }

    public void setProfileVersionId(String profileVersionId) {
        ProfileVersionId = profileVersionId;
    }

    public void setProfileVersionName(String profileVersionName) {
        ProfileVersionName = profileVersionName;
    }

    public void setTeamSiteId(String teamSiteId) {
        TeamSiteId = teamSiteId;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public void setThumbnailRelativePathWithSignature(String thumbnailRelativePathWithSignature) {
        ThumbnailRelativePathWithSignature = thumbnailRelativePathWithSignature;
    }
}
