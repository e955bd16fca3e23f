/*
 * Keeps one record of the most viewed documents: the tenant, the user, the start and end of the
 * span as strings, and the list of viewed documents. Every field starts null and changes only
 * through its setter, so getViews returns null until setViews is called, and it returns the same
 * list object that was passed in.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import java.util.ArrayList;

/**
 * The most viewed documents of a profile and user over one time span; one row of profile_performer_top_view.
 */
public class TopViewContent {

    private String tenantName;
    private String userId;
    private String startTime;
    private String endTime;
    private ArrayList<TopViewDocument> views;

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public ArrayList<TopViewDocument> getViews() {
        return views;
    }

    public void setViews(ArrayList<TopViewDocument> views) {
        this.views = views;
    }
}
