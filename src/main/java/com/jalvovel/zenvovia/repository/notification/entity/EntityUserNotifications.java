/*
 * Shape of a notification list reply: the data list of notifications and the meta paging block,
 * each set once in the constructor.
 */
package com.jalvovel.zenvovia.repository.notification.entity;

import java.util.List;

public class EntityUserNotifications {
    private final List<EntityNotificationData> data;
    private final EntityNotificationMeta meta;

    public EntityUserNotifications(List<EntityNotificationData> data, EntityNotificationMeta meta) {
        this.data = data;
        this.meta = meta;
    }

    public List<EntityNotificationData> getData() {
        return data;
    }

    public EntityNotificationMeta getMeta() {
        return meta;
    }
}
