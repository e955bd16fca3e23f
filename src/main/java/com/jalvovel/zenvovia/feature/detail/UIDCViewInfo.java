/*
 * Holds the display fields for one document, filled by ViewInfoConvert from a server entity or an
 * offline node and read by the detail fragment. Getters and setters do no checks, so any String
 * may be null.
 */
package com.jalvovel.zenvovia.feature.detail;

import com.jalvovel.zenvovia.gateway.DocumentType;

public class UIDCViewInfo {
    /**
     * Null for offline data; server results with a null id are not bound.
     */
    private String Id;

    private String Name;

    private String ContentId;

    /**
     * Null or empty hides the expiry row; the offline conversion always leaves it null.
     */
    private String VersionExpireOn;

    private String Description;


    private boolean IsFavorite;

    /**
     * Empty hides the owner row; otherwise it becomes the clickable name that opens the card for
     * OwnerId, which offline data leaves null.
     */
    private String OwnerName;

    private String OwnerId;

    /**
     * Shown only when the version-created feature flag is off; VersionDateCreated is shown when it
     * is on.
     */
    private String PublishTime;

    /**
     * When empty, documentType decides the type text; the server path sets documentType null and
     * the offline path sets Format null.
     */
    private String Format;

    private String OriginUrl;

    private String Deprecated_ZenvoViaFullPath;

    /**
     * Shown with MinorVersion as major.minor, so 3 and 0 display as 3.0.
     */
    private int MajorVersion;

    private int MinorVersion;

    /**
     * Count passed to Utility.calcDocumentSize for display.
     */
    private long Size;

    private String VersionDateCreated;

    private DocumentType documentType;

    public String getContentId() {
        return ContentId;
    }

    public String getDeprecated_ZenvoViaFullPath() {
        return Deprecated_ZenvoViaFullPath;
    }

    public String getDescription() {
        return Description;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public String getFormat() {
        return Format;
    }

    public String getId() {
        return Id;
    }

    public int getMajorVersion() {
        return MajorVersion;
    }

    public int getMinorVersion() {
        return MinorVersion;
    }

    public String getName() {
        return Name;
    }

    public String getOriginUrl() {
        return OriginUrl;
    }

    public String getOwnerId() {
        return OwnerId;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public long getSize() {
        return Size;
    }

    public String getVersionDateCreated() {
        return VersionDateCreated;
    }

    public String getVersionExpireOn() {
        return VersionExpireOn;
    }

    public boolean isFavorite() {
        return IsFavorite;
    }

    public void setContentId(String contentId) {
        ContentId = contentId;
    }

    public void setDeprecated_ZenvoViaFullPath(String deprecated_ZenvoViaFullPath) {
        Deprecated_ZenvoViaFullPath = deprecated_ZenvoViaFullPath;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public void setFavorite(boolean favorite) {
        IsFavorite = favorite;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setMajorVersion(int majorVersion) {
        MajorVersion = majorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        MinorVersion = minorVersion;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOriginUrl(String originUrl) {
        OriginUrl = originUrl;
    }

    public void setOwnerId(String ownerId) {
        OwnerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public void setSize(long size) {
        Size = size;
    }

    public void setVersionDateCreated(String versionDateCreated) {
        VersionDateCreated = versionDateCreated;
    }

    public void setVersionExpireOn(String versionExpireOn) {
        VersionExpireOn = versionExpireOn;
    }
}
