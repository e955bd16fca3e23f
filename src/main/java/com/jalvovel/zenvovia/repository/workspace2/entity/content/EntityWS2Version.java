/*
 * Holds one version record of a content item as a mutable set of properties. These are identifiers
 * of the content, owner, form and origin, blob locations, status texts, flags, a nested
 * EntityWS2Url, a size and a version number. Every method is a one-line getter or setter over a
 * single private field, so the class keeps no rule between fields, derives nothing and checks
 * nothing: a value read back is the value last set. Boolean accessors drop the Is prefix of their
 * field, so bean-style tools see properties such as current and deleted.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.content;

/**
 * No constructor is declared, so only the implicit no-argument one exists. Every field starts at
 * its default: null for the strings and Url, false for the flags, and 0 for Size and
 * VersionNumber.
 */
public class EntityWS2Version {

    /**
     * Fields start with a capital letter, so reflection over fields sees names like ContentId
     * while bean accessors expose contentId. Code that matches by one naming scheme will not find
     * the other.
     */
    private String ContentId;

    private String ContentOwnerId;

    private String CreateBy;

    private String ExternalContentVersionId;

    private String ExternalContentVersionNumber;

    /**
     * ExtraMetadata and VersionExtraMetaData are two separate strings; nothing copies or merges
     * one into the other.
     */
    private String ExtraMetadata;

    private String FormGroupId;

    private String FormId;

    private String Format;

    /**
     * Stored as text only; it is not checked against VersionId or any existing version.
     */
    private String FromVersionId;

    /**
     * Flags are primitives, so an unset flag reads as false and cannot be told apart from one
     * explicitly set to false.
     */
    private boolean IsCurrent;

    private boolean IsDeleted;

    private boolean IsFormInstance;

    /**
     * Its accessors are isHasReleatedLiveInstanceDetail and setHasReleatedLiveInstanceDetail.
     * Renaming the field, or only one accessor, breaks the pairing that bean tools look for.
     */
    private boolean IsHasReleatedLiveInstanceDetail;

    /**
     * Set independently of IsCurrent and WorkflowStatus; no code here keeps them consistent, so
     * any combination can occur.
     */
    private boolean IsLatestApproved;

    private boolean IsShortcut;

    private boolean IsUnknownFormat;

    private String OriginContentProfileId;

    private String OriginLibraryContentId;

    private String OriginLibraryContentVersionId;

    private String OriginalContentProfileVersionId;

    private String PreviewBlobUrl;

    private String RequestId;

    private String RequestInputBlobId;

    /**
     * A primitive long, so a missing size reads as 0 rather than null, unlike the boxed Long Size
     * in EntityWSContentV2.
     */
    private long Size;

    private String SourceBlobId;

    private String SourceBlobUrl;

    private String Status;

    private String ThumbnailUrl;

    /**
     * A nested object, unlike the other URL fields here, which are plain strings; it stays null
     * until setUrl is called.
     */
    private EntityWS2Url Url;

    /**
     * Dates are kept as text and are neither parsed nor validated, so sorting by them gives string
     * order only.
     */
    private String VersionDateCreated;

    /**
     * Unlike the Is-prefixed flags, this field name already matches its accessors isVersionExpired
     * and setVersionExpired.
     */
    private boolean VersionExpired;

    private String VersionExtraMetaData;

    private boolean VersionForFreestyleAvailable;

    private String VersionId;

    /**
     * Holds XML as a raw string; nothing here parses, escapes or validates it.
     */
    private String VersionInstacnePostGenInputXml;

    private String VersionLastModified;

    /**
     * A primitive int, 0 when never set; nothing ties it to VersionId or to
     * ExternalContentVersionNumber, which is text.
     */
    private int VersionNumber;

    private String VersionType;

    private String WorkflowStatus;

    public String getContentId() {
        return ContentId;
    }

    public String getContentOwnerId() {
        return ContentOwnerId;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public String getExternalContentVersionId() {
        return ExternalContentVersionId;
    }

    public String getExternalContentVersionNumber() {
        return ExternalContentVersionNumber;
    }

    public String getExtraMetadata() {
        return ExtraMetadata;
    }

    public String getFormGroupId() {
        return FormGroupId;
    }

    public String getFormId() {
        return FormId;
    }

    public String getFormat() {
        return Format;
    }

    public String getFromVersionId() {
        return FromVersionId;
    }

    public String getOriginContentProfileId() {
        return OriginContentProfileId;
    }

    public String getOriginLibraryContentId() {
        return OriginLibraryContentId;
    }

    public String getOriginLibraryContentVersionId() {
        return OriginLibraryContentVersionId;
    }

    public String getOriginalContentProfileVersionId() {
        return OriginalContentProfileVersionId;
    }

    public String getPreviewBlobUrl() {
        return PreviewBlobUrl;
    }

    public String getRequestId() {
        return RequestId;
    }

    public String getRequestInputBlobId() {
        return RequestInputBlobId;
    }

    public long getSize() {
        return Size;
    }

    public String getSourceBlobId() {
        return SourceBlobId;
    }

    public String getSourceBlobUrl() {
        return SourceBlobUrl;
    }

    public String getStatus() {
        return Status;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    /**
     * Returns the stored instance itself, not a copy, so changes made through it show up in this
     * record.
     */
    public EntityWS2Url getUrl() {
        return Url;
    }

    public String getVersionDateCreated() {
        return VersionDateCreated;
    }

    public String getVersionExtraMetaData() {
        return VersionExtraMetaData;
    }

    public String getVersionId() {
        return VersionId;
    }

    public String getVersionInstacnePostGenInputXml() {
        return VersionInstacnePostGenInputXml;
    }

    public String getVersionLastModified() {
        return VersionLastModified;
    }

    public int getVersionNumber() {
        return VersionNumber;
    }

    public String getVersionType() {
        return VersionType;
    }

    public String getWorkflowStatus() {
        return WorkflowStatus;
    }

    /**
     * Reads IsCurrent; the matching setter is setCurrent, not setIsCurrent.
     */
    public boolean isCurrent() {
        return IsCurrent;
    }

    public boolean isDeleted() {
        return IsDeleted;
    }

    public boolean isFormInstance() {
        return IsFormInstance;
    }

    public boolean isHasReleatedLiveInstanceDetail() {
        return IsHasReleatedLiveInstanceDetail;
    }

    public boolean isLatestApproved() {
        return IsLatestApproved;
    }

    public boolean isShortcut() {
        return IsShortcut;
    }

    public boolean isUnknownFormat() {
        return IsUnknownFormat;
    }

    public boolean isVersionExpired() {
        return VersionExpired;
    }

    public boolean isVersionForFreestyleAvailable() {
        return VersionForFreestyleAvailable;
    }

    public void setContentId(String contentId) {
        ContentId = contentId;
    }

    public void setContentOwnerId(String contentOwnerId) {
        ContentOwnerId = contentOwnerId;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }

    public void setCurrent(boolean current) {
        IsCurrent = current;
    }

    public void setDeleted(boolean deleted) {
        IsDeleted = deleted;
    }

    public void setExternalContentVersionId(String externalContentVersionId) {
        ExternalContentVersionId = externalContentVersionId;
    }

    public void setExternalContentVersionNumber(String externalContentVersionNumber) {
        ExternalContentVersionNumber = externalContentVersionNumber;
    }

    public void setExtraMetadata(String extraMetadata) {
        ExtraMetadata = extraMetadata;
    }

    public void setFormGroupId(String formGroupId) {
        FormGroupId = formGroupId;
    }

    public void setFormId(String formId) {
        FormId = formId;
    }

    public void setFormInstance(boolean formInstance) {
        IsFormInstance = formInstance;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public void setFromVersionId(String fromVersionId) {
        FromVersionId = fromVersionId;
    }

    public void setHasReleatedLiveInstanceDetail(boolean hasReleatedLiveInstanceDetail) {
        IsHasReleatedLiveInstanceDetail = hasReleatedLiveInstanceDetail;
    }

    public void setLatestApproved(boolean latestApproved) {
        IsLatestApproved = latestApproved;
    }

    public void setOriginContentProfileId(String originContentProfileId) {
        OriginContentProfileId = originContentProfileId;
    }

    public void setOriginLibraryContentId(String originLibraryContentId) {
        OriginLibraryContentId = originLibraryContentId;
    }

    public void setOriginLibraryContentVersionId(String originLibraryContentVersionId) {
        OriginLibraryContentVersionId = originLibraryContentVersionId;
    }

    public void setOriginalContentProfileVersionId(String originalContentProfileVersionId) {
        OriginalContentProfileVersionId = originalContentProfileVersionId;
    }

    public void setPreviewBlobUrl(String previewBlobUrl) {
        PreviewBlobUrl = previewBlobUrl;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public void setRequestInputBlobId(String requestInputBlobId) {
        RequestInputBlobId = requestInputBlobId;
    }

    public void setShortcut(boolean shortcut) {
        IsShortcut = shortcut;
    }

    /**
     * Stores any long, negatives included; there is no check against the blob's real size.
     */
    public void setSize(long size) {
        Size = size;
    }

    public void setSourceBlobId(String sourceBlobId) {
        SourceBlobId = sourceBlobId;
    }

    public void setSourceBlobUrl(String sourceBlobUrl) {
        SourceBlobUrl = sourceBlobUrl;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }

    public void setUnknownFormat(boolean unknownFormat) {
        IsUnknownFormat = unknownFormat;
    }

    /**
     * Keeps the caller's object by reference, so the caller's later changes to it are visible
     * through getUrl.
     */
    public void setUrl(EntityWS2Url url) {
        Url = url;
    }

    public void setVersionDateCreated(String versionDateCreated) {
        VersionDateCreated = versionDateCreated;
    }

    public void setVersionExpired(boolean versionExpired) {
        VersionExpired = versionExpired;
    }

    public void setVersionExtraMetaData(String versionExtraMetaData) {
        VersionExtraMetaData = versionExtraMetaData;
    }

    public void setVersionForFreestyleAvailable(boolean versionForFreestyleAvailable) {
        VersionForFreestyleAvailable = versionForFreestyleAvailable;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }

    public void setVersionInstacnePostGenInputXml(String versionInstacnePostGenInputXml) {
        VersionInstacnePostGenInputXml = versionInstacnePostGenInputXml;
    }

    public void setVersionLastModified(String versionLastModified) {
        VersionLastModified = versionLastModified;
    }

    /**
     * Accepts any int, zero and negatives included; no range check is made.
     */
    public void setVersionNumber(int versionNumber) {
        VersionNumber = versionNumber;
    }

    public void setVersionType(String versionType) {
        VersionType = versionType;
    }

    public void setWorkflowStatus(String workflowStatus) {
        WorkflowStatus = workflowStatus;
    }
}
