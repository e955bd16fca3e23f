/*
 * Database record for one cached top-view result: the EntityTopView list stored with a profile id,
 * a user id, and start and end strings. RepoTopPerformer.saveTopViews fills it, and loadTopViews
 * reads it back by those four values, returning an empty list when no record matches.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import java.util.ArrayList;

public class LDTopView {

    private String profileId;
    private String userId;
    private String startTime;
    private String endTime;

    private ArrayList<EntityTopView> views;

    public String getEndTime() {
        return endTime;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUserId() {
        return userId;
    }

    public ArrayList<EntityTopView> getViews() {
        return views;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setViews(ArrayList<EntityTopView> views) {
        this.views = views;
    }
}
