/*
 * Describes one recommended document as a flat mutable bean: ids and versions, name and
 * description, format and type strings, path, size, thumbnail and link data, and delivery option
 * ids. Each field is set and read through its own accessor pair with no checks or conversion, so
 * values stay exactly as supplied. ContextureRecommendationContainer and RecommendationsResult
 * each hold lists of these.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity.recommendation;

import java.io.Serializable;
import java.util.ArrayList;

public class ContextureRecommendationContent implements Serializable {
    /**
     * getDeliveryOptionIds returns this list by reference, so callers that modify it modify this
     * object. It is null when never set.
     */
    private ArrayList<String> DeliveryOptionIds;
    private String Description;
    private String DocumentType;
    private String Format;
    private String  FullPathId;
    private String FullPathName;
    private String Id;
    /**
     * The accessors for this field are isDynamic and setDynamic. A property-based mapper therefore
     * sees the name "dynamic", while a field-based one sees IsDynamic; renaming either side
     * changes which name is matched.
     */
    private boolean IsDynamic;
    /**
     * This is held as a String rather than a boolean, so any true/false test has to parse or
     * compare the text. The class does no conversion.
     */
    private String IsUrl;
    /**
     * The date is kept as raw text; nothing here parses it or checks its format.
     */
    private String LastModifiedDate;
    private String Name;
    private String NativeFormat;
    private String ObjectType;
    private String OriginUrl;
    private String ProfileVersionId;
    /**
     * Size is a long, so values above the int limit of 2147483647 fit. It defaults to 0 when never
     * set, which cannot be told apart from a real size of 0.
     */
    private long Size;
    /**
     * ThumbnailBlobId and ThumbnailUrl are independent; the class does not derive one from the
     * other.
     */
    private String ThumbnailBlobId;
    private String ThumbnailUrl;
    /**
     * UrlAddress, OriginUrl and UrlOpenMode are separate strings; nothing here enforces any link
     * between them.
     */
    private String UrlAddress;
    private String VersionId;
    private String UrlOpenMode;

    public ArrayList<String> getDeliveryOptionIds() {
        return DeliveryOptionIds;
    }

    public String getDescription() {
        return Description;
    }

    public String getDocumentType() {
        return DocumentType;
    }

    public String getFormat() {
        return Format;
    }

    public String getFullPathId() {
        return FullPathId;
    }

    public String getFullPathName() {
        return FullPathName;
    }

    public String getId() {
        return Id;
    }

    public String getIsUrl() {
        return IsUrl;
    }

    public String getLastModifiedDate() {
        return LastModifiedDate;
    }

    public String getName() {
        return Name;
    }

    public String getNativeFormat() {
        return NativeFormat;
    }

    public String getObjectType() {
        return ObjectType;
    }

    public String getOriginUrl() {
        return OriginUrl;
    }

    public String getProfileVersionId() {
        return ProfileVersionId;
    }

    public long getSize() {
        return Size;
    }

    public String getThumbnailBlobId() {
        return ThumbnailBlobId;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public String getUrlAddress() {
        return UrlAddress;
    }

    public String getUrlOpenMode() {
        return UrlOpenMode;
    }

    public String getVersionId() {
        return VersionId;
    }

    public boolean isDynamic() {
        return IsDynamic;
    }

    public void setDeliveryOptionIds(ArrayList<String> deliveryOptionIds) {
        DeliveryOptionIds = deliveryOptionIds;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setDocumentType(String documentType) {
        DocumentType = documentType;
    }

    public void setDynamic(boolean dynamic) {
        IsDynamic = dynamic;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public void setFullPathId(String fullPathId) {
        FullPathId = fullPathId;
    }

    public void setFullPathName(String fullPathName) {
        FullPathName = fullPathName;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsUrl(String isUrl) {
        IsUrl = isUrl;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        LastModifiedDate = lastModifiedDate;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNativeFormat(String nativeFormat) {
        NativeFormat = nativeFormat;
    }

    public void setObjectType(String objectType) {
        ObjectType = objectType;
    }

    public void setOriginUrl(String originUrl) {
        OriginUrl = originUrl;
    }

    public void setProfileVersionId(String profileVersionId) {
        ProfileVersionId = profileVersionId;
    }

    public void setSize(long size) {
        Size = size;
    }

    public void setThumbnailBlobId(String thumbnailBlobId) {
        ThumbnailBlobId = thumbnailBlobId;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }

    public void setUrlAddress(String urlAddress) {
        UrlAddress = urlAddress;
    }

    public void setUrlOpenMode(String urlOpenMode) {
        UrlOpenMode = urlOpenMode;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }
}
