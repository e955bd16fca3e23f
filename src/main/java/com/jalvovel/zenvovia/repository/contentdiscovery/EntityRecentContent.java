/*
 * Represents one recent item as a mutable bean and exposes its format data through the FormatInfo
 * contract. contentType() answers with contentObjectType, not objectType, and format() and
 * getFormat() return the same field, so setting either of those two fields changes what FormatInfo
 * callers see. getDocumentFormat derives a DocumentFormat on each call from contentObjectType and
 * format through ModelConvertor, and stores nothing. Other fields are stored and returned
 * unchanged, with dates and sizes kept as strings.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import com.jalvovel.zenvovia.repository.contentdiscovery.contract.ModelConvertor;
import com.jalvovel.zenvovia.repository.model.DocumentFormat;
import com.jalvovel.zenvovia.repository.model.filter.FormatInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Entity of recent item.
 */
public class EntityRecentContent implements Serializable, FormatInfo {
    private String addingTime;
    private String appType;
    private String cId;
    private String containerName;
    private String contentObjectId;
    /**
     * Backs both getContentObjectType and the FormatInfo method contentType(), so it is distinct
     * from objectType, which no interface method reads.
     */
    private String contentObjectType;
    private String contentObjectVersionId;
    private String contentProfileId;
    /**
     * The three delivery option lists are stored separately; nothing in this class merges them or
     * applies one list against another.
     */
    private List<String> deliveryOptionBlacklist;
    private List<String> deliveryOptionList;
    private List<String> deliveryOptionWhitelist;
    private String description;
    private String fullPath;
    private String fullPathId;
    /**
     * Read by format() and getFormat() alike, and passed as the second argument when a
     * DocumentFormat is derived.
     */
    private String format;
    /**
     * Modified date, adding time and publish time are all raw strings that are never parsed here,
     * so an unparseable value is held without error.
     */
    private String modifiedDate;
    private String name;
    private String objectType;
    /**
     * The origin library ids sit beside contentObjectId and contentObjectVersionId; no method here
     * relates them or falls back from one to another.
     */
    private String originLibraryContentId;
    private String originLibraryContentVersionId;
    private String originUrl;
    private String profileName;
    private String profileVersionId;
    private String publishTime;
    /**
     * Size is text as well; callers doing arithmetic must parse it and handle a null or
     * non-numeric value.
     */
    private String size;
    private String sourceBlobId;
    /**
     * teamsiteId and tenantId are independent strings; nothing here checks that they belong
     * together.
     */
    private String teamsiteId;
    private String tenantId;
    private String thumbnailBlobId;
    private String thumbnailDownloadUrl;
    private String url;

    /**
     * Implements FormatInfo by returning contentObjectType directly; a null type comes back as
     * null.
     */
    @Override
    public String contentType() {
        return contentObjectType;
    }

    /**
     * Returns the same field as getFormat, so the interface view and the bean view of the format
     * cannot disagree.
     */
    @Override
    public String format() {
        return format;
    }

    public String getAddingTime() {
        return addingTime;
    }

    public String getAppType() {
        return appType;
    }

    public String getCId() {
        return cId;
    }

    public String getContainerName() {
        return containerName;
    }

    public String getContentObjectId() {
        return contentObjectId;
    }

    public String getContentObjectType() {
        return contentObjectType;
    }

    public String getContentObjectVersionId() {
        return contentObjectVersionId;
    }

    public String getContentProfileId() {
        return contentProfileId;
    }

    /**
     * Returns the stored list itself, not a copy; the same holds for the other two delivery option
     * getters.
     */
    public List<String> getDeliveryOptionBlacklist() {
        return deliveryOptionBlacklist;
    }

    public List<String> getDeliveryOptionList() {
        return deliveryOptionList;
    }

    public List<String> getDeliveryOptionWhitelist() {
        return deliveryOptionWhitelist;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Calls ModelConvertor.getDocumentFormat with the content object type first and the format
     * second, reading both through getters each time; the result is not cached, so it follows any
     * later setter call, and null inputs reach the converter unchanged.
     */
    public DocumentFormat getDocumentFormat() {
        return ModelConvertor.getDocumentFormat(this.getContentObjectType(), this.getFormat());
    }

    public String getFormat() {
        return format;
    }

    public String getFullPath() {
        return fullPath;
    }

    public String getFullPathId() {
        return fullPathId;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getName() {
        return name;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getOriginLibraryContentId() {
        return originLibraryContentId;
    }

    public String getOriginLibraryContentVersionId() {
        return originLibraryContentVersionId;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getProfileVersionId() {
        return profileVersionId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getSize() {
        return size;
    }

    public String getSourceBlobId() {
        return sourceBlobId;
    }

    public String getTeamsiteId() {
        return teamsiteId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getThumbnailBlobId() {
        return thumbnailBlobId;
    }

    public String getThumbnailDownloadUrl() {
        return thumbnailDownloadUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setAddingTime(String addingTime) {
        this.addingTime = addingTime;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public void setContentObjectId(String contentObjectId) {
        this.contentObjectId = contentObjectId;
    }

    public void setContentObjectType(String contentObjectType) {
        this.contentObjectType = contentObjectType;
    }

    public void setContentObjectVersionId(String contentObjectVersionId) {
        this.contentObjectVersionId = contentObjectVersionId;
    }

    public void setContentProfileId(String contentProfileId) {
        this.contentProfileId = contentProfileId;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible here; the list
     * and whitelist setters behave the same way.
     */
    public void setDeliveryOptionBlacklist(List<String> deliveryOptionBlacklist) {
        this.deliveryOptionBlacklist = deliveryOptionBlacklist;
    }

    public void setDeliveryOptionList(List<String> deliveryOptionList) {
        this.deliveryOptionList = deliveryOptionList;
    }

    public void setDeliveryOptionWhitelist(List<String> deliveryOptionWhitelist) {
        this.deliveryOptionWhitelist = deliveryOptionWhitelist;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setFullPathId(String fullPathId) {
        this.fullPathId = fullPathId;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setOriginLibraryContentId(String originLibraryContentId) {
        this.originLibraryContentId = originLibraryContentId;
    }

    public void setOriginLibraryContentVersionId(String originLibraryContentVersionId) {
        this.originLibraryContentVersionId = originLibraryContentVersionId;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setProfileVersionId(String profileVersionId) {
        this.profileVersionId = profileVersionId;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSourceBlobId(String sourceBlobId) {
        this.sourceBlobId = sourceBlobId;
    }

    public void setTeamsiteId(String teamsiteId) {
        this.teamsiteId = teamsiteId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setThumbnailBlobId(String thumbnailBlobId) {
        this.thumbnailBlobId = thumbnailBlobId;
    }

    public void setThumbnailDownloadUrl(String thumbnailDownloadUrl) {
        this.thumbnailDownloadUrl = thumbnailDownloadUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
