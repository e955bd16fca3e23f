/*
 * Holds the display state of one workspace item in a list, including its identity, naming,
 * timestamps, size, folder and shortcut flags, permissions, selection state and download state.
 * Nearly every member is a plain getter or setter with no checks. The exception is getMediaStatus,
 * which may make a blocking call to the media service. It does so only for video items that have a
 * version id while the service is reachable, and it caches the answer in the same field.
 * setDownloadStatus(DocDownloadingStatus) maps the download engine's state onto the int constants,
 * so both overloads write the same downloadStatus field.
 */
package com.jalvovel.workspaceV2.entity;

import android.text.TextUtils;

import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.model.DocumentTypeV1;
import com.zenvovia.common.model.SelectStatus;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;
import com.jalvovel.zenvovia.gateway.api.jsonmodel.CollaborationContentType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.workspace.RepoWorkspace;
import com.jalvovel.zenvovia.repository.workspace.entity.media.EntityWsMedia;
import com.jalvovel.workspaceV2.ActionPermission;

import java.util.ArrayList;

public class EntityWSUIContent {
    /**
     * Values held by downloadStatus. The DocDownloadingStatus overload can produce only
     * DOWNLOADED, DOWNLOADING, DOWNLOAD_WAITING or ALLOW; NONE arrives only through the int setter
     * or as the field's default.
     */
    public static final int DOWNLOAD_STATUS_NONE = 0;                  //未下载
    public static final int DOWNLOAD_STATUS_DOWNLOADED = 1;            //已下载
    public static final int DOWNLOAD_STATUS_DOWNLOADING = 2;           //下载中
    public static final int DOWNLOAD_STATUS_DOWNLOAD_WAITING = 3;      //下载等待中
    public static final int DOWNLOAD_STATUS_ALLOW = 4;                //允许下载

    private String Id;
    private String Name;
    private String LastModified;
    private String CreateTime;
    private String VersionId;
    private String OriginContentId;
    private String MediaStatus;

    private String Description;
    private String ParentId;
    private String SourceBlobId;
    private Long Size;
    private boolean isFolder;

    private boolean isDynamic;
    private boolean isShortCut;
    private int iconId;
    /**
     * Public as well as exposed through getPermissions and setPermissions, so other code can
     * replace the list without going through the setter.
     */
    public ArrayList<ActionPermission> permissions;

    private RequestDeliveryOption requestDeliveryOption;
    private CollaborationContentType wsType;
    private SelectStatus selectStatus;
    private SelectStatus selectType;
    private String contextType;                 //上下文类型
    private boolean displayCurrentNetState;     //是否显示当前网络状态
    private boolean invisible;                  // 当前item 项是否可见（是否禁用）
    private boolean isDisplay;
    private DocumentTypeV1 documentTypeV1;
    /**
     * Holds one of the DOWNLOAD_STATUS_* values; it starts at 0, which is DOWNLOAD_STATUS_NONE,
     * until a setter runs.
     */
    private int downloadStatus;
    private int downloadProgress;
    private boolean gSuiteCanRename;
    public String getContextType() {
        return contextType;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDescription() {
        return Description;
    }

    public DocumentTypeV1 getDocumentTypeV1() {
        return documentTypeV1;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public int getIconId() {
        return iconId;
    }

    public String getId() {
        return Id;
    }

    public String getLastModified() {
        return LastModified;
    }

    /**
     * Returns the stored status with no lookup when the credential is null or the stored value is
     * already READY in any letter case. For non-video items, items without a version id, or while
     * the service monitor reports the service unavailable, it returns null but leaves the stored
     * field untouched. Only past all of these checks does it query the media service. For example,
     * a video with a version id and a stored status of PROCESSING triggers a lookup and returns
     * whatever status the service reports.
     */
    public String getMediaStatus(UserCredential userCredential) {
        if (userCredential == null){
            return MediaStatus;
        }

        if (!TextUtils.isEmpty(MediaStatus) && MediaStatus.equalsIgnoreCase("READY")) {
            return MediaStatus;
        }

        // Runs after the READY shortcut, so a stored READY is returned even for an item that is
        // not a video.
        if (!getDocumentTypeV1().isVideo()) {
            return null;
        }

        // A null or empty version id both skip the lookup, because the media query is keyed by
        // that id.
        if(VersionId == null || VersionId.length() == 0){
            return null;
        }

        if(!SeismicServiceMonitor.isServiceAvailable()){
            return null;
        }

        // Blocks until the media service answers
        RepoWorkspace repoWorkspace = new RepoWorkspace(userCredential);
        // blockingFirst(null) gives null when the stream completes without emitting, and in that
        // case the stored status stays as it was.
        EntityWsMedia media = repoWorkspace.documentMediaServiceInfo(VersionId).blockingFirst(null);
        if (media != null){
            // Caches the reported status, so once the service says READY, later calls return at
            // the early shortcut without another lookup.
            MediaStatus = media.getStatus();
            setMediaStatus(MediaStatus);
        }
        // When the lookup returned nothing, this is the previously stored status, which may be
        // null or a value other than READY.
        return MediaStatus;
    }

    public String getName() {
        return Name;
    }

    public String getOriginContentId() {
        return OriginContentId;
    }

    public String getParentId() {
        return ParentId;
    }

    public ArrayList<ActionPermission> getPermissions() {
        return permissions;
    }

    public RequestDeliveryOption getRequestDeliveryOption() {
        return requestDeliveryOption;
    }

    public SelectStatus getSelectStatus() {
        return selectStatus;
    }

    public SelectStatus getSelectType() {
        return selectType;
    }

    public Long getSize() {
        return Size;
    }

    public String getSourceBlobId() {
        return SourceBlobId;
    }

    public String getVersionId() {
        return VersionId;
    }

    public CollaborationContentType getWsType() {
        return wsType;
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    public boolean isDisplayCurrentNetState() {
        return displayCurrentNetState;
    }

    public boolean isDynamic() {
        return isDynamic;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public boolean isShortCut() {
        return isShortCut;
    }

    public boolean isgSuiteCanRename() {
        return gSuiteCanRename;
    }

    public void setContextType(String contextType) {
        this.contextType = contextType;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    public void setDisplayCurrentNetState(boolean displayCurrentNetState) {
        this.displayCurrentNetState = displayCurrentNetState;
    }

    public void setDocumentTypeV1(DocumentTypeV1 documentTypeV1) {
        this.documentTypeV1 = documentTypeV1;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setDynamic(boolean dynamic) {
        isDynamic = dynamic;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public void setLastModified(String lastModified) {
        LastModified = lastModified;
    }

    public void setMediaStatus(String mediaStatus) {
        MediaStatus = mediaStatus;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOriginContentId(String originContentId) {
        OriginContentId = originContentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public void setPermissions(ArrayList<ActionPermission> permissions) {
        this.permissions = permissions;
    }

    public void setRequestDeliveryOption(RequestDeliveryOption requestDeliveryOption) {
        this.requestDeliveryOption = requestDeliveryOption;
    }

    public void setSelectStatus(SelectStatus selectStatus) {
        this.selectStatus = selectStatus;
    }

    public void setSelectType(SelectStatus selectType) {
        this.selectType = selectType;
    }

    public void setShortCut(boolean shortCut) {
        isShortCut = shortCut;
    }

    public void setSize(Long size) {
        Size = size;
    }

    public void setSourceBlobId(String sourceBlobId) {
        SourceBlobId = sourceBlobId;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }

    public void setWsType(CollaborationContentType wsType) {
        this.wsType = wsType;
    }

    public void setgSuiteCanRename(boolean gSuiteCanRename) {
        this.gSuiteCanRename = gSuiteCanRename;
    }

    /**
     * Translates the download engine's state into the int constants: SUCCESS becomes DOWNLOADED,
     * DOWNLOADING stays DOWNLOADING, and WAITING becomes DOWNLOAD_WAITING. Any other state,
     * including null, becomes ALLOW because the comparisons use == and simply fall through.
     */
    public void setDownloadStatus(DocDownloadingStatus status){
        int convertedStatus;

        if (status == DocDownloadingStatus.SUCCESS)
            convertedStatus = DOWNLOAD_STATUS_DOWNLOADED;
        else if (status == DocDownloadingStatus.DOWNLOADING)
            convertedStatus = DOWNLOAD_STATUS_DOWNLOADING;
        else if (status == DocDownloadingStatus.WAITING)
            convertedStatus = DOWNLOAD_STATUS_DOWNLOAD_WAITING;
        else
            convertedStatus = DOWNLOAD_STATUS_ALLOW;

        // Delegates to the int overload, so both entry points store into the same field.
        setDownloadStatus(convertedStatus);
    }


}
