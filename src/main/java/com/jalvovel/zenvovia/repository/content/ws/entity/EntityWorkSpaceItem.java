/*
 * Holds one workspace item: string ids, times and URLs, maps describing who created and modified
 * it, delivery options, application URLs and a long size. Values arrive through the setters or
 * through the JSON parsing in WS2ItemsConverter, which builds these objects inside
 * EntityWorkSpaceItems. Every getter except getDeliveryOptionList returns the stored reference, so
 * callers share the maps and lists instead of getting copies. The one derived value is
 * getDeliveryOptionList, which reduces the delivery option maps to their "id" entries.
 */
package com.jalvovel.zenvovia.repository.content.ws.entity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EntityWorkSpaceItem {
    private String id;
    private String type;
    private String name;
    private String iconUrl;
    private String createdAt;
    private HashMap<String, String> createdBy;
    private String modifiedAt;
    private HashMap<String, String> modifiedBy;
    /**
     * Each map describes one delivery option; the only key this class reads is "id".
     */
    private ArrayList<HashMap<String, String>> deliveryOptions;
    private ArrayList<EntityWS2AppUrl> applicationUrls;
    private String format;
    /**
     * Stored as a long, so sizes above the int limit of about 2.1 billion still fit.
     */
    private long size;
    private String parentFolderId;
    private String versionId;
    private String resourceUrl;
    private boolean isContextualContent;

    public ArrayList<EntityWS2AppUrl> getApplicationUrls() {
        return applicationUrls;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public HashMap<String, String> getCreatedBy() {
        return createdBy;
    }

    /**
     * 获取分发选项的 id 列表
     */
    public List<String> getDeliveryOptionList() {
        // Builds a new list on each call by collecting map.get("id") from every map, in order; a
        // map without an "id" key adds null. Example: [{"id":"a","name":"x"},{"id":"b"}] yields
        // ["a","b"]. fromIterable over an in-memory list emits synchronously, so blockingGet
        // returns at once.
        if (deliveryOptions != null) {
            return Observable.fromIterable(deliveryOptions)
                    .collect(ArrayList<String>::new, (list, map) -> list.add(map.get("id")))
                    .blockingGet();
        } else {
            // A null option list yields a fresh, mutable empty list, so callers need no null
            // check.
            return new ArrayList<>();
        }
    }

    /**
     * Returns the raw list, which may be null, unlike getDeliveryOptionList.
     */
    public ArrayList<HashMap<String, String>> getDeliveryOptions() {
        return deliveryOptions;
    }

    public String getFormat() {
        return format;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getModifiedAt() {
        return modifiedAt;
    }

    public HashMap<String, String> getModifiedBy() {
        return modifiedBy;
    }

    public String getName() {
        return name;
    }

    public String getParentFolderId() {
        return parentFolderId;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public String getVersionId() {
        return versionId;
    }

    /**
     * The field keeps its "is" prefix, so the accessor pair is isContextualContent and
     * setContextualContent.
     */
    public boolean isContextualContent() {
        return isContextualContent;
    }

    public void setApplicationUrls(ArrayList<EntityWS2AppUrl> applicationUrls) {
        this.applicationUrls = applicationUrls;
    }

    public void setContextualContent(boolean contextualContent) {
        isContextualContent = contextualContent;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(HashMap<String, String> createdBy) {
        this.createdBy = createdBy;
    }

    public void setDeliveryOptions(ArrayList<HashMap<String, String>> deliveryOptions) {
        this.deliveryOptions = deliveryOptions;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModifiedAt(String modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setModifiedBy(HashMap<String, String> modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentFolderId(String parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }


}
