/*
 * Carries what the article screen needs about one document: path, ids, channels, publish time,
 * name, description and link. It is Serializable so it can travel in a fragment's arguments
 * Bundle. Only fullPath is fixed after construction, and most other fields have setters.
 */
package com.jalvovel.docshow.article;

import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;

import java.io.Serializable;

public class NCArticleViewData implements Serializable
{
    private final String fullPath;

    private String documentId;
    private String versionId;
    /**
     * May be null or empty; haveBelongChannels and getBelongChannelCount both treat null as no
     * channels.
     */
    private EntityBelongChannelProfile[] belongChannels;
    private String publishTime;
    private String docName;
    private String description;
    private String UniversalLink;

    public NCArticleViewData(
            String fullPath,
            String documentId,
            String versionId,
            EntityBelongChannelProfile[] belongChannels,
            String publishTime,
            String docName,
            String description,
            String universalLink) {
        this.fullPath = fullPath;

        this.documentId = documentId;
        this.versionId = versionId;
        this.belongChannels = belongChannels;
        this.publishTime = publishTime;
        this.docName = docName;
        this.description = description;
        UniversalLink = universalLink;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getUniversalLink() {
        return UniversalLink;
    }

    public void setUniversalLink(String universalLink) {
        UniversalLink = universalLink;
    }

    public String getFullPath() {
        return fullPath;
    }

    /**
     * True only for a non-null array with at least one element; null and an empty array both give
     * false.
     */
    public boolean haveBelongChannels()
    {
        return this.belongChannels != null && this.belongChannels.length > 0;
    }

    public EntityBelongChannelProfile[] getBelongChannels()
    {
        // Returns the stored array itself, so callers must check it for null before indexing.
        return this.belongChannels;
    }

    public void setBelongChannels(EntityBelongChannelProfile[] belongChannels)
    {
        this.belongChannels = belongChannels;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getDocName() {
        return docName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getBelongChannelCount()
    {
        // Null counts as zero, so callers can compare the count with 0 without a separate null
        // check.
        return this.belongChannels == null ? 0 : this.belongChannels.length;
    }
}
