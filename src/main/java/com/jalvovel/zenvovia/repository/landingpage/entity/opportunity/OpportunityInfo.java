/*
 * Summarises one opportunity inside a contextual folder: its collaborators, the latest action type
 * and time, a parent id, a recommendation flag and a short list of top activities. It sits in
 * Opportunities.OpportunityInfos and holds OpportunityCollaborator and OpportunityActivity
 * objects. LatestActionTime stays a raw string; unlike OpportunityActivity, there is no getter
 * that returns it as a parsed date.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity.opportunity;

import java.io.Serializable;
import java.util.ArrayList;

public class OpportunityInfo implements Serializable {

    private ArrayList<OpportunityCollaborator> Collaborators;
    private String ContextualFolderId;
    private String ContextualFolderName;
    /**
     * The field keeps the Is prefix, which a field-name-based mapper reads as the key
     * IsShowRecommendation, while the accessors drop it. Renaming the field changes that key but
     * not the accessor names.
     */
    private boolean IsShowRecommendation;
    private String LatestActionTime;
    private OpportunitiesActionType LatestActionType;
    private String ParentId;
    private ArrayList<OpportunityActivity> TopActivities;

    /**
     * The list getters here return the stored list itself, so adding or removing through them
     * changes this object; both lists are null until set.
     */
    public ArrayList<OpportunityCollaborator> getCollaborators() {
        return Collaborators;
    }

    public String getContextualFolderId() {
        return ContextualFolderId;
    }

    public String getContextualFolderName() {
        return ContextualFolderName;
    }

    public String getLatestActionTime() {
        return LatestActionTime;
    }

    public OpportunitiesActionType getLatestActionType() {
        return LatestActionType;
    }

    public String getParentId() {
        return ParentId;
    }

    public ArrayList<OpportunityActivity> getTopActivities() {
        return TopActivities;
    }

    public boolean isShowRecommendation() {
        return IsShowRecommendation;
    }

    public void setCollaborators(ArrayList<OpportunityCollaborator> collaborators) {
        Collaborators = collaborators;
    }

    public void setContextualFolderId(String contextualFolderId) {
        ContextualFolderId = contextualFolderId;
    }

    public void setContextualFolderName(String contextualFolderName) {
        ContextualFolderName = contextualFolderName;
    }

    public void setLatestActionTime(String latestActionTime) {
        LatestActionTime = latestActionTime;
    }

    public void setLatestActionType(OpportunitiesActionType latestActionType) {
        LatestActionType = latestActionType;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public void setShowRecommendation(boolean showRecommendation) {
        IsShowRecommendation = showRecommendation;
    }

    public void setTopActivities(ArrayList<OpportunityActivity> topActivities) {
        TopActivities = topActivities;
    }
}
