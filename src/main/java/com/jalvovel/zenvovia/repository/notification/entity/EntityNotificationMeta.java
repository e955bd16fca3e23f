/*
 * Holds paging metadata. With no @SerializedName, Gson matches the keys total and limit by field
 * name.
 */
package com.jalvovel.zenvovia.repository.notification.entity;

public class EntityNotificationMeta {
    private final long total;
    private final int limit;

    public EntityNotificationMeta(long total, int limit) {
        this.total = total;
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    public long getTotal() {
        return total;
    }
}
