/*
 * Plain bean with no logic: the getters return fields as stored, and the setters overwrite them
 * without checks.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityReview;

import java.util.ArrayList;

/**
 * Groups the reviews for one ZenvoVia path and profile version; reviews stays null unless set.
 */
public class EntityDCReview {
    private String zenvoViaFullPath;
    private String profileVersionId;
    private ArrayList<EntityReview> reviews;

    public String getZenvoViaFullPath() {
        return zenvoViaFullPath;
    }

    public String getProfileVersionId() {
        return profileVersionId;
    }

    /**
     * Returns the list itself rather than a copy, so edits by the caller show up here. It may be
     * null.
     */
    public ArrayList<EntityReview> getReviews() {
        return reviews;
    }

    public void setZenvoViaFullPath(String zenvoViaFullPath) {
        this.zenvoViaFullPath = zenvoViaFullPath;
    }

    public void setProfileVersionId(String profileVersionId) {
        this.profileVersionId = profileVersionId;
    }

    /**
     * Keeps the reference passed in, so this object sees any later changes the caller makes to
     * that list.
     */
    public void setReviews(ArrayList<EntityReview> reviews) {
        this.reviews = reviews;
    }
}
