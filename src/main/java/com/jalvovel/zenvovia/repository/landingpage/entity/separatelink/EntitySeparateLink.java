/*
 * Describes one separate link as read-only data: ids, url, tracking code, creator, timestamps, a
 * views flag, options, email and containers. Nothing in the class assigns a field, so values come
 * only from outside filling such as deserialization. Unfilled fields stay null or false.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity.separatelink;

import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.List;

public class EntitySeparateLink implements Serializable {
    private List<EntityContainer> containers;
    /**
     * This is kept as a Gson JsonElement, an untyped JSON tree. Its shape is not fixed here, so
     * callers must inspect it before use.
     */
    private JsonElement contents;
    private String id;
    private EntityOptions options;
    private String trackingCode;
    private String url;
    private String createdBy;
    private String updatedAt;
    private String createAt;
    private String latestViewingTime;
    private String sentAt;
    private boolean hasViews;
    private EntityEmail email;

    public List<EntityContainer> getContainers() {
        return containers;
    }

    public JsonElement getContents() {
        return contents;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public EntityEmail getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getLatestViewingTime() {
        return latestViewingTime;
    }

    public EntityOptions getOptions() {
        return options;
    }

    public String getSentAt() {
        return sentAt;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHasViews() {
        return hasViews;
    }
}
