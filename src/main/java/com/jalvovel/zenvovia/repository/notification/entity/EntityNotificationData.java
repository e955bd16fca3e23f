/*
 * Holds one notification's read flag, which Gson fills from the JSON key is_read.
 */
package com.jalvovel.zenvovia.repository.notification.entity;

import com.google.gson.annotations.SerializedName;

public class EntityNotificationData {
    @SerializedName("is_read")
    private final boolean isRead;

    public EntityNotificationData(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isRead() {
        return isRead;
    }
}
