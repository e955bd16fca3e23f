/*
 * Holds one document hit from a search result, with its metadata, version numbers, highlights and
 * the places where it is stored. Most members only get or set a field. The folder type is stored
 * as an EntitySearchFolderType but passed in and out as an int index. The document format is
 * computed from the content type and format strings. The major-location, default-location and
 * WorkSpace live-doc checks all scan the Locations list.
 */
package com.zenvovia.common.domain.search;

import com.google.gson.annotations.JsonAdapter;
import com.jalvovel.zenvovia.foundation.gson.JsonElementToString;
import com.jalvovel.zenvovia.repository.contentdiscovery.contract.ModelConvertor;
import com.jalvovel.zenvovia.repository.model.DocumentFormat;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchFolderType;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchedDocument implements Serializable {
    private String ContentId;//doc id
    private String ContentType;//doc content type
    private String CreateTime;
    private String Description;
    /**
     * Stored as the enum, but setFolderType takes an int and getFolderType returns an int.
     */
    private EntitySearchFolderType FolderType;
    private String Format;
    private ArrayList<SearchHighLights> Highlights;
    private boolean IsDynamic;
    private boolean IsLatestVersion;
    private boolean IsPromoted;
    private String LastUpdatedTime;
    private ArrayList<SearchedItemLocation> Locations;
    private int MajorVersion;
    private int MinorVersion;
    private String Name;
    private String NativeFormat;
    private String PublishTime;

    /**
     * Gson reads and writes this field through the JsonElementToString adapter instead of its
     * default String handling.
     */
    @JsonAdapter(JsonElementToString.class)
    private String QueryPartHits;

    private double Score;
    private long Size;
    private String SourceBlobId;
    private String ThumbnailId;
    private String UrlObjectOpenMode;
    private String UrlObjectUrl;
    private String VersionCreatedDate;
    private String VersionId;
    private String workSpaceVersionType;//content type : "3"，current only liveDoc use
    private boolean WorkSpaceIsGlobal;

    /**
     * Picks a location by app priority: ZenvoVia, then WorkSpace, then NewsCenter. The loop stops
     * at the first ZenvoVia entry; for the other two the last matching entry wins. Returns null
     * when the list is null, empty or has no known app type.
     */
    private SearchedItemLocation getDefaultLocation() {
        SearchedItemLocation defaultLocation = null;
        SearchedItemLocation ZenvoViaLocation = null;
        SearchedItemLocation WorkSpaceLocation = null;
        SearchedItemLocation NewsCenterLocation = null;
        if (Locations != null && Locations.size() > 0) {
            for (int i = 0; i < Locations.size(); i++) {
                SearchedItemLocation location = Locations.get(i);
                // A location whose app type maps to null matches none of the three branches and is
                // skipped.
                if (location.getAppTypeEnum() == SearchAppType.ZenvoVia) {
                    ZenvoViaLocation = location;
                    break;
                } else if (location.getAppTypeEnum() == SearchAppType.WorkSpace) {
                    WorkSpaceLocation = location;
                } else if (location.getAppTypeEnum() == SearchAppType.NewsCenter) {
                    NewsCenterLocation = location;
                }
            }
        }

        // Example: for [WorkSpace A, NewsCenter B, WorkSpace C] the loop ends with
        // WorkSpaceLocation = C and NewsCenterLocation = B, so C is returned. A ZenvoVia entry at
        // any position would be returned instead.
        if (ZenvoViaLocation != null) {
            defaultLocation = ZenvoViaLocation;
        } else if (WorkSpaceLocation != null) {
            defaultLocation = WorkSpaceLocation;
        } else if (NewsCenterLocation != null) {
            defaultLocation = NewsCenterLocation;
        }
        return defaultLocation;
    }

    public String getContentId() {
        return ContentId;
    }

    public String getContentType() {
        return ContentType;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDescription() {
        return Description;
    }

    /**
     * Passes the raw content type and format strings to ModelConvertor, so the mapping to a
     * DocumentFormat is made there and not in this class.
     */
    public DocumentFormat getDocumentFormat() {
        return ModelConvertor.getDocumentFormat(getContentType(), getFormat());
    }

    /**
     * Throws NullPointerException while FolderType is null, for example when setFolderType has not
     * been called.
     */
    public int getFolderType() {
        return FolderType.getIndex();
    }

    public String getFormat() {
        return Format;
    }

    public ArrayList<SearchHighLights> getHighlights() {
        return Highlights;
    }

    public String getLastUpdatedTime() {
        return LastUpdatedTime;
    }

    public ArrayList<SearchedItemLocation> getLocations() {
        return Locations;
    }

    /**
     * Returns the first entry flagged major, scanning in list order, and ignores any later major
     * entries. Returns null when the list is null or empty, or when no entry is flagged.
     */
    public SearchedItemLocation getMajorLocation() {
        if (Locations != null && Locations.size() > 0) {
            for (int i = 0; i < Locations.size(); i++) {
                SearchedItemLocation location = Locations.get(i);
                if (location.isMajorLocation()) {
                    return location;
                }
            }
        }
        return null;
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

    public String getNativeFormat() {
        return NativeFormat;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public double getScore() {
        return Score;
    }

    public long getSize() {
        return Size;
    }

    public String getSourceBlobId() {
        return SourceBlobId;
    }

    public String getThumbnailId() {
        return ThumbnailId;
    }

    public String getUrlObjectOpenMode() {
        return UrlObjectOpenMode;
    }

    public String getUrlObjectUrl() {
        return UrlObjectUrl;
    }

    public String getVersionCreatedDate() {
        return VersionCreatedDate;
    }

    public String getVersionId() {
        return VersionId;
    }

    public String getWorkSpaceVersionType() {
        return workSpaceVersionType;
    }

    public boolean isDynamic() {
        return IsDynamic;
    }

    /**
     * True only for the exact content-type strings "97", "98" and "99". A null content type gives
     * false, not an exception, because equals is called on the literals.
     */
    public boolean isFolder() {
        String typeId = getContentType();
        return "97".equals(typeId) || "98".equals(typeId) || "99".equals(typeId);
    }

    public boolean isLatestVersion() {
        return IsLatestVersion;
    }

    public boolean isPromoted() {
        return IsPromoted;
    }

    public boolean isWorkSpaceIsGlobal() {
        return WorkSpaceIsGlobal;
    }


    /**
     * Three conditions must hold: there is a major location, its app type is WorkSpace, and
     * workSpaceVersionType is "3". Example: a major location with AppType "WorkSpace" and version
     * type "3" gives true. If the WorkSpace location is not flagged major, getMajorLocation
     * returns null and the result is false.
     */
    public boolean isWorkSpaceLiveDoc() {
        SearchedItemLocation majorLocation = getMajorLocation();
        return majorLocation != null && SearchAppType.WorkSpace == majorLocation.getAppTypeEnum() && "3".equals(getWorkSpaceVersionType());
    }

    public void setContentId(String contentId) {
        ContentId = contentId;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setDynamic(boolean dynamic) {
        IsDynamic = dynamic;
    }

    /**
     * Converts the int with EntitySearchFolderType.toEnum, and getFolderType later turns the enum
     * back into its index.
     */
    public void setFolderType(int folderType) {
        FolderType = EntitySearchFolderType.toEnum(folderType);
    }

    public void setFormat(String format) {
        Format = format;
    }

    public void setHighlights(ArrayList<SearchHighLights> highlights) {
        Highlights = highlights;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        LastUpdatedTime = lastUpdatedTime;
    }

    public void setLatestVersion(boolean latestVersion) {
        IsLatestVersion = latestVersion;
    }

    public void setLocations(ArrayList<SearchedItemLocation> locations) {
        Locations = locations;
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

    public void setNativeFormat(String nativeFormat) {
        NativeFormat = nativeFormat;
    }

    public void setSize(long size) {
        Size = size;
    }

    public void setSourceBlobId(String sourceBlobId) {
        SourceBlobId = sourceBlobId;
    }

    public void setThumbnailId(String thumbnailId) {
        ThumbnailId = thumbnailId;
    }

    public void setUrlObjectOpenMode(String urlObjectOpenMode) {
        UrlObjectOpenMode = urlObjectOpenMode;
    }

    public void setUrlObjectUrl(String urlObjectUrl) {
        UrlObjectUrl = urlObjectUrl;
    }

    public void setVersionCreatedDate(String versionCreatedDate) {
        VersionCreatedDate = versionCreatedDate;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }

    public void setWorkSpaceIsGlobal(boolean workSpaceIsGlobal) {
        WorkSpaceIsGlobal = workSpaceIsGlobal;
    }

    public void setWorkSpaceVersionType(String workSpaceVersionType) {
        this.workSpaceVersionType = workSpaceVersionType;
    }


}
