package com.jalvovel.zenvovia.repository.zenvovia.entity;

import com.google.gson.JsonElement;

import java.io.Serializable;

/**
 * Serializable holder for one rendition. All timestamps and the metadata are kept as unparsed
 * strings.
 */
public class DocumentRendition implements Serializable {
    private String containerName;
    /**
     * content is a raw JSON element from the response rather than a typed object. Callers must
     * inspect its shape (object, array, primitive) before use.
     */
    private JsonElement content;
    private String contentBlobId;
    private String createdTime;
    private String format;
    private String lastUpdated;
    /**
     * metadata stays as a plain string even though content is structured JSON, so any JSON inside
     * it is not parsed here.
     */
    private String metadata;
    /**
     * status is free text; no set of allowed values is enforced here.
     */
    private String status;

    public String getContainerName() {
        return containerName;
    }

    public JsonElement getContent() {
        return content;
    }

    public String getContentBlobId() {
        return contentBlobId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getFormat() {
        return format;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getMetadata() {
        return metadata;
    }

    public String getStatus() {
        return status;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public void setContent(JsonElement content) {
        this.content = content;
    }

    public void setContentBlobId(String contentBlobId) {
        this.contentBlobId = contentBlobId;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
