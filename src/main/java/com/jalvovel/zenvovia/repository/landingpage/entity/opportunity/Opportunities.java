/*
 * Pairs a folder id with the OpportunityInfo entries in it. The getter returns the stored list
 * itself, so changes made through it alter this object.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity.opportunity;

import java.util.ArrayList;

public class Opportunities {

    private String FolderId;
    private ArrayList<OpportunityInfo> OpportunityInfos;

    public String getFolderId() {
        return FolderId;
    }

    public ArrayList<OpportunityInfo> getOpportunityInfos() {
        return OpportunityInfos;
    }

    public void setFolderId(String folderId) {
        FolderId = folderId;
    }

    public void setOpportunityInfos(ArrayList<OpportunityInfo> opportunityInfos) {
        OpportunityInfos = opportunityInfos;
    }
}
