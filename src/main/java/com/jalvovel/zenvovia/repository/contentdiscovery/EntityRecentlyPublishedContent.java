/*
 * Carries one recently published content item as a mutable bean whose fields are set one by one
 * and read back unchanged. No field is checked, parsed or copied: times and scores remain strings,
 * and the map and list are held by reference. Without equals or hashCode overrides, instances
 * compare only by identity, so two entries for the same ContentObjectVersionId are distinct in a
 * set.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Entity for recently published content item.
 */
public class EntityRecentlyPublishedContent implements Serializable {
    private String AppType;
    /**
     * setClues keeps the caller's map itself, so a later change to that map shows up through
     * getClues, and a null map is stored as null.
     */
    private Map<String, String> Clues;
    private String ContentObjectId;
    private String ContentObjectVersionId;
    /**
     * Same sharing as Clues: the list passed in is the list returned, with no empty default.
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
     * Text as received; comparing two publish times by string order only works if both use one
     * fixed-width format.
     */
    private String PublishTime;
    private String ThumbnailBlobId;
    private String ThumbnailDownloadUrl;
    /**
     * Both boolean flags start false for a freshly built object, while every String, List and Map
     * field starts null.
     */
    private boolean IsDynamic;
    private String Url;
    private String UrlMode;
    private boolean IsFolder;
    /**
     * Held as a string; "10" sorts before "9" in text order, so convert it to a number before
     * ranking by it.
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

    /**
     * Reads IsDynamic; the matching setter is setIsDynamic, and the is-prefixed getter names
     * follow the field names as written.
     */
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
     * Writes IsFolder even though the parameter is called folder.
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
