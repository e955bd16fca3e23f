/*
 * Describes one rendition: its container, blob id, format, status, timestamps, metadata and
 * content. Every field is a plain string except the content, and there are plain accessors.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.rendition;

import com.google.gson.JsonElement;

public class WSRendition {
    private String ContainerName;
    /**
     * Kept as a raw JsonElement rather than a typed class, so its shape is left to the caller; it
     * may hold an object, array, primitive or JSON null.
     */
    private JsonElement Content;
    private String ContentBlobId;
    /**
     * Times are held as strings; no parsing or format is applied here, so comparing them needs the
     * caller to know the format.
     */
    private String CreatedTime;
    private String LastUpdated;
    private String Metadata;
    private String RenditionFormat;
    private String Status;

    public String getContainerName() {
        return ContainerName;
    }

    public JsonElement getContent() {
        return Content;
    }

    public String getContentBlobId() {
        return ContentBlobId;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public String getLastUpdated() {
        return LastUpdated;
    }

    public String getMetadata() {
        return Metadata;
    }

    public String getRenditionFormat() {
        return RenditionFormat;
    }

    public String getStatus() {
        return Status;
    }

    public void setContainerName(String containerName) {
        ContainerName = containerName;
    }

    public void setContent(JsonElement content) {
        Content = content;
    }

    public void setContentBlobId(String contentBlobId) {
        ContentBlobId = contentBlobId;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    public void setLastUpdated(String lastUpdated) {
        LastUpdated = lastUpdated;
    }

    public void setMetadata(String metadata) {
        Metadata = metadata;
    }

    public void setRenditionFormat(String renditionFormat) {
        RenditionFormat = renditionFormat;
    }

    public void setStatus(String status) {
        Status = status;
    }

}
