/*
 * Holds the file reviews stored for one file, keyed by tenant, user, profile version, file id and
 * full path. MBProfileDao saves the whole list with insertReviews and reads it back only by full
 * path, through getReviewsByFullPath.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao;

import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFileReview;

import java.util.List;

public class EntityDbReviews {

    /**
     * The key strings start empty rather than null.
     */
    private String tenant = "";

    private String userId = "";

    private String profileVersionId = "";

    private String fileId = "";

    private String fullPath = "";

    /**
     * Null until setReviews is called.
     */
    private List<EntityFileReview> reviews;

    public String getFileId() {
        return fileId;
    }

    public String getFullPath() {
        return fullPath;
    }

    public String getProfileVersionId() {
        return profileVersionId;
    }

    public List<EntityFileReview> getReviews() {
        return reviews;
    }

    public String getTenant() {
        return tenant;
    }

    public String getUserId() {
        return userId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setProfileVersionId(String profileVersionId) {
        this.profileVersionId = profileVersionId;
    }

    /**
     * Keeps the list reference it is given without copying it, so later changes made by the caller
     * to that list show up in this row.
     */
    public void setReviews(List<EntityFileReview> reviews) {
        this.reviews = reviews;

    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
