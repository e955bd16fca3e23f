/*
 * Holds one group of recommended documents: an id, a name, a content profile id, a numeric group
 * mode and a list of ContextureRecommendationContent entries. It is a plain mutable bean.
 * RecommendationsResult keeps a list of these next to its own documents.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity.recommendation;

import java.io.Serializable;
import java.util.ArrayList;

public class ContextureRecommendationContainer implements Serializable {

    private String ContentProfileId;
    /**
     * getDocuments returns this same list, not a copy, so changes made through it alter this
     * container. The list is null until setDocuments is called.
     */
    private ArrayList<ContextureRecommendationContent> Documents;
    private int GroupMode;
    private String Id;
    private String Name;

    public String getContentProfileId() {
        return ContentProfileId;
    }

    public ArrayList<ContextureRecommendationContent> getDocuments() {
        return Documents;
    }

    public int getGroupMode() {
        return GroupMode;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public void setContentProfileId(String contentProfileId) {
        ContentProfileId = contentProfileId;
    }

    public void setDocuments(ArrayList<ContextureRecommendationContent> documents) {
        Documents = documents;
    }

    public void setGroupMode(int groupMode) {
        GroupMode = groupMode;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }
}
