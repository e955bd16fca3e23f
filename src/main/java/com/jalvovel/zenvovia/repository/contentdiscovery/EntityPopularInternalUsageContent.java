/*
 * Holds one popular-internal-usage item as a mutable bean: a no-argument constructor, one setter
 * per field, and getters that hand back exactly what was stored. Nothing is validated or
 * converted, so times, scores and identifiers stay as the strings they were given. Text, list and
 * map fields that were never set read back as null. The class declares no equals or hashCode, so
 * two items with the same ids still compare by identity.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Entity for popular internal usage item.
 */
public class EntityPopularInternalUsageContent implements Serializable {
    private String AppType;
    /**
     * The map is kept by reference: setClues stores the caller's map and getClues returns that
     * same object, so edits on either side are shared.
     */
    private Map<String, String> Clues;
    private String ContentObjectId;
    private String ContentObjectVersionId;
    /**
     * Stored by reference like Clues; a null list stays null and is not replaced with an empty
     * one.
     */
    private List<String> DeliveryOptions;
    private String Format;
    private String FullPath;
    private String FullPathId;
    private String Name;
    private String ObjectType;
    private String OriginUrl;
    private String ProfileName;
    private String ProfileVersionId;
    /**
     * Publish time is kept as raw text; no parsing or time-zone handling happens here.
     */
    private String PublishTime;
    private String ThumbnailBlobId;
    private String ThumbnailDownloadUrl;
    /**
     * Primitive flags default to false when their setters are never called, unlike the String
     * fields, which default to null.
     */
    private boolean IsDynamic;
    private String Url;
    private String UrlMode;
    private boolean IsFolder;
    /**
     * Score is text, not a number, so sorting on it as a string would order "10" before "9"; parse
     * it first where numeric order matters.
     */
    private String Score;

    public String getAppType() {
        return AppType;
    }

    public Map<String, String> getClues() {
        return Clues;
    }

    public String getContentObjectId() {
        return ContentObjectId;
    }

    public String getContentObjectVersionId() {
        return ContentObjectVersionId;
    }

    public List<String> getDeliveryOptions() {
        return DeliveryOptions;
    }

    public String getFormat() {
        return Format;
    }

    public String getFullPath() {
        return FullPath;
    }

    public String getFullPathId() {
        return FullPathId;
    }

    public String getName() {
        return Name;
    }

    public String getObjectType() {
        return ObjectType;
    }

    public String getOriginUrl() {
        return OriginUrl;
    }

    public String getProfileName() {
        return ProfileName;
    }

    public String getProfileVersionId() {
        return ProfileVersionId;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public String getScore() {
        return Score;
    }

    public String getThumbnailBlobId() {
        return ThumbnailBlobId;
    }

    public String getThumbnailDownloadUrl() {
        return ThumbnailDownloadUrl;
    }

    public String getUrl() {
        return Url;
    }

    public String getUrlMode() {
        return UrlMode;
    }

    public boolean isIsDynamic() {
        return IsDynamic;
    }

    public boolean isIsFolder() {
        return IsFolder;
    }

    public void setAppType(String appType) {
        AppType = appType;
    }

    public void setClues(Map<String, String> clues) {
        Clues = clues;
    }

    public void setContentObjectId(String contentObjectId) {
        ContentObjectId = contentObjectId;
    }

    public void setContentObjectVersionId(String contentObjectVersionId) {
        ContentObjectVersionId = contentObjectVersionId;
    }

    public void setDeliveryOptions(List<String> deliveryOptions) {
        DeliveryOptions = deliveryOptions;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public void setFullPath(String fullPath) {
        FullPath = fullPath;
    }

    public void setFullPathId(String fullPathId) {
        FullPathId = fullPathId;
    }

    public void setIsDynamic(boolean isDynamic) {
        IsDynamic = isDynamic;
    }

    /**
     * The parameter is named folder but sets IsFolder; read it back through isIsFolder.
     */
    public void setIsFolder(boolean folder) {
        IsFolder = folder;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setObjectType(String objectType) {
        ObjectType = objectType;
    }

    public void setOriginUrl(String originUrl) {
        OriginUrl = originUrl;
    }

    public void setProfileName(String profileName) {
        ProfileName = profileName;
    }

    public void setProfileVersionId(String profileVersionId) {
        ProfileVersionId = profileVersionId;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public void setScore(String score) {
        Score = score;
    }

    public void setThumbnailBlobId(String thumbnailBlobId) {
        ThumbnailBlobId = thumbnailBlobId;
    }

    public void setThumbnailDownloadUrl(String thumbnailDownloadUrl) {
        ThumbnailDownloadUrl = thumbnailDownloadUrl;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setUrlMode(String urlMode) {
        UrlMode = urlMode;
    }
}
