/*
 * Describes one content item chosen for delivery. Its identity, size and icon are fixed at
 * construction, while path, version, type and capability fields are set afterwards. Product type
 * comes from AppData, and document type and dynamic flag from FormatData. getOriginUrl and
 * getHtmlSiteAccessUrl fill their URL fields lazily. Each returns the cached field when it is
 * non-empty; otherwise it makes a repository call with the current user's credential and blocks
 * the calling thread until that call emits.
 */
package com.zenvovia.common.delivery;

import android.text.TextUtils;

import com.zenvovia.common.app.SeismicApp;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.api.jsonmodel.CollaborationContentType;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCDocument;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFilesInfo;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityGetVersionInfoV2;

import java.io.Serializable;
import java.util.ArrayList;

import io.reactivex.Observable;

/**
 * Used to store request delivery option
 */
public class RequestDeliveryOption implements Serializable {
    private final AppData appData;
    private final FormatData formatData;
    private final boolean isFromLibrary;
    private final String Name;
    private final String VersionId;
    private final String DocumentId;
    private final Long Size;
    private final String SourceBlobId;
    private final int TypeIcon;

    private ArrayList<String> DeliveryOptionIds;
    private String profileVersionId;
    private String ZenvoViaFullPath;
    private String FullPath;
    /**
     * Cache filled by getOriginUrl or setOriginUrl; HtmlSiteAccessUrl below is written only by
     * getHtmlSiteAccessUrl.
     */
    private String OriginUrl;
    private String HtmlSiteAccessUrl;
    private String OriginCollaborationContentId;
    private String ThumbnailBlobId;
    private Integer MinorVersion;
    private Integer MajorVersion;
    private CollaborationContentType Type;
    private ArrayList<String> availableOutputDefinitions;
    private boolean supportRename;
    private boolean supportDelete;


    /**
     * appData and formatData are stored unchecked; getProductType, getDocumentType and isDynamic
     * dereference them and throw NullPointerException if they are null.
     */
    public RequestDeliveryOption(boolean isFromLibrary, AppData appData, String Name, String VersionId,
                                 String DocumentId, Long Size, String SourceBlobId, int TypeIcon, FormatData formatData) {
        this.isFromLibrary = isFromLibrary;
        this.appData = appData;
        this.Name = Name;
        this.VersionId = VersionId;
        this.DocumentId = DocumentId;
        this.Size = Size;
        this.SourceBlobId = SourceBlobId;
        this.TypeIcon = TypeIcon;
        this.formatData = formatData;
    }

    /**
     * Two options are equal when they are of the same class and have the same version id
     */
    @Override
    public boolean equals(Object object) {
        // Requires the exact same runtime class, so a subclass instance with the same version id
        // is never equal to a plain one.
        if (object == null || !(object.getClass() == getClass())) {
            return false;
        }
        // The other option's version id is the receiver, so a null VersionId there throws
        // NullPointerException, while a null VersionId only on this side gives false.
        return ((RequestDeliveryOption) object).getVersionId().equals(this.getVersionId());
    }

    public boolean fromZenvoVia() {
        return this.getProductType() == SeismicProductType.ZenvoVia;
    }

    /**
     * Both NewsCenter and LandingPageNewsCenter product types count as news center.
     */
    public boolean fromNewsCenter() {
        return this.getProductType() == SeismicProductType.NewsCenter ||
                this.getProductType() == SeismicProductType.LandingPageNewsCenter;
    }

    public boolean fromWorkSpace() {
        return this.getProductType() == SeismicProductType.WorkSpace;
    }

    public AppData getAppData() {
        return appData;
    }

    public ArrayList<String> getAvailableOutputDefinitions() {
        return availableOutputDefinitions;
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
        return formatData.getDocumentType();
    }

    public FormatData getFormatData() {
        return formatData;
    }

    public String getFullPath() {
        return FullPath;
    }

    /**
     * Checks run in order: a non-HTML-site type returns null even if a URL is cached; a non-empty
     * cached URL is returned next. A missing version id or an unavailable service returns null
     * without fetching. An empty cached string counts as a miss and triggers a new fetch.
     */
    public String getHtmlSiteAccessUrl() {
        if (!getDocumentType().isHtmlSite())
            return null;

        if (!TextUtils.isEmpty(HtmlSiteAccessUrl))
            return HtmlSiteAccessUrl;

        if (VersionId == null || VersionId.length() == 0) {
            return null;
        }
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            return null;
        }

        RepoWorkSpace2 api = new RepoWorkSpace2(SeismicApp.instance().getUserContext().getCredential());
        Observable<?> ob = api.getVersionInfoV2("", DocumentId, VersionId);
        // blockingFirst() without a default throws if the Observable completes without emitting.
        // If the server gives a null URL, the field stays null and the next call fetches again.
        EntityGetVersionInfoV2 value = (EntityGetVersionInfoV2) ob.blockingFirst();
        HtmlSiteAccessUrl = value.getHtmlSiteAccessUrl();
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

    /**
     * An empty OriginUrl counts as a miss, as does null. Library items go to RepoZenvoVia and all
     * others to RepoWorkSpace2, and in both cases a missing version id or unavailable service
     * returns null first.
     */
    public String getOriginUrl() {
        if (!TextUtils.isEmpty(OriginUrl))
            return OriginUrl;

        if (VersionId == null || VersionId.length() == 0) {
            return null;
        }

        if (!SeismicServiceMonitor.isServiceAvailable()) {
            return null;
        }

        // Library items go through the ZenvoVia file info, which may come back as either of two
        // entity types; other items use the version info.
        if (isFromLibrary) {
            RepoZenvoVia api = new RepoZenvoVia(SeismicApp.instance().getUserContext().getCredential());
            // profileVersionId and ZenvoViaFullPath come from setters; if they were never set,
            // null is passed for them.
            Observable<?> ob = api.getFilesInfo(profileVersionId, VersionId, ZenvoViaFullPath, true);
            // An empty Observable yields null here, so the method returns null and caches nothing.
            Object value = ob.blockingFirst(null);
            if (value == null)
                return null;

            String url = null;
            // Any value that is not EntityFilesInfo is cast to EntityDCDocument; a third type
            // would throw ClassCastException.
            if (value instanceof EntityFilesInfo) {
                EntityFilesInfo entityFilesInfo = (EntityFilesInfo) value;
                url = entityFilesInfo.getUrl().getUrl();
                OriginUrl = entityFilesInfo.getOriginUrl();
            } else {
                EntityDCDocument entityDCDocument = (EntityDCDocument) value;
                url = entityDCDocument.getUrl();
                OriginUrl = entityDCDocument.getOriginUrl();
            }

            // When the entity has no origin URL but has a plain URL, the plain URL is cached as
            // the origin URL instead.
            if (url != null && OriginUrl == null) {
                OriginUrl = url;
            }
        } else {
            RepoWorkSpace2 api = new RepoWorkSpace2(SeismicApp.instance().getUserContext().getCredential());
            Observable<?> ob = api.getVersionInfoV2(DocumentId, VersionId);
            EntityGetVersionInfoV2 value = (EntityGetVersionInfoV2) ob.blockingFirst(null);
            if (value != null) {
                String url = value.getUrl();
                // OriginUrl can only be null or empty here. If it was cached as an empty string,
                // the fetched URL is not copied, and the method returns the empty string.
                if (url != null && OriginUrl == null) {
                    OriginUrl = url;
                }
            }
        }

        return OriginUrl;
    }

    public SeismicProductType getProductType() {
        return appData.getProductType();
    }

    public String getProfileVersionId() {
        return profileVersionId;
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

    public String getVersionId() {
        return VersionId;
    }

    public boolean isDynamic() {
        return formatData.isDynamic();
    }

    public boolean isFromLibrary() {
        return isFromLibrary;
    }

    public boolean isSupportDelete() {
        return supportDelete;
    }

    public boolean isSupportRename() {
        return supportRename;
    }

    public void setAvailableOutputDefinitions(ArrayList<String> availableOutputDefinitions) {
        this.availableOutputDefinitions = availableOutputDefinitions;
    }

    public void setDeliveryOptionIds(ArrayList<String> deliveryOptionIds) {
        this.DeliveryOptionIds = deliveryOptionIds;
    }

    public void setZenvoViaFullPath(String zenvoViaFullPath) {
        this.ZenvoViaFullPath = zenvoViaFullPath;
    }

    public void setFullPath(String fullPath) {
        this.FullPath = fullPath;
    }

    public void setMajorVersion(Integer majorVersion) {
        this.MajorVersion = majorVersion;
    }

    public void setMinorVersion(Integer minorVersion) {
        this.MinorVersion = minorVersion;
    }

    public void setOriginCollaborationContentId(String originCollaborationContentId) {
        this.OriginCollaborationContentId = originCollaborationContentId;
    }

    public void setOriginUrl(String originUrl) {
        this.OriginUrl = originUrl;
    }

    public void setProfileVersionId(String profileVersionId) {
        this.profileVersionId = profileVersionId;
    }

    public void setSupportDelete(boolean supportDelete) {
        this.supportDelete = supportDelete;
    }

    public void setSupportRename(boolean supportRename) {
        this.supportRename = supportRename;
    }

    public void setThumbnailBlobId(String thumbnailBlobId) {
        this.ThumbnailBlobId = thumbnailBlobId;
    }

    public void setType(CollaborationContentType type) {
        this.Type = type;
    }
}
