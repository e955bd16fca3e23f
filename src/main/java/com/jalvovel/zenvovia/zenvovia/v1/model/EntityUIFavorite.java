/*
 * Plain mutable holder for one favorite item as shown in the UI, with nothing but getters and
 * setters. Most fields mirror a stored favorite record; checked, documentType, iconResource,
 * downloadStatus and visible are filled by CDSModelConvert with set or derived values rather than
 * copied ones.
 */
package com.jalvovel.zenvovia.zenvovia.v1.model;

import com.zenvovia.common.model.DocumentTypeV1;

import java.util.List;

public class EntityUIFavorite {

    /**
     * Capitalised field names differ from the lower-case setter parameters, so those setters
     * assign without this; where the parameter shares the field's name, as with CId and tenantId,
     * the setter needs this or it would assign the parameter to itself.
     */
    private String AddingTime;
    private String AppType;
    /**
     * UI selection flag with no counterpart in the stored record; the converter sets it to false.
     */
    private boolean checked;
    private String CId;
    private String ContentObjectId;
    private String ContentObjectType;
    private String ContentObjectVersionId;
    private String ContentProfileId;
    /**
     * Holds the very list passed to setDeliveryOptions, with no copy, so changes made through the
     * getter or by the caller's list show up here too.
     */
    private List<String> DeliveryOptions;
    private String FullPath;
    private String FullPathId;
    /**
     * Exposed as getIsFavorite and setIsFavorite rather than the usual isX form used for checked
     * and visible.
     */
    private boolean IsFavorite;
    private String Name;
    private String OriginUrl;
    private String ProfileName;
    private String ProfileVersionId;
    private String PublishTime;
    private String TeamsiteId;
    private String tenantId;
    private String ThumbnailDownloadUrl;
    /**
     * Derived by the converter from the record's format and content object type, not copied.
     */
    private DocumentTypeV1 documentType;
    /**
     * Holds the int that DocumentUIUtils.getResourceIdByType returned for the record's document
     * format; it stays 0 until set.
     */
    private int iconResource;
    /**
     * Only the status half of the CDSUtil download pair; this class keeps no progress value.
     */
    private int downloadStatus;
    /**
     * Result of CDSUtil.checkVisible over downloadStatus and the include flags at conversion time;
     * setDownloadStatus does not recompute it, so code that changes the status later must update
     * this flag itself.
     */
    private boolean visible;

    public String getAddingTime() {
        return AddingTime;
    }

    public void setAddingTime(String addingTime) {
        AddingTime = addingTime;
    }

    public String getAppType() {
        return AppType;
    }

    public void setAppType(String appType) {
        AppType = appType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCId() {
        return CId;
    }

    public void setCId(String CId) {
        this.CId = CId;
    }

    public String getContentObjectId() {
        return ContentObjectId;
    }

    public void setContentObjectId(String contentObjectId) {
        ContentObjectId = contentObjectId;
    }

    public String getContentObjectType() {
        return ContentObjectType;
    }

    public void setContentObjectType(String contentObjectType) {
        ContentObjectType = contentObjectType;
    }

    public String getContentObjectVersionId() {
        return ContentObjectVersionId;
    }

    public void setContentObjectVersionId(String contentObjectVersionId) {
        ContentObjectVersionId = contentObjectVersionId;
    }

    public String getContentProfileId() {
        return ContentProfileId;
    }

    public void setContentProfileId(String contentProfileId) {
        ContentProfileId = contentProfileId;
    }

    public List<String> getDeliveryOptions() {
        return DeliveryOptions;
    }

    public void setDeliveryOptions(List<String> deliveryOptions) {
        DeliveryOptions = deliveryOptions;
    }

    public String getFullPath() {
        return FullPath;
    }

    public void setFullPath(String fullPath) {
        FullPath = fullPath;
    }

    public String getFullPathId() {
        return FullPathId;
    }

    public void setFullPathId(String fullPathId) {
        FullPathId = fullPathId;
    }

    public boolean getIsFavorite() {
        return IsFavorite;
    }

    public void setIsFavorite(boolean favorite) {
        IsFavorite = favorite;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getOriginUrl() {
        return OriginUrl;
    }

    public void setOriginUrl(String originUrl) {
        OriginUrl = originUrl;
    }

    public String getProfileName() {
        return ProfileName;
    }

    public void setProfileName(String profileName) {
        ProfileName = profileName;
    }

    public String getProfileVersionId() {
        return ProfileVersionId;
    }

    public void setProfileVersionId(String profileVersionId) {
        ProfileVersionId = profileVersionId;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public String getTeamsiteId() {
        return TeamsiteId;
    }

    public void setTeamsiteId(String teamsiteId) {
        TeamsiteId = teamsiteId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getThumbnailDownloadUrl() {
        return ThumbnailDownloadUrl;
    }

    public void setThumbnailDownloadUrl(String thumbnailDownloadUrl) {
        ThumbnailDownloadUrl = thumbnailDownloadUrl;
    }

    public DocumentTypeV1 getDocumentType() {
        return documentType;
    }

    public void setDocumentType(DocumentTypeV1 documentType) {
        this.documentType = documentType;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
