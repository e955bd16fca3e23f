/*
 * Plain bean with no logic: each getter returns its field unchanged, and each setter overwrites
 * it.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityThumbnail;

/**
 * Pairs one thumbnail with the ZenvoVia path and profile version it belongs to.
 */
public class EntityDCThumbnail {
    private String zenvoViaFullPath;
    private String profileVersionId;
    /**
     * Holds a single object rather than a list, unlike the review and instruction groups. It is
     * null until set.
     */
    private EntityThumbnail thumbnail;

    public String getZenvoViaFullPath() {
        return zenvoViaFullPath;
    }

    public String getProfileVersionId() {
        return profileVersionId;
    }

    public EntityThumbnail getThumbnail() {
        return thumbnail;
    }

    public void setZenvoViaFullPath(String zenvoViaFullPath) {
        this.zenvoViaFullPath = zenvoViaFullPath;
    }

    public void setProfileVersionId(String profileVersionId) {
        this.profileVersionId = profileVersionId;
    }

    /**
     * Stores the given reference as it is; null is accepted.
     */
    public void setThumbnail(EntityThumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }
}
