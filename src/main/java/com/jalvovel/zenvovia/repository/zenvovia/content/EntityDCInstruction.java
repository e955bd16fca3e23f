/*
 * Plain bean with no logic: each getter returns its field and each setter overwrites it without
 * checks.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityInstruction;

import java.util.ArrayList;

/**
 * Groups the instructions for one ZenvoVia path and profile version; reviews is null until set or
 * deserialized.
 */
public class EntityDCInstruction {
    private String zenvoViaFullPath;
    private String profileVersionId;
    /**
     * Named reviews although it holds EntityInstruction items, so code must call getReviews to
     * reach the instructions.
     */
    private ArrayList<EntityInstruction> reviews;

    public String getZenvoViaFullPath() {
        return zenvoViaFullPath;
    }

    public String getProfileVersionId() {
        return profileVersionId;
    }

    /**
     * Returns the live list, so callers that add or remove items change this object. Check it for
     * null first.
     */
    public ArrayList<EntityInstruction> getReviews() {
        return reviews;
    }

    public void setZenvoViaFullPath(String zenvoViaFullPath) {
        this.zenvoViaFullPath = zenvoViaFullPath;
    }

    public void setProfileVersionId(String profileVersionId) {
        this.profileVersionId = profileVersionId;
    }

    public void setReviews(ArrayList<EntityInstruction> reviews) {
        this.reviews = reviews;
    }
}
