/*
 * Serializable holder for the fields the workspace document info page shows. It has no logic, and
 * each setter stores the given value as is, with no copy or check. Because it travels as a
 * fragment argument, every field value must be serializable when it is written, including the list
 * and each CustomProperty in it.
 */
package com.jalvovel.zenvovia.model;

import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.repository.workspace2.entity.property.CustomProperty;

import java.io.Serializable;
import java.util.List;

/**
 * What the workspace document info page shows; passed to it as a fragment argument.
 */
public class WSDocInfoViewData implements Serializable {
    private String documentId;
    private String name;
    private String description;
    private DocumentType documentType;
    /**
     * Kept as whatever text the caller supplies, not parsed into a date.
     */
    private String lastModifiedDate;
    private long size;
    private String url;
    /**
     * Boxed, so null can mean no version number was set, unlike size, which defaults to 0.
     */
    private Integer versionNumber;
    private List<CustomProperty> customProperties;

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(Integer versionNumber) {
        this.versionNumber = versionNumber;
    }

    public List<CustomProperty> getCustomProperties() {
        return customProperties;
    }

    public void setCustomProperties(List<CustomProperty> customProperties) {
        // Stores the caller's list itself, so later changes to that list show in this object.
        this.customProperties = customProperties;
    }
}
