/*
 * Database record for one cached top-performer result. It holds the performer list under the
 * profile id and the start and end strings that RepoTopPerformer.saveTopPerformers passes in and
 * that loadTopPerformers later looks up by.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import java.util.ArrayList;

public class LDTopPerformer {

    private String profileId;
    private String startTime;
    private String endTime;

    /**
     * Held by reference; nothing here copies the list.
     */
    private ArrayList<EntityTopPerformer> performers;

    public String getEndTime() {
        return endTime;
    }

    public ArrayList<EntityTopPerformer> getPerformers() {
        return performers;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPerformers(ArrayList<EntityTopPerformer> performers) {
        this.performers = performers;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
