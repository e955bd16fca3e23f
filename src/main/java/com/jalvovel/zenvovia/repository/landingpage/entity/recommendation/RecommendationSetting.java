/*
 * Stores one recommendation setting: its id, content profile id and folder path, group mode, order
 * number, tab title, title and creation time. Every value is a String and passes through its
 * accessors unchanged.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity.recommendation;

import java.io.Serializable;

public class RecommendationSetting implements Serializable {
    private String CreateTime;
    /**
     * GroupMode is a String here, while RecommendationsResult and
     * ContextureRecommendationContainer hold it as an int. Moving a value between them needs an
     * explicit parse such as Integer.parseInt.
     */
    private String GroupMode;

    private String Id;
    private String ContentProfileId;
    private String ContentProfileFolderPath;
    /**
     * OrderNumber is text, so sorting by it compares characters. For example, "10" sorts before
     * "9" unless the values are parsed to numbers first.
     */
    private String OrderNumber;
    private String TabTitle;
    private String Title;

    public String getContentProfileFolderPath() {
        return ContentProfileFolderPath;
    }

    public String getContentProfileId() {
        return ContentProfileId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getGroupMode() {
        return GroupMode;
    }

    public String getId() {
        return Id;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public String getTabTitle() {
        return TabTitle;
    }

    public String getTitle() {
        return Title;
    }

    public void setContentProfileFolderPath(String contentProfileFolderPath) {
        ContentProfileFolderPath = contentProfileFolderPath;
    }

    public void setContentProfileId(String contentProfileId) {
        ContentProfileId = contentProfileId;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setGroupMode(String groupMode) {
        GroupMode = groupMode;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public void setTabTitle(String tabTitle) {
        TabTitle = tabTitle;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
