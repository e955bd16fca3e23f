/*
 * Holds the metadata of one document shown by the article viewer: identifiers, name, path, publish
 * and version details, description, product type, channels and share link. It is Serializable so
 * ArticleViewerFragment can read it back from its arguments Bundle under the key content_object.
 * The fragment reads these fields to choose which follow, channel, description and copy-link
 * controls to show, and it writes back only the name, after a rename.
 */
package com.jalvovel.docshow.article.v1;

import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;

import java.io.Serializable;

public class ArticleV1ViewerViewData implements Serializable {
    /**
     * Stores each argument as given, so the channel array is kept by reference and later changes
     * to that array show up here; mSharedToOther and mSharedToMe fill sharedToOther and
     * sharedToMe.
     */
    public ArticleV1ViewerViewData(EntityBelongChannelProfile[] belongChannels, String docName, String fullPath, boolean fromLibrary, boolean mSharedToOther, boolean mSharedToMe, String versionId, String documentId, String publishTime, String profileVersionId, String description, SeismicProductType productType, String universalLink, String versionDateCreated) {
        this.belongChannels = belongChannels;
        this.docName = docName;
        this.fullPath = fullPath;
        this.fromLibrary = fromLibrary;
        this.sharedToOther = mSharedToOther;
        this.sharedToMe = mSharedToMe;
        this.versionId = versionId;
        this.documentId = documentId;
        this.publishTime = publishTime;
        this.profileVersionId = profileVersionId;
        this.description = description;
        this.productType = productType;
        this.UniversalLink = universalLink;
        this.VersionDateCreated = versionDateCreated;
    }

    public String getFullPath() {
        return fullPath;
    }

    public EntityBelongChannelProfile[] getBelongChannels() {
        return belongChannels;
    }

    public String getDocName() {
        return docName;
    }

    public boolean isFromLibrary() {
        return fromLibrary;
    }

    public boolean getSharedToOther() {
        return sharedToOther;
    }

    public boolean getSharedToMe() {
        return sharedToMe;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getProfileVersionId() {
        return profileVersionId;
    }

    public String getDescription() {
        return description;
    }

    public SeismicProductType getProductType() {
        return productType;
    }

    public String getUniversalLink() {
        return UniversalLink;
    }

    public String getVersionDateCreated() {
        return VersionDateCreated;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setBelongChannels(EntityBelongChannelProfile[] belongChannels) {
        this.belongChannels = belongChannels;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setFromLibrary(boolean fromLibrary) {
        this.fromLibrary = fromLibrary;
    }

    public void setSharedToOther(boolean mSharedToOther) {
        this.sharedToOther = mSharedToOther;
    }

    public void setSharedToMe(boolean mSharedToMe) {
        this.sharedToMe = mSharedToMe;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setProfileVersionId(String profileVersionId) {
        this.profileVersionId = profileVersionId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProductType(SeismicProductType productType) {
        this.productType = productType;
    }

    public void setUniversalLink(String universalLink) {
        UniversalLink = universalLink;
    }

    public void setVersionDateCreated(String versionDateCreated) {
        VersionDateCreated = versionDateCreated;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    /**
     * The fragment hides its channel strip when this is null or has zero entries; serializing this
     * object also needs each array element to be serializable.
     */
    private EntityBelongChannelProfile[] belongChannels;

    private String docName;

    /**
     * When empty, the fragment decides follow visibility from fromLibrary alone; otherwise it also
     * asks the document cart about this path.
     */
    private String fullPath;

    /**
     * True makes the fragment hide both follow controls without requesting follow status.
     */
    private boolean fromLibrary;

    // Is the content shared to others ?
    private boolean sharedToOther;

    // Wether this content is shared to me
    private boolean sharedToMe;

    /**
     * Passed together with publishTime into ChannelViewNeedsModel for the channel strip.
     */
    private String versionId;
    //documentId
    private String documentId;
    //Last publish version time
    private String publishTime;

    /**
     * Sent with fullPath to fetch the share link when UniversalLink is empty.
     */
    private String profileVersionId;

    private String description;

    /**
     * WorkSpace makes the fragment create a WorkSpaceHandler; NewsCenter and LandingPageNewsCenter
     * pick the news-center description flag, every other type the other flag.
     */
    private SeismicProductType productType;
    /**
     * Null or empty hides the copy-link button until a fetched link arrives.
     */
    private String UniversalLink;
    private String VersionDateCreated;
}
