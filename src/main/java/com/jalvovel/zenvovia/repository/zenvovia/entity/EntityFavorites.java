/*
 * Records a favorite as three strings, a content id, a user id and an adding time, each with plain
 * accessors.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import java.io.Serializable;

public class EntityFavorites implements Serializable {
    private String contentId;
    private String AddingTime;
    private String UserId;

    public String getAddingTime() {
        return AddingTime;
    }

    public String getContentId() {
        return contentId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setAddingTime(String addingTime) {
        AddingTime = addingTime;
    }

    /**
     * The field is named contentId in lower case, the same as the parameter, so this. is needed to
     * assign the field.
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

}
