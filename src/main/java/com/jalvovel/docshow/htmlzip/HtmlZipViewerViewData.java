/*
 * Carries one document's details into the HTML zip viewer as a Serializable argument under the
 * "content_object" key. Every field is set through the fifteen-argument constructor and also has a
 * getter and setter. The viewer fragment reads the document type, owning channels, publish time
 * and version id. Serializing an instance needs every field type to be serializable too.
 */
package com.jalvovel.docshow.htmlzip;

import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;

import java.io.Serializable;

public class HtmlZipViewerViewData implements Serializable {
    /**
     * When this is null or empty, haveBelongChannels returns false and the viewer hides the
     * channel bar.
     */
    private EntityBelongChannelProfile[] belongChannels;

    /**
     * Returns the stored array itself, so changing its elements changes this object's data.
     */
    public EntityBelongChannelProfile[] getBelongChannels() {
        return belongChannels;
    }

    public void setBelongChannels(EntityBelongChannelProfile[] belongChannels) {
        this.belongChannels = belongChannels;
    }

    /**
     * Passed together with versionId into the ChannelViewNeedsModel for the channel bar.
     */
    private String publishTime;

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    private String docName;
    private String fullPath;
    private boolean fromLibrary;
    private boolean sharedToOther;
    private boolean sharedToMe;
    /**
     * In online mode, this selects the JSON index URL the viewer loads.
     */
    private String versionId;
    private String documentId;
    /**
     * HTMLARCHIVEZIP makes the viewer turn off external link handling.
     */
    private DocumentType documentType;
    private String repositoryId;
    private SeismicProductType productType;
    private String profileVersionId;
    private String description;
    private String universalLink;

    /**
     * The argument order differs from the field order: belongChannels comes fourth and publishTime
     * twelfth. Arrays and objects are stored by reference and are not copied.
     */
    public HtmlZipViewerViewData(String docName, String fullPath, boolean fromLibrary, EntityBelongChannelProfile[] belongChannels,
                                 boolean sharedToOther, boolean sharedToMe, String versionId, String documentId, DocumentType documentType,
                                 String repositoryId, SeismicProductType productType, String publishTime,
                                 String profileVersionId, String description, String universalLink) {
        this.docName = docName;
        this.fullPath = fullPath;
        this.fromLibrary = fromLibrary;
        this.belongChannels = belongChannels;
        this.sharedToOther = sharedToOther;
        this.sharedToMe = sharedToMe;
        this.versionId = versionId;
        this.documentId = documentId;
        this.documentType = documentType;
        this.repositoryId = repositoryId;
        this.productType = productType;
        this.publishTime = publishTime;
        this.profileVersionId = profileVersionId;
        this.description = description;
        this.universalLink = universalLink;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public boolean isFromLibrary() {
        return fromLibrary;
    }

    public void setFromLibrary(boolean fromLibrary) {
        this.fromLibrary = fromLibrary;
    }

    /**
     * The boolean share flags use get-style accessors, while fromLibrary uses isFromLibrary.
     */
    public boolean getSharedToOther() {
        return sharedToOther;
    }

    public void setSharedToOther(boolean sharedToOther) {
        this.sharedToOther = sharedToOther;
    }

    public boolean getSharedToMe() {
        return sharedToMe;
    }

    public void setSharedToMe(boolean sharedToMe) {
        this.sharedToMe = sharedToMe;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getRepositoryId() {
        return repositoryId;
    }

    public void setRepositoryId(String repositoryId) {
        this.repositoryId = repositoryId;
    }

    public SeismicProductType getProductType() {
        return productType;
    }

    public void setProductType(SeismicProductType productType) {
        this.productType = productType;
    }

    public String getProfileVersionId() {
        return profileVersionId;
    }

    public void setProfileVersionId(String profileVersionId) {
        this.profileVersionId = profileVersionId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUniversalLink() {
        return universalLink;
    }

    public void setUniversalLink(String universalLink) {
        this.universalLink = universalLink;
    }
}
