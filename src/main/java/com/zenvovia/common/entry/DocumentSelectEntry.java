/*
 * Carries one document as a selectable item: ids, blob ids, name, size, version numbers, paths,
 * URLs, content and product types, delivery-option and output-definition ids, channel profiles,
 * and selection and rename flags. EntryConverter.toSelectEntry fills most of these fields from a
 * DocNode. It does not set PrimaryBlobID, isSelected, supportRename, OriginUrl, HtmlSiteAccessUrl
 * or TypeIcon, so these keep their Java defaults (null, false or 0) until another caller sets
 * them. Every member is a plain field accessor, and no field's value depends on another.
 */
package com.zenvovia.common.entry;

import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.api.jsonmodel.CollaborationContentType;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;

import java.io.Serializable;
import java.util.ArrayList;

public class DocumentSelectEntry implements Serializable {
    private String requestedId;
    private String PrimaryBlobID;
    /**
     * Starts false and changes only through setSelected, since nothing else in the class writes
     * it.
     */
    private boolean isSelected;
    private boolean supportRename;
    private boolean isFromLibrary;
    private String FullPath;
    /**
     * Uses CollaborationContentType. It is separate from documentType, which uses DocumentType,
     * and EntryConverter copies each one from its own DocNode getter.
     */
    private CollaborationContentType Type;
    private String OriginUrl;
    private String OriginCollaborationContentId;
    private SeismicProductType productType;
    private String profileVersionId;
    private String Url;
    /**
     * Integer, not int, so it can be null, and unboxing a null value into an int throws
     * NullPointerException. The same holds for MinorVersion.
     */
    private Integer MajorVersion;
    private Integer MinorVersion;
    private DocumentType documentType;
    private String ZenvoViaFullPath;
    private String DocumentId;
    private String Name;
    /**
     * Long, so it may be null like the version numbers.
     */
    private Long Size;
    private String VersionId;
    private String SourceBlobId;
    private String ThumbnailBlobId;
    private String HtmlSiteAccessUrl;
    /**
     * Primitive int, so an entry whose icon was never set reports 0.
     */
    private int TypeIcon;
    /**
     * The setter stores the list it is given and the getter returns that same list. Changes made
     * to it elsewhere are therefore seen through this entry.
     */
    private ArrayList<String> DeliveryOptionIds;
    private ArrayList<String> availableOutputDefinitions;
    /**
     * Kept as the array passed to setBelongChannels, not a copy. Writes to its elements through
     * getBelongChannels change this entry's data.
     */
    private EntityBelongChannelProfile[] belongChannels;
    private String convertedPDFId;
    private boolean IsDynamic;

    public ArrayList<String> getAvailableOutputDefinitions() {
        return availableOutputDefinitions;
    }

    public EntityBelongChannelProfile[] getBelongChannels() {
        return belongChannels;
    }

    public String getConvertedPDFId() {
        return convertedPDFId;
    }

    public ArrayList<String> getDeliveryOptionIds() {
        return DeliveryOptionIds;
    }

    public String getZenvoViaFullPath() {
        return ZenvoViaFullPath;
    }

    public String getDocumentId() {
        return DocumentId;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public String getFullPath() {
        return FullPath;
    }

    public String getHtmlSiteAccessUrl() {
        return HtmlSiteAccessUrl;
    }

    public Integer getMajorVersion() {
        return MajorVersion;
    }

    public Integer getMinorVersion() {
        return MinorVersion;
    }

    public String getName() {
        return Name;
    }

    public String getOriginCollaborationContentId() {
        return OriginCollaborationContentId;
    }

    public String getOriginUrl() {
        return OriginUrl;
    }

    public String getPrimaryBlobID() {
        return PrimaryBlobID;
    }

    public SeismicProductType getProductType() {
        return productType;
    }

    public String getProfileVersionId() {
        return profileVersionId;
    }

    public String getRequestedId() {
        return requestedId;
    }

    public Long getSize() {
        return Size;
    }

    public String getSourceBlobId() {
        return SourceBlobId;
    }

    public String getThumbnailBlobId() {
        return ThumbnailBlobId;
    }

    public CollaborationContentType getType() {
        return Type;
    }

    public int getTypeIcon() {
        return TypeIcon;
    }

    public String getUrl() {
        return Url;
    }

    public String getVersionId() {
        return VersionId;
    }

    public boolean isDynamic() {
        return IsDynamic;
    }

    public boolean isFromLibrary() {
        return isFromLibrary;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isSupportRename() {
        return supportRename;
    }

    public void setAvailableOutputDefinitions(ArrayList<String> availableOutputDefinitions) {
        this.availableOutputDefinitions = availableOutputDefinitions;
    }

    public void setBelongChannels(EntityBelongChannelProfile[] belongChannels) {
        this.belongChannels = belongChannels;
    }

    public void setConvertedPDFId(String convertedPDFId) {
        this.convertedPDFId = convertedPDFId;
    }

    public void setDeliveryOptionIds(ArrayList<String> deliveryOptionIds) {
        DeliveryOptionIds = deliveryOptionIds;
    }

    public void setZenvoViaFullPath(String zenvoViaFullPath) {
        ZenvoViaFullPath = zenvoViaFullPath;
    }

    public void setDocumentId(String documentId) {
        DocumentId = documentId;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public void setDynamic(boolean isDynamic) {
        IsDynamic = isDynamic;
    }

    public void setFromLibrary(boolean fromLibrary) {
        isFromLibrary = fromLibrary;
    }

    public void setFullPath(String fullPath) {
        FullPath = fullPath;
    }

    public void setHtmlSiteAccessUrl(String htmlSiteAccessUrl) {
        HtmlSiteAccessUrl = htmlSiteAccessUrl;
    }

    public void setMajorVersion(Integer majorVersion) {
        MajorVersion = majorVersion;
    }

    public void setMinorVersion(Integer minorVersion) {
        MinorVersion = minorVersion;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOriginCollaborationContentId(String originCollaborationContentId) {
        OriginCollaborationContentId = originCollaborationContentId;
    }

    public void setOriginUrl(String originUrl) {
        OriginUrl = originUrl;
    }

    public void setPrimaryBlobID(String primaryBlobID) {
        PrimaryBlobID = primaryBlobID;
    }

    public void setProductType(SeismicProductType productType) {
        this.productType = productType;
    }

    public void setProfileVersionId(String profileVersionId) {
        this.profileVersionId = profileVersionId;
    }

    public void setRequestedId(String requestedId) {
        this.requestedId = requestedId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSize(Long size) {
        Size = size;
    }

    public void setSourceBlobId(String sourceBlobId) {
        SourceBlobId = sourceBlobId;
    }

    public void setSupportRename(boolean supportRename) {
        this.supportRename = supportRename;
    }

    public void setThumbnailBlobId(String thumbnailBlobId) {
        ThumbnailBlobId = thumbnailBlobId;
    }

    public void setType(CollaborationContentType type) {
        Type = type;
    }

    public void setTypeIcon(int typeIcon) {
        TypeIcon = typeIcon;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }
}
