/*
 * Holds one favorite item returned by the favorites endpoints. It implements FormatInfo so that
 * code taking a FormatInfo can read its content type and format. The fields keep capitalized
 * names, and by default Gson matches JSON keys to field names exactly; one field is renamed with
 * SerializedName. Every accessor returns a stored value except getDocumentFormat, which derives a
 * DocumentFormat from the content object type and the format. Java serialization of an instance
 * also requires the list implementations it holds at runtime to be serializable.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import com.google.gson.annotations.SerializedName;
import com.jalvovel.zenvovia.repository.contentdiscovery.contract.ModelConvertor;
import com.jalvovel.zenvovia.repository.model.DocumentFormat;
import com.jalvovel.zenvovia.repository.model.filter.FormatInfo;

import java.io.Serializable;
import java.util.List;

public class EntityContentDiscoveryFavorite implements Serializable, FormatInfo {
    /**
     * Read through getIsFavorite and written through setIsFavorite. It stays false when the JSON
     * has no IsFavorite key.
     */
    private boolean IsFavorite;
    private String ContentObjectId;
    private String ContentObjectType;
    private String ContentObjectVersionId;
    private List<String> DeliveryOptionBlacklist;
    private List<String> DeliveryOptionWhitelist;

    /**
     * The JSON key DeliveryOptionList fills this field, and Gson writes it back under that same
     * key, while the getter and setter use the name DeliveryOptions.
     */
    @SerializedName("DeliveryOptionList")
    private List<String> DeliveryOptions;

    private String FullPathId;
    private String FullPath;
    private String ProfileName;
    private String ProfileVersionId;
    private String CId;
    private String Name;
    private String Format;
    private String ObjectType;
    private String ContentProfileId;
    private String AddingTime;
    private String PublishTime;
    private String TeamsiteId;
    private String OriginUrl;
    private String AppType;
    private String ThumbnailDownloadUrl;
    private String tenantId;
    /**
     * A boolean set by setChecked and read by isChecked. Like every non-transient field, it is
     * included when Gson writes the object and is carried through Java serialization.
     */
    private boolean checked;

    @Override
    public String contentType() {
        return ContentObjectType;
    }

    @Override
    public String format() {
        return Format;
    }

    public String getAddingTime() {
        return AddingTime;
    }

    public String getAppType() {
        return AppType;
    }

    public String getCId() {
        return CId;
    }

    public String getContentObjectId() {
        return ContentObjectId;
    }

    public String getContentObjectType() {
        return ContentObjectType;
    }

    public String getContentObjectVersionId() {
        return ContentObjectVersionId;
    }

    public String getContentProfileId() {
        return ContentProfileId;
    }

    /**
     * Returns the stored list itself, which is null when the key was absent; callers receive the
     * same object, not a copy.
     */
    public List<String> getDeliveryOptionBlacklist() {
        return DeliveryOptionBlacklist;
    }

    public List<String> getDeliveryOptionWhitelist() {
        return DeliveryOptionWhitelist;
    }

    public List<String> getDeliveryOptions() {
        return DeliveryOptions;
    }

    public DocumentFormat getDocumentFormat() {
        // Recomputed on every call from ContentObjectType and Format, so changing either one
        // through its setter changes the result.
        return ModelConvertor.getDocumentFormat(getContentObjectType(), getFormat());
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

    public boolean getIsFavorite() {
        return IsFavorite;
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

    public String getTeamsiteId() {
        return TeamsiteId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getThumbnailDownloadUrl() {
        return ThumbnailDownloadUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setAddingTime(String addingTime) {
        AddingTime = addingTime;
    }

    public void setAppType(String appType) {
        AppType = appType;
    }

    public void setCId(String CId) {
        this.CId = CId;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setContentObjectId(String contentObjectId) {
        ContentObjectId = contentObjectId;
    }

    public void setContentObjectType(String contentObjectType) {
        ContentObjectType = contentObjectType;
    }

    public void setContentObjectVersionId(String contentObjectVersionId) {
        ContentObjectVersionId = contentObjectVersionId;
    }

    public void setContentProfileId(String contentProfileId) {
        ContentProfileId = contentProfileId;
    }

    public void setDeliveryOptionBlacklist(List<String> deliveryOptionBlacklist) {
        DeliveryOptionBlacklist = deliveryOptionBlacklist;
    }

    public void setDeliveryOptionWhitelist(List<String> deliveryOptionWhitelist) {
        DeliveryOptionWhitelist = deliveryOptionWhitelist;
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

    public void setIsFavorite(boolean isFavorite) {
        IsFavorite = isFavorite;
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

    public void setTeamsiteId(String teamsiteId) {
        TeamsiteId = teamsiteId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setThumbnailDownloadUrl(String thumbnailDownloadUrl) {
        ThumbnailDownloadUrl = thumbnailDownloadUrl;
    }
}
