/*
 * Holds the details of one document for a v3 event: product type, path, id, name, document type
 * and version id, plus an optional profile id and channel profile. Each field has a plain getter
 * and setter with no checks, so any field can be replaced after construction and any field can be
 * null.
 */
package com.jalvovel.zenvovia.business.centralevents.v3;

import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;

public class EventV3Model {

    private SeismicProductType productType;

    private String fullPath;

    private String documentId;

    private String name;

    private DocumentType documentType;

    private String versionId;
    private String profileId;
    /**
     * Only setChannelProfile sets this field. Neither constructor fills it, so it stays null until
     * that call.
     */
    private EntityBelongChannelProfile channelProfile;

    /**
     * Leaves profileId null. Use the seven-argument constructor when a profile id is known.
     */
    public EventV3Model(SeismicProductType type, String fullPath, String documentId, String name, DocumentType documentType, String versionId) {
        this.productType = type;
        this.fullPath = fullPath;
        this.documentId = documentId;
        this.name = name;
        this.documentType = documentType;
        this.versionId = versionId;

    }

    /**
     * Same as the six-argument constructor, but also sets profileId.
     */
    public EventV3Model(SeismicProductType type, String fullPath, String documentId, String name, DocumentType documentType, String versionId, String profileId) {
        this.productType = type;
        this.fullPath = fullPath;
        this.documentId = documentId;
        this.name = name;
        this.documentType = documentType;
        this.versionId = versionId;
        this.profileId = profileId;
    }

    public EntityBelongChannelProfile getChannelProfile() {
        return channelProfile;
    }

    /**
     * Replaces any earlier channel profile. Passing null clears it.
     */
    public void setChannelProfile(EntityBelongChannelProfile channelProfile) {
        this.channelProfile = channelProfile;
    }

    public SeismicProductType getProductType() {
        return productType;
    }

    public void setProductType(SeismicProductType productType) {
        this.productType = productType;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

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

    public DocumentType getDocumentType() {
        return documentType;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getProfileId() {
        return profileId;
    }

    /**
     * Overwrites the profile id given to the constructor, or sets one when the six-argument
     * constructor was used.
     */
    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }
}
