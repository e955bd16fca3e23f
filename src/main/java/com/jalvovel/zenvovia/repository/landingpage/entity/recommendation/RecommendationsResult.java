/*
 * Carries a recommendation response: id, name, content profile id, group mode, a flat list of
 * documents, and a list of containers that each hold their own documents. isShowDocListGroupMode
 * is its only logic and classifies the group mode.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity.recommendation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description: 推荐结果
 */

public class RecommendationsResult implements Serializable {

    private ArrayList<ContextureRecommendationContent> Documents;
    private String Id;
    private String Name;
    private String ContentProfileId;
    private int GroupMode;
    private ArrayList<ContextureRecommendationContainer> Containers;

    public ArrayList<ContextureRecommendationContainer> getContainers() {
        return Containers;
    }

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

    /**
     * Returns true only for group mode 0 or 1; for example, 2 gives false. An unset field keeps
     * the int default 0, so a result whose mode was never supplied also reports true.
     */
    public boolean isShowDocListGroupMode(){
        return GroupMode==0|| GroupMode==1;
    }

    public void setContainers(ArrayList<ContextureRecommendationContainer> containers) {
        Containers = containers;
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
