/*
 * Holds one ranked user's entry in a top-performer list: name, ids, avatar URL, rank, two Livesend
 * content counters and the documents shown for that user. TopPerformerApi decodes a list of these
 * from its response, and RepoTopPerformer stores that list inside an LDTopPerformer record, which
 * is why the class is Serializable. The class only stores values: every getter returns its field
 * and every setter overwrites it, with no checks.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import java.io.Serializable;
import java.util.ArrayList;

public class EntityTopPerformer implements Serializable {
    private String FirstName;
    private String LastName;
    private String UserId;
    private String UserName;
    private String UserAvatarUrl;
    private int Ranking;
    private int TotalLivesendLinkContents;
    private int TotalLivesendLinkContentsOpened;
    private ArrayList<TopViewDocument> topViewDocuments;

    private TimeSpan timeSpan;
    private String profileId;

    /**
     * Starts false on each new instance, and only setExpand changes it.
     */
    private boolean isExpand = false;

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getProfileId() {
        return profileId;
    }

    public int getRanking() {
        return Ranking;
    }

    public TimeSpan getTimeSpan() {
        return timeSpan;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * entity and in any cached LDTopPerformer that holds it.
     */
    public ArrayList<TopViewDocument> getTopViewDocuments() {
        return topViewDocuments;
    }

    public int getTotalLivesendLinkContents() {
        return TotalLivesendLinkContents;
    }

    public int getTotalLivesendLinkContentsOpened() {
        return TotalLivesendLinkContentsOpened;
    }

    public String getUserAvatarUrl() {
        return UserAvatarUrl;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }
    
    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setRanking(int ranking) {
        Ranking = ranking;
    }

    public void setTimeSpan(TimeSpan timeSpan) {
        this.timeSpan = timeSpan;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list change this entity.
     */
    public void setTopViewDocuments(ArrayList<TopViewDocument> topViewDocuments) {
        this.topViewDocuments = topViewDocuments;
    }

    public void setTotalLivesendLinkContents(int totalLivesendLinkContents) {
        TotalLivesendLinkContents = totalLivesendLinkContents;
    }

    public void setTotalLivesendLinkContentsOpened(int totalLivesendLinkContentsOpened) {
        TotalLivesendLinkContentsOpened = totalLivesendLinkContentsOpened;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        UserAvatarUrl = userAvatarUrl;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
