/*
 * Holds one workspace content record (an item with its sharing, locking, version and blob
 * references) as a plain data object. The @SerializedName annotation shows the fields are bound by
 * Gson, which reads and writes fields directly, so the field names rather than the accessor names
 * define the JSON keys. Getters hand back the stored values and references unchanged, and setters
 * store what they are given. parserMP4ProgressiveBlobId derives a blob id on demand by scanning
 * the XML in VersionExtraMetaData and returns it without writing to any field. toString renders
 * most fields on one line.
 */
package com.jalvovel.zenvovia.repository.workspace.entity;

import android.util.Xml;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Only the implicit no-argument constructor exists, so Gson can instantiate it. Any JSON key that
 * is absent leaves a boolean false, a number 0 and a reference null, and callers cannot tell a
 * missing key from a real false or 0.
 */
public class EntityWSContent {

    /**
     * Stored apart from IsInheritFollowed; nothing in this class combines the two, so a caller
     * deciding whether an item counts as followed has to check both itself.
     */
    private boolean IsFollowed;

    private boolean IsInheritFollowed;
    /**
     * 权限
     */
    private List<String> Permissions;
    /**
     * Sharing state is held in independent fields; no code here keeps Sharer consistent with
     * IsSharedToOther or IsSharedToMe, so any combination arriving from JSON is kept as is.
     */
    private String Sharer;
    private boolean IsSharedToOther;
    private boolean IsSharedToMe;
    private boolean IsGlobal;
    private boolean IsUniquePermission;

    private String Id;
    /** 是否可编辑 */
    private boolean CanEdit;
    /** 内容来源地址 */
    private String ContentSource;
    /**
     * Left out of toString, unlike DeliveryOptionIds and Permissions, so it never appears in a
     * dumped record.
     */
    private List<String> ContentThumbnailIds;
    private String CreateByUserId;

    private String CreateFor;

    /**
     * Every date and time in this class is kept as the raw string received; nothing here parses,
     * validates or compares them, so their format is whatever the source sends.
     */
    private String DateCreated;
    private String DateLocked;
    private List<String> DeliveryOptionIds;

    private String Description;
    /** 过期时间 */
    private String ExpireTime;
    private String ExternalContextInfoId;
    private String ExtraMetaData;
    private String Format;

    /**
     * Untyped map that Gson fills with whatever JSON object arrives, using its generic types for
     * nested values (JSON numbers become Double by default), so readers must cast each entry.
     */
    private Map<String, Object> FolderSummary;

    private String FullPath;
    /** 是否有新版本 */
    private boolean HasNewExternalVersion;
    private String HtmlSiteAccessUrl;
    private int HtmlSiteStatus;
    private boolean IsContainSharedShortcut;
    /** 是否过期 */
    private boolean IsExpired;
    /**
     * Independent of FolderSummary; nothing here requires FolderSummary to be non-null when this
     * flag is true.
     */
    private boolean IsFolder;

    /**
     * Stored, not derived from VersionNumber, so the two can disagree if the source sends
     * conflicting values.
     */
    private boolean IsLatest;
    /** 是否被锁定 */
    private boolean IsLocked;
    private String LastModified;
    private String LastModifiedDate;


     /**  锁定用户 */
    private String LockedByUserId;

    /**
     * parserMP4ProgressiveBlobId does not assign this field; it only returns what it reads, so
     * this holds whatever JSON or setMP4ProgressiveBlobId last put here.
     */
    private String MP4ProgressiveBlobId;
    private String Name;
    /** 是否需要审批 */
    @SerializedName(value = "IsNeedApprove")
    private boolean NeedApprove;
    private String OnlineEditingUrl;
    private String OriginCollaborationContentId;
    private String OriginContentProfileId;
    private String OriginLibraryContentId;
    private String OriginLibraryContentVersionId;
    private String OriginLink;
    private String OriginShortcutId;

    private String OfflineContentEndOfExpiredDate;
    /**
     * A long, so values above 2,147,483,647 seconds fit without overflow.
     */
    private long OfflineContentExpiredTimeSeconds;

    private String OwnerId;
    private String ParentId;
    private String PreviewBlobId;
    private int Role;
    private String ShareLink;
    /**
     * A long, so sizes above 2,147,483,647 fit; 0 is both a real size and the value left when the
     * key is missing.
     */
    private long Size;

    private String SourceBlobId;

    private String Status;

    private String SubTitle;
    /**
     * Type, SystemType and ObjectType are separate fields; nothing in this class maps the numbers
     * to meanings or relates one field to another.
     */
    private int Type;
    private String SystemType;

    private int ObjectType;

    private String ThumbnailBlobId;
    private String UpdateByUserId;
    private String ThumbnailDownloadUrl;
    private String Url;
    private String UrlFromOriginLink;
    private String UrlMode;

    private String VersionCreateBy;
    private String VersionDateCreated;
    /**
     * Raw XML text read by parserMP4ProgressiveBlobId; it is not parsed when assigned, so
     * malformed content only shows up when that method runs.
     */
    private String VersionExtraMetaData;
    private String VersionId;

    private String VersionExpirationDate;
    private String VersionLastModified;
    private int VersionNumber;
    private int VersionType;
    private String NativeFormat;

    /**
     * Getters return stored values with no defaults substituted: a String is null when never set,
     * and callers must handle that.
     */
    public String getContentSource() {
        return ContentSource;
    }

    /**
     * Returns the stored list itself, not a copy; changes made through it alter this object.
     */
    public List<String> getContentThumbnailIds() {
        return ContentThumbnailIds;
    }


    public String getCreateByUserId() {
        return CreateByUserId;
    }

    public String getCreateFor() {
        return CreateFor;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public String getDateLocked() {
        return DateLocked;
    }

    public List<String> getDeliveryOptionIds() {
        return DeliveryOptionIds;
    }

    public String getDescription() {
        return Description;
    }

    public String getExpireTime() {
        return ExpireTime;
    }

    public String getExternalContextInfoId() {
        return ExternalContextInfoId;
    }

    public String getExtraMetaData() {
        return ExtraMetaData;
    }

    /**
     * Returns the stored map itself, not a copy, so edits through the result change this record.
     */
    public Map<String, Object> getFolderSummary() {
        return FolderSummary;
    }

    public String getFormat() {
        return Format;
    }

    public String getFullPath() {
        return FullPath;
    }

    public String getHtmlSiteAccessUrl() {
        return HtmlSiteAccessUrl;
    }

    public int getHtmlSiteStatus() {
        return HtmlSiteStatus;
    }

    public String getId() {
        return Id;
    }

    /**
     * Boolean getters here use a getIs prefix; Gson binds the fields, not these accessors, so
     * renaming an accessor does not change the JSON binding.
     */
    public boolean getIsContainSharedShortcut() {
        return IsContainSharedShortcut;
    }

    public boolean getIsExpired() {
        return IsExpired;
    }

    public boolean getIsFolder() {
        return IsFolder;
    }

    public boolean getIsFollowed() {
        return IsFollowed;
    }

    public boolean getIsGlobal() {
        return IsGlobal;
    }

    public boolean getIsInheritFollowed() {
        return IsInheritFollowed;
    }

    public boolean getIsLatest() {
        return IsLatest;
    }

    public boolean getIsLocked() {
        return IsLocked;
    }

    public boolean getIsSharedToMe() {
        return IsSharedToMe;
    }

    public boolean getIsSharedToOther() {
        return IsSharedToOther;
    }

    public boolean getIsUniquePermission() {
        return IsUniquePermission;
    }

    public String getLastModified() {
        return LastModified;
    }

    public String getLastModifiedDate() {
        return LastModifiedDate;
    }

    public String getLockedByUserId() {
        return LockedByUserId;
    }

    public String getMP4ProgressiveBlobId() {
        return MP4ProgressiveBlobId;
    }

    public String getName() {
        return Name;
    }

    public String getNativeFormat() {
        return NativeFormat;
    }

    public int getObjectType() {
        return ObjectType;
    }

    public String getOfflineContentEndOfExpiredDate() {
        return OfflineContentEndOfExpiredDate;
    }

    public long getOfflineContentExpiredTimeSeconds() {
        return OfflineContentExpiredTimeSeconds;
    }

    public String getOnlineEditingUrl() {
        return OnlineEditingUrl;
    }

    public String getOriginCollaborationContentId() {
        return OriginCollaborationContentId;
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

    public String getOriginLink() {
        return OriginLink;
    }

    public String getOriginShortcutId() {
        return OriginShortcutId;
    }

    /**
     * Reads OriginUrl, declared near the end of the class; the forward reference compiles because
     * it is an instance field.
     */
    public String getOriginUrl() {
        return OriginUrl;
    }

    public String getOwnerId() {
        return OwnerId;
    }

    public String getParentId() {
        return ParentId;
    }

    /**
     * Same reference as the field, so sorting or clearing the result changes what this object
     * holds.
     */
    public List<String> getPermissions() {
        return Permissions;
    }

    public String getPreviewBlobId() {
        return PreviewBlobId;
    }

    public int getRole() {
        return Role;
    }

    public String getShareLink() {
        return ShareLink;
    }

    public String getSharer() {
        return Sharer;
    }

    public long getSize() {
        return Size;
    }

    public String getSourceBlobId() {
        return SourceBlobId;
    }

    public String getStatus() {
        return Status;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public String getSystemType() {
        return SystemType;
    }

    public String getThumbnailBlobId() {
        return ThumbnailBlobId;
    }

    public String getThumbnailDownloadUrl() {
        return ThumbnailDownloadUrl;
    }

    public int getType() {
        return Type;
    }

    public String getUpdateByUserId() {
        return UpdateByUserId;
    }

    public String getUrl() {
        return Url;
    }

    public String getUrlFromOriginLink() {
        return UrlFromOriginLink;
    }

    public String getUrlMode() {
        return UrlMode;
    }

    public String getVersionCreateBy() {
        return VersionCreateBy;
    }

    public String getVersionDateCreated() {
        return VersionDateCreated;
    }

    public String getVersionExpirationDate() {
        return VersionExpirationDate;
    }

    public String getVersionExtraMetaData() {
        return VersionExtraMetaData;
    }

    public String getVersionId() {
        return VersionId;
    }

    public String getVersionLastModified() {
        return VersionLastModified;
    }

    public int getVersionNumber() {
        return VersionNumber;
    }

    public int getVersionType() {
        return VersionType;
    }

    public boolean isNeedApprove() {
        return NeedApprove;
    }

    public boolean isCanEdit() {
        return CanEdit;
    }

    /**
     * 从版本元数据XML中解析MP4ProgressiveDownload节点的BlobId
     */
    public String parserMP4ProgressiveBlobId() {
        // A fresh parser on each call, so the method keeps no state between calls and every call
        // rescans the metadata from the start.
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            // Null metadata returns null at once, the same result as a missing tag or a parse
            // error, so callers cannot tell these cases apart.
            if (VersionExtraMetaData == null) {
                return null;
            }
            // The parser begins at START_DOCUMENT, which the default branch below passes over
            // before the first tag is reached.
            pullParser.setInput(new StringReader(VersionExtraMetaData));
            int eventType = pullParser.getEventType();

            // Walks events in document order until END_DOCUMENT, and the first matching start tag
            // at any depth wins. Nothing after it is read, so a syntax error later in the text
            // does not prevent a result. Example: for <Meta><MP4ProgressiveDownload
            // BlobId="b1"/></Meta> the first START_TAG is Meta (no match), the next is
            // MP4ProgressiveDownload, and the method returns b1.
            while (eventType != (XmlPullParser.END_DOCUMENT)) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        String tagName = pullParser.getName();
                        // Case-sensitive match on the tag name; a tag spelled with other casing is
                        // skipped like any other element.
                        if ("MP4ProgressiveDownload".equals(tagName)) {
                            // Returns null if this tag has no BlobId attribute, and the search
                            // stops there rather than trying later tags of the same name.
                            return pullParser.getAttributeValue(null, "BlobId");
                        }
                        break;
                    }
                    // END_TAG, TEXT and other events need no action; each breaks out of the switch
                    // to reach the next() call below.
                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        break;
                    default:
                        break;
                }
                // Every branch that does not return reaches this advance; without it the loop
                // would see the same event forever.
                eventType = pullParser.next();
            }

        } catch (XmlPullParserException | IOException e) {
            // XML and read errors are printed and swallowed, and control falls through to the
            // final return of null.
            e.printStackTrace();
        }


        // Reached when the document ends without a matching tag, or after a caught exception.
        return null;
    }

    public boolean isHasNewExternalVersion() {
        return HasNewExternalVersion;
    }

    /**
     * Setters store values as given with no validation or normalisation; for example setSize(-1)
     * or setName(null) is simply kept.
     */
    public void setCanEdit(boolean canEdit) {
        CanEdit = canEdit;
    }

    public void setContentSource(String contentSource) {
        ContentSource = contentSource;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list show
     * up here.
     */
    public void setContentThumbnailIds(List<String> contentThumbnailIds) {
        ContentThumbnailIds = contentThumbnailIds;
    }


    public void setCreateByUserId(String createByUserId) {
        CreateByUserId = createByUserId;
    }

    public void setCreateFor(String createFor) {
        CreateFor = createFor;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public void setDateLocked(String dateLocked) {
        DateLocked = dateLocked;
    }

    public void setDeliveryOptionIds(List<String> deliveryOptionIds) {
        DeliveryOptionIds = deliveryOptionIds;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setExpireTime(String expireTime) {
        ExpireTime = expireTime;
    }

    public void setExternalContextInfoId(String externalContextInfoId) {
        ExternalContextInfoId = externalContextInfoId;
    }

    public void setExtraMetaData(String extraMetaData) {
        ExtraMetaData = extraMetaData;
    }

    /**
     * Stores the caller's map reference directly; sharing it with other records means edits
     * through one appear in all.
     */
    public void setFolderSummary(Map<String, Object> folderSummary) {
        FolderSummary = folderSummary;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public void setFullPath(String fullPath) {
        FullPath = fullPath;
    }

    public void setHasNewExternalVersion(boolean hasNewExternalVersion) {
        HasNewExternalVersion = hasNewExternalVersion;
    }

    public void setHtmlSiteAccessUrl(String htmlSiteAccessUrl) {
        HtmlSiteAccessUrl = htmlSiteAccessUrl;
    }

    public void setHtmlSiteStatus(int htmlSiteStatus) {
        HtmlSiteStatus = htmlSiteStatus;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsContainSharedShortcut(boolean isContainSharedShortcut) {
        IsContainSharedShortcut = isContainSharedShortcut;
    }

    public void setIsExpired(boolean isExpired) {
        IsExpired = isExpired;
    }

    public void setIsFolder(boolean isFolder) {
        IsFolder = isFolder;
    }
    public void setIsFollowed(boolean isFollowed) {
        IsFollowed = isFollowed;
    }
    public void setIsGlobal(boolean isGlobal) {
        IsGlobal = isGlobal;
    }
    public void setIsInheritFollowed(boolean isInheritFollowed) {
        IsInheritFollowed = isInheritFollowed;
    }
    public void setIsLatest(boolean isLatest) {
        IsLatest = isLatest;
    }
    public void setIsLocked(boolean isLocked) {
        IsLocked = isLocked;
    }
    public void setIsSharedToMe(boolean isSharedToMe) {
        IsSharedToMe = isSharedToMe;
    }
    public void setIsSharedToOther(boolean isSharedToOther) {
        IsSharedToOther = isSharedToOther;
    }
    public void setIsUniquePermission(boolean isUniquePermission) {
        IsUniquePermission = isUniquePermission;
    }
    public void setLastModified(String lastModified) {
        LastModified = lastModified;
    }
    public void setLastModifiedDate(String lastModifiedDate) {
        LastModifiedDate = lastModifiedDate;
    }

    public void setLockedByUserId(String lockedByUserId) {
        LockedByUserId = lockedByUserId;
    }

    /**
     * The parameter shares the field's name, so the this. prefix is required; without it the
     * parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setMP4ProgressiveBlobId(String MP4ProgressiveBlobId) {
        this.MP4ProgressiveBlobId = MP4ProgressiveBlobId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNativeFormat(String nativeFormat) {
        NativeFormat = nativeFormat;
    }

    public void setNeedApprove(boolean needApprove) {
        NeedApprove = needApprove;
    }
    public void setObjectType(int objectType) {
        ObjectType = objectType;
    }
    public void setOfflineContentEndOfExpiredDate(String offlineContentEndOfExpiredDate) {
        OfflineContentEndOfExpiredDate = offlineContentEndOfExpiredDate;
    }
    public void setOfflineContentExpiredTimeSeconds(long offlineContentExpiredTimeSeconds) {
        OfflineContentExpiredTimeSeconds = offlineContentExpiredTimeSeconds;
    }
    public void setOnlineEditingUrl(String onlineEditingUrl) {
        OnlineEditingUrl = onlineEditingUrl;
    }
    public void setOriginCollaborationContentId(String originCollaborationContentId) {
        OriginCollaborationContentId = originCollaborationContentId;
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
    public void setOriginLink(String originLink) {
        OriginLink = originLink;
    }
    public void setOriginShortcutId(String originShortcutId) {
        OriginShortcutId = originShortcutId;
    }
    public void setOriginUrl(String originUrl) {
        OriginUrl = originUrl;
    }
    public void setOwnerId(String ownerId) {
        OwnerId = ownerId;
    }
    public void setParentId(String parentId) {
        ParentId = parentId;
    }
    /**
     * The caller's list is stored as is; null is accepted and later returned by getPermissions.
     */
    public void setPermissions(List<String> permissions) {
        Permissions = permissions;
    }
    public void setPreviewBlobId(String previewBlobId) {
        PreviewBlobId = previewBlobId;
    }
    public void setRole(int role) {
        Role = role;
    }
    public void setShareLink(String shareLink) {
        ShareLink = shareLink;
    }
    public void setSharer(String sharer) {
        Sharer = sharer;
    }
    public void setSize(long size) {
        Size = size;
    }
    public void setSourceBlobId(String sourceBlobId) {
        SourceBlobId = sourceBlobId;
    }

    public void setStatus(String status) {
        Status = status;
    }
    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    public void setSystemType(String systemType) {
        SystemType = systemType;
    }
    public void setThumbnailBlobId(String thumbnailBlobId) {
        ThumbnailBlobId = thumbnailBlobId;
    }
    public void setThumbnailDownloadUrl(String thumbnailDownloadUrl) {
        ThumbnailDownloadUrl = thumbnailDownloadUrl;
    }
    public void setType(int type) {
        Type = type;
    }
    public void setUpdateByUserId(String updateByUserId) {
        UpdateByUserId = updateByUserId;
    }
    public void setUrl(String url) {
        Url = url;
    }
    public void setUrlFromOriginLink(String urlFromOriginLink) {
        UrlFromOriginLink = urlFromOriginLink;
    }
    public void setUrlMode(String urlMode) {
        UrlMode = urlMode;
    }
    public void setVersionCreateBy(String versionCreateBy) {
        VersionCreateBy = versionCreateBy;
    }

    public void setVersionDateCreated(String versionDateCreated) {
        VersionDateCreated = versionDateCreated;
    }

    /**
     * As with setMP4ProgressiveBlobId, the parameter shadows the field, so this. is what makes the
     * assignment reach the field.
     */
    public void setVersionExpirationDate(String VersionExpirationDate) {
        this.VersionExpirationDate = VersionExpirationDate;
    }

    public void setVersionExtraMetaData(String versionExtraMetaData) {
        VersionExtraMetaData = versionExtraMetaData;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }

    public void setVersionLastModified(String versionLastModified) {
        VersionLastModified = versionLastModified;
    }

    public void setVersionNumber(int versionNumber) {
        VersionNumber = versionNumber;
    }

    public void setVersionType(int versionType) {
        VersionType = versionType;
    }

    /**
     * Declared after the methods but still an ordinary instance field that Gson binds under the
     * key OriginUrl; it is absent from toString.
     */
    private String OriginUrl;

    public String getConvertedPDFId() {
        return convertedPDFId;
    }

    public void setConvertedPDFId(String convertedPDFId) {
        this.convertedPDFId = convertedPDFId;
    }

    /**
     * Starts with a lower-case letter, unlike the other fields, so under Gson's default naming its
     * JSON key is convertedPDFId, not ConvertedPDFId.
     */
    private String convertedPDFId;

    /**
     * The output includes ExtraMetaData and VersionExtraMetaData verbatim, so one dump can be as
     * long as those strings.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and other fields are bare, so a null string
        // prints as Id='null'; lists and the map print through their own toString.
        // ContentThumbnailIds, LastModifiedDate, MP4ProgressiveBlobId, NativeFormat, ObjectType,
        // OriginLink, OriginUrl, UrlFromOriginLink, VersionExpirationDate and convertedPDFId are
        // not included, and a new field appears here only if added by hand.
        return "EntityWSContent{" +
                "Id='" + Id + '\'' +
                ", CanEdit=" + CanEdit +
                ", ContentSource='" + ContentSource + '\'' +
                ", CreateByUserId='" + CreateByUserId + '\'' +
                ", CreateFor='" + CreateFor + '\'' +
                ", DateCreated='" + DateCreated + '\'' +
                ", DateLocked='" + DateLocked + '\'' +
                ", DeliveryOptionIds=" + DeliveryOptionIds +
                ", Description='" + Description + '\'' +
                ", ExpireTime='" + ExpireTime + '\'' +
                ", ExternalContextInfoId='" + ExternalContextInfoId + '\'' +
                ", ExtraMetaData='" + ExtraMetaData + '\'' +
                ", Format='" + Format + '\'' +
                ", FolderSummary=" + FolderSummary +
                ", FullPath='" + FullPath + '\'' +
                ", HasNewExternalVersion=" + HasNewExternalVersion +
                ", HtmlSiteAccessUrl='" + HtmlSiteAccessUrl + '\'' +
                ", HtmlSiteStatus=" + HtmlSiteStatus +
                ", IsContainSharedShortcut=" + IsContainSharedShortcut +
                ", IsExpired=" + IsExpired +
                ", IsFolder=" + IsFolder +
                ", IsFollowed=" + IsFollowed +
                ", IsGlobal=" + IsGlobal +
                ", IsInheritFollowed=" + IsInheritFollowed +
                ", IsLatest=" + IsLatest +
                ", IsLocked=" + IsLocked +
                ", IsSharedToMe=" + IsSharedToMe +
                ", IsSharedToOther=" + IsSharedToOther +
                ", IsUniquePermission=" + IsUniquePermission +
                ", LastModified='" + LastModified + '\'' +
                ", LockedByUserId='" + LockedByUserId + '\'' +
                ", Name='" + Name + '\'' +
                ", NeedApprove=" + NeedApprove +
                ", OfflineContentEndOfExpiredDate='" + OfflineContentEndOfExpiredDate + '\'' +
                ", OfflineContentExpiredTimeSeconds=" + OfflineContentExpiredTimeSeconds +
                ", OnlineEditingUrl='" + OnlineEditingUrl + '\'' +
                ", OriginCollaborationContentId='" + OriginCollaborationContentId + '\'' +
                ", OriginContentProfileId='" + OriginContentProfileId + '\'' +
                ", OriginLibraryContentId='" + OriginLibraryContentId + '\'' +
                ", OriginLibraryContentVersionId='" + OriginLibraryContentVersionId + '\'' +
                ", OriginShortcutId='" + OriginShortcutId + '\'' +
                ", OwnerId='" + OwnerId + '\'' +
                ", ParentId='" + ParentId + '\'' +
                ", Permissions=" + Permissions +
                ", PreviewBlobId='" + PreviewBlobId + '\'' +
                ", Role=" + Role +
                ", ShareLink='" + ShareLink + '\'' +
                ", Sharer='" + Sharer + '\'' +
                ", Size=" + Size +
                ", SourceBlobId='" + SourceBlobId + '\'' +
                ", Status='" + Status + '\'' +
                ", SubTitle='" + SubTitle + '\'' +
                ", SystemType='" + SystemType + '\'' +
                ", ThumbnailBlobId='" + ThumbnailBlobId + '\'' +
                ", ThumbnailDownloadUrl='" + ThumbnailDownloadUrl + '\'' +
                ", Type=" + Type +
                ", UpdateByUserId='" + UpdateByUserId + '\'' +
                ", Url='" + Url + '\'' +
                ", UrlMode='" + UrlMode + '\'' +
                ", VersionCreateBy='" + VersionCreateBy + '\'' +
                ", VersionDateCreated='" + VersionDateCreated + '\'' +
                ", VersionExtraMetaData='" + VersionExtraMetaData + '\'' +
                ", VersionId='" + VersionId + '\'' +
                ", VersionLastModified='" + VersionLastModified + '\'' +
                ", VersionNumber=" + VersionNumber +
                ", VersionType=" + VersionType +
                '}';

    }

}
