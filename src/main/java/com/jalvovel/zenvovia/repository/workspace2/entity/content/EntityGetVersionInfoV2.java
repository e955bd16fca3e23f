/*
 * Describes one version of a content item: ids, format and size, state flags, status codes, and
 * URLs for a thumbnail, source blob, media service and an HTML site. It holds only getter and
 * setter pairs, so each field reads back exactly what was set or mapped in, with nothing derived
 * or checked.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.content;

public class EntityGetVersionInfoV2 {

    /**
     * VersionId and VersionNumber are separate strings; nothing here ties one to the other.
     */
    private String VersionId;
    /**
     * VersionNumber is text, so sorting versions by it compares strings: "10" comes before "9".
     */
    private String VersionNumber;
    private String OriginalContentProfileVersionId;
    private String Format;
    /**
     * A long, so sizes past the int limit of 2147483647 still fit.
     */
    private long Size;
    /**
     * Primitive flags such as IsLatest and IsExpired read false when unset, and their accessors
     * drop the Is prefix, as isLatest and setLatest.
     */
    private boolean IsLatest;
    private String HtmlSiteAccessUrl;
    private boolean IsExpired;
    /**
     * Status is a free string, unlike the int codes around it.
     */
    private String Status;
    /**
     * VersionType and HtmlSiteStatus are raw ints; 0 is both the unset default and a valid value,
     * so an absent value cannot be told from an explicit 0.
     */
    private int VersionType;
    /**
     * The URL fields are independent strings; none is built from another or from an id.
     */
    private String ThumbnailDownloadUrl;
    private String SourceBlobId;
    private String SourceBlobUrl;
    private String MediaServiceUrl;
    private String Url;
    private int HtmlSiteStatus;
    private boolean IsFormInstance;
    private boolean VersionForFreestyleAvailable;


    public String getOriginalContentProfileVersionId() {
        return OriginalContentProfileVersionId;
    }

    public void setOriginalContentProfileVersionId(String originalContentProfileVersionId) {
        OriginalContentProfileVersionId = originalContentProfileVersionId;
    }

    public String getVersionId() {
        return VersionId;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }

    public String getVersionNumber() {
        return VersionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        VersionNumber = versionNumber;
    }

    public String getFormat() {
        return Format;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public long getSize() {
        return Size;
    }

    public void setSize(long size) {
        Size = size;
    }

    public boolean isLatest() {
        return IsLatest;
    }

    public void setLatest(boolean latest) {
        IsLatest = latest;
    }

    public boolean isExpired() {
        return IsExpired;
    }

    public void setExpired(boolean expired) {
        IsExpired = expired;
    }

    public int getVersionType() {
        return VersionType;
    }

    public void setVersionType(int versionType) {
        VersionType = versionType;
    }


    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getSourceBlobId() {
        return SourceBlobId;
    }

    public void setSourceBlobId(String sourceBlobId) {
        SourceBlobId = sourceBlobId;
    }

    public String getSourceBlobUrl() {
        return SourceBlobUrl;
    }

    public void setSourceBlobUrl(String sourceBlobUrl) {
        SourceBlobUrl = sourceBlobUrl;
    }

    public String getMediaServiceUrl() {
        return MediaServiceUrl;
    }

    public void setMediaServiceUrl(String mediaServiceUrl) {
        MediaServiceUrl = mediaServiceUrl;
    }

    public String getHtmlSiteAccessUrl() {
        return HtmlSiteAccessUrl;
    }

    public void setHtmlSiteAccessUrl(String htmlSiteAccessUrl) {
        HtmlSiteAccessUrl = htmlSiteAccessUrl;
    }

    public int getHtmlSiteStatus() {
        return HtmlSiteStatus;
    }

    public void setHtmlSiteStatus(int htmlSiteStatus) {
        HtmlSiteStatus = htmlSiteStatus;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        this.Url = url;
    }

    public String getThumbnailDownloadUrl() {
        return ThumbnailDownloadUrl;
    }

    public void setThumbnailDownloadUrl(String thumbnailDownloadUrl) {
        ThumbnailDownloadUrl = thumbnailDownloadUrl;
    }

    /**
     * Accessor for IsFormInstance, named without the Is prefix.
     */
    public boolean isFormInstance() {
        return IsFormInstance;
    }

    public void setFormInstance(boolean formInstance) {
        IsFormInstance = formInstance;
    }

    public boolean isVersionForFreestyleAvailable() {
        return VersionForFreestyleAvailable;
    }

    public void setVersionForFreestyleAvailable(boolean versionForFreestyleAvailable) {
        VersionForFreestyleAvailable = versionForFreestyleAvailable;
    }
}
