/*
 * Plain mutable holder for one recent content item as shown in the UI, with only getters and
 * setters. It carries the favorite model's fields except checked and delivery options, and adds
 * the origin library content and version ids and a download progress value. CDSModelConvert fills
 * the copied fields from a stored recent record and derives documentType, iconResource,
 * downloadStatus, downloadProgress and visible.
 */
package com.jalvovel.zenvovia.zenvovia.v1.model;

import com.zenvovia.common.model.DocumentTypeV1;

public class EntityUIRecent {

    /**
     * Setters whose parameter shares the field's name (CId, teamSiteId, tenantId and the derived
     * fields) assign through this; the capitalised fields are assigned directly because their
     * parameters are spelled in lower case.
     */
    private String CId;
    private String ContentObjectType;
    private String ContentProfileId;
    private String Name;
    private String ThumbnailDownloadUrl;
    private String ContentObjectId;
    private String PublishTime;
    private String ProfileVersionId;
    private String FullPathId;
    private String FullPath;
    private String OriginUrl;
    private String AppType;
    private String AddingTime;
    private String ProfileName;
    private String ContentObjectVersionId;
    /**
     * Copied from the recent record's origin library content id; the favorite model has no such
     * field, nor the matching version id below.
     */
    private String OriginLibraryContentId;
    /**
     * Spelled teamSiteId here, with getTeamSiteId and setTeamSiteId, while the favorite model uses
     * TeamsiteId.
     */
    private String teamSiteId;
    private String tenantId;
    /**
     * Accessors follow the isFavorite and setFavorite form, unlike getIsFavorite in
     * EntityUIFavorite, so code handling both models can't call one shared accessor name.
     */
    private boolean IsFavorite;
    private String OriginLibraryContentVersionId;
    /**
     * Both derived by the converter: the type from format plus content object type, the icon from
     * the document format.
     */
    private DocumentTypeV1 documentType;
    private int iconResource;
    /**
     * Status half of the CDSUtil download pair, taken from the same lookup as downloadProgress.
     */
    private int downloadStatus;
    /**
     * Second value of that pair; the converter sets it together with the status, and it stays at
     * its old value if only setDownloadStatus is called later.
     */
    private int downloadProgress;
    /**
     * Computed once from downloadStatus and the include flags during conversion; neither status
     * nor progress setters update it, so callers changing the status must reset this flag too.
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

    public boolean isFavorite() {
        return IsFavorite;
    }

    public void setFavorite(boolean favorite) {
        IsFavorite = favorite;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getOriginLibraryContentId() {
        return OriginLibraryContentId;
    }

    public void setOriginLibraryContentId(String originLibraryContentId) {
        OriginLibraryContentId = originLibraryContentId;
    }

    public String getOriginLibraryContentVersionId() {
        return OriginLibraryContentVersionId;
    }

    public void setOriginLibraryContentVersionId(String originLibraryContentVersionId) {
        OriginLibraryContentVersionId = originLibraryContentVersionId;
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

    public String getTeamSiteId() {
        return teamSiteId;
    }

    public void setTeamSiteId(String teamSiteId) {
        this.teamSiteId = teamSiteId;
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

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
