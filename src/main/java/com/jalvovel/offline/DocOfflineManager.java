/*
 * Prepares documents for offline use by filling a DownloadDocInfo's ids and URLs through blocking
 * back-end calls, then handing it to the shared DocDownloadingQueue. Every download entry point
 * first runs updateDocumentInfoForDownload, which fetches document detail, fills the document and
 * source blob ids, then the primary blob id and URL, then the preview blob id and URL; each later
 * step reads fields set by earlier ones. takeOffline and loadPersistedTasks work on IO-bound
 * background tasks, while syncDownloadDoc and autoMakeOffline wait on a latch until the queue
 * reports the task finished. Preparation failures surface as RuntimeExceptions with localized
 * messages, which the callers log and turn into a FAILED status.
 */
package com.jalvovel.offline;

import android.os.Looper;
import android.text.TextUtils;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.model.DataMapper;
import com.zenvovia.common.util.ModelConverter;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.business.datamodel.DocNodeHelper;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadListener;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadListenerForNotify;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadListenerWrapper;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingQueue;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;
import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.VarContainer;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.network.model.RESTFulAPIError;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.DownloadRecordDBBean;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.article.ArticleApi;
import com.jalvovel.zenvovia.repository.article.EntityArticlePackageInfo;
import com.jalvovel.zenvovia.repository.article.ResourceType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.zenvovia.entity.DocumentRendition;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocumentAsPDF;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityRendition;
import com.jalvovel.zenvovia.repository.zenvovia.entity.UrlContent;
import com.jalvovel.zenvovia.repository.microservice.blobstorage.BlobDownloadApi;
import com.jalvovel.zenvovia.repository.microservice.blobstorage.entity.EntityCollaborationDetailV2;
import com.jalvovel.zenvovia.repository.mobilebackend.MBAvailableAPIKey;
import com.jalvovel.zenvovia.repository.newscenter.EntityNCDocumentDetail;
import com.jalvovel.zenvovia.repository.newscenter.RepoNewsCenter;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;
import com.jalvovel.zenvovia.repository.workspace.RepoWorkspace;
import com.jalvovel.zenvovia.repository.workspace.entity.media.EntityWsMedia;
import com.jalvovel.zenvovia.repository.workspace.entity.media.MediaInfo;
import com.jalvovel.zenvovia.repository.workspace.entity.media.WsMediaDownLoadInfo;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;
import com.jalvovel.offline.content.DownloadUrlProvider;
import com.jalvovel.offline.page.PageOfflineManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Process-wide singleton that keeps no per-document fields; all state for one download travels in
 * the DownloadDocInfo passed between the methods, so concurrent tasks for different documents do
 * not share mutable data here.
 */
@Instrumented
public class DocOfflineManager {
    private static final String TAG = "DocOfflineManager";

    /**
     * Created eagerly when the class loads, so instance() never returns null and needs no locking.
     */
    private static DocOfflineManager instance = new DocOfflineManager();

    /**
     * Private so that instance() is the only way to reach the manager.
     */
    private DocOfflineManager() {
    }

    public static DocOfflineManager instance() {
        return instance;
    }

    /**
     * Rebuilds each stored record's explorer content JSON into a DownloadDocInfo and resubmits it
     * through takeOffline, which schedules its own background task per record. A null parse result
     * or any Throwable is only logged with the record, so one bad row does not stop the records
     * after it.
     */
    private void addTaskFromRecords(ArrayList<DownloadRecordDBBean> recordDBBeans, UserContext userContext) {
        for (DownloadRecordDBBean recordDBBean : recordDBBeans) {
            try {
                DownloadDocInfo docInfo = GsonInstrumentation.fromJson(
                        new Gson(), recordDBBean.getExplorerContent(), DownloadDocInfo.class);
                if (docInfo != null) {
                    takeOffline(docInfo, userContext);
                } else {
                    SMLog.e("SMDownload", "addTaskFromRecords Failed for {%s}", GSonUtils.toStr(recordDBBean));
                }
            } catch (Throwable e) {
                SMLog.e("SMDownload", "addTaskFromRecords Error for {%s}", GSonUtils.toStr(recordDBBean));
            }
        }
    }

    /**
     * Blocks on the online document info, maps it to detail info and reads the article id from its
     * article metadata. blockingSingle with a default returns "" when the source completes without
     * a value, so callers can receive an empty article id rather than an exception in that case.
     */
    private static String awaitFetchJsonArticleV3IDIfNeed(String repositoryId, String fullPath,
                                                          UserCredential userCredential) throws RESTFulAPIError {
        RepoZenvoVia zenvoViaRepo = new RepoZenvoVia(userCredential);
        return zenvoViaRepo.getDocumentInfoOnline(repositoryId, fullPath)
                .map(DataMapper::toDetailInfo)
                .map(info -> info.getArticleMetadata().getArticleId())
                .blockingSingle("")
                ;
    }

    /**
     * Picks the blob id of a progressive MP4 rendition for a workspace video. Trace: status
     * "READY" with entries keyed HD and SD gives the SD blob id; status "ERROR" gives defaultId; a
     * status containing MEDIA_SERVICES_PROCESSING, an empty status, or READY with none of SD, OD
     * or HD leaves the result unset. The caller stores whatever comes back as the primary blob id
     * and fails when it is empty.
     */
    private String awaitFetchWorkSpaceMp4Id(String versionId,
                                            String defaultId,
                                            UserCredential userCredential) {
        VarContainer<String> result = new VarContainer<>();

        // Starts null so that a warning exception whose message matches neither known text falls
        // through the status checks below and returns the unset result.
        EntityWsMedia entityWsMedia = null;
        try {
            entityWsMedia = new RepoWorkspace(userCredential).documentMediaServiceInfo(versionId)
                    .blockingFirst(null);
        } catch (com.jalvovel.zenvovia.repository.MediaTranscodeException e) {
            // A transcoding exception is turned into a RuntimeException with the localized
            // transcoding message, which aborts preparation for this document.
            throw new RuntimeException(AppContext.getString(R.string.wmv_take_offline_transcoding_message));
        } catch (com.jalvovel.zenvovia.network.model.NuPitchWarningNoEmailException e) {
            e.printStackTrace();
            String msg = e.getMessage();
            // Both recognised warning messages fall back to defaultId, which the caller passes as
            // the source blob id, so the original file is downloaded instead of a transcoded one.
            if (msg.equals("The content format is not supported.")) {
                result.set(defaultId);
                return result.get();
            } else if (msg.equals("Failed to generate the media service url.")) {
                result.set(defaultId);
                return result.get();
            }
        }
        if (entityWsMedia != null) {
            String status = entityWsMedia.getStatus();
            if (TextUtils.isEmpty(status)) {
                //Loading...
            } else if (status.equals("READY")) {
                ArrayList<WsMediaDownLoadInfo> mp4ProgressiveDownloadInfo = entityWsMedia.getMp4ProgressiveDownloadInfo();
                if (mp4ProgressiveDownloadInfo != null && mp4ProgressiveDownloadInfo.size() > 0) {


                    // Keyed by quality label; if the list repeats a label, the later entry
                    // replaces the earlier one.
                    HashMap<String, MediaInfo> map = new HashMap<>();
                    for (WsMediaDownLoadInfo info : mp4ProgressiveDownloadInfo) {
                        map.put(info.getKey(), info.getValue());
                    }
                    MediaInfo sdInfo = map.get("SD");
                    MediaInfo odInfo = map.get("OD");
                    MediaInfo hdInfo = map.get("HD");
                    // Preference order is SD, then OD, then HD, regardless of the order of the
                    // entries in the list.
                    if (sdInfo != null) {
                        result.set(sdInfo.getBlobId());
                    } else if (odInfo != null) {
                        result.set(odInfo.getBlobId());
                    } else if (hdInfo != null) {
                        result.set(hdInfo.getBlobId());
                    }
                }
            } else if (!status.contains("MEDIA_SERVICES_PROCESSING")) {
                result.set(defaultId);
            }
        }

        return result.get();
    }

    /**
     * Finds the id of a PDF rendition for documents that must be converted before preview. A
     * feature flag chooses between the renditions endpoint and the older document-as-PDF endpoint;
     * the result can be null, a blob id, or the marker string "PROCESSING", which
     * preparePreviewBlobId treats as still needing a lookup.
     */
    private static String getDocPdfID(String repositoryID,
                                      String fullPath,
                                      String versionID,
                                      UserCredential userCredential) {
        // blockingSingle(false) makes an empty flag stream count as the renditions API being
        // unavailable.
        boolean avAPI = FeatureFlagManager.get()
                .mobileAvailableAPI(MBAvailableAPIKey.GetRenditions)
                .blockingSingle(false);
        String id = null;
        if (avAPI) {
            EntityRendition entityRendition = (EntityRendition) new RepoZenvoVia(userCredential).getRenditions(repositoryID, fullPath, versionID).blockingFirst();
            // The loop does not stop at the first match, so when several PDF renditions are
            // Available the last one in the list wins.
            for (DocumentRendition rendition : entityRendition.getRenditionData()) {
                if (rendition.getFormat().equals("PDF") && rendition.getStatus().equals("Available")) {
                    // Each rendition's content is itself a JSON string; its full field is taken as
                    // the PDF id.
                    UrlContent content = GsonInstrumentation.fromJson(new Gson(), rendition.getContent(), UrlContent.class);
                    id = content.getFull();
                }
            }
        } else {
            EntityDocumentAsPDF entityPdfInfo = new RepoZenvoVia(userCredential)
                    .getDocumentAsPDF(repositoryID, versionID)
                    .blockingFirst(null);

            String dcPdfEt_FailedText = AppContext.getString(com.jalvovel.zenvovia.business.R.string.DocumentAsPdf_is_failed);
            VarContainer<String> dcDocPdfIdOrStatus = new VarContainer<>();
            // Trace of the status handling below: null status or "FAILED" sets the localized
            // failure text and the method returns null; "PROCESSING" sets the marker and keeps it
            // unless data carries an id; any other status leaves the container unset and then
            // takes the id from data when present.
            String statusString = null;
            if (entityPdfInfo != null) {
                statusString = entityPdfInfo.getStatus();
            }
            if (statusString != null && (!statusString.equals("FAILED"))) {
                if (statusString.equals("PROCESSING")) {
                    dcDocPdfIdOrStatus.set("PROCESSING");
                }
            } else {
                dcDocPdfIdOrStatus.set(dcPdfEt_FailedText);
            }

            // The failure text acts as a sentinel: once set, neither the data id nor the returned
            // id is taken from this response.
            if (!dcPdfEt_FailedText.equals(dcDocPdfIdOrStatus.get())
                    && entityPdfInfo != null
                    && entityPdfInfo.getData() != null) {
                dcDocPdfIdOrStatus.set(entityPdfInfo.getData().getId());
            }
            if (!dcPdfEt_FailedText.equals(dcDocPdfIdOrStatus.get())) {
                id = dcDocPdfIdOrStatus.get();
            }
        }
        return id;
    }

    /**
     * Returns false only for a non-dynamic document that needs PDF conversion, is not from the
     * workspace, and ends with no preview id; every other path returns true. Dynamic documents and
     * those not needing conversion leave the preview id untouched. Workspace documents use their
     * version id directly, with no lookup.
     */
    private boolean preparePreviewBlobId(DownloadDocInfo downloadDocInfo, UserCredential userCredential) {
        if (downloadDocInfo.isDynamic()) {

        } else {
            if (downloadDocInfo.getDocumentType().needConvertToPDF()) {
                if (downloadDocInfo.getProductType().isFromWorkSpace()) {
                    downloadDocInfo.setPreviewBlobId(downloadDocInfo.getVersionId());
                } else {
                    // Work is skipped when a real preview id is already present; an empty id or
                    // the "PROCESSING" marker triggers a fresh lookup.
                    if (TextUtils.isEmpty(downloadDocInfo.getPreviewBlobID()) || "PROCESSING".equals(downloadDocInfo.getPreviewBlobID())) {
                        // The locally stored preview id is looked up with the user id and the
                        // source blob id before any network call.
                        String dcDocPdfId = DownloadOperation.getPreviewBlobIdByVersionId(userCredential.getUserId(), downloadDocInfo.getSourceBlobId());
                        // This tests the stored id just looked up, so a stored "PROCESSING"
                        // marker is asked for again from the server.
                        if (TextUtils.isEmpty(dcDocPdfId) || "PROCESSING".equals(dcDocPdfId)) {
                            dcDocPdfId = getDocPdfID(downloadDocInfo.getRepositoryId(), downloadDocInfo.getFullPath(), downloadDocInfo.getVersionId(), userCredential);
                        }
                        // A "PROCESSING" result is non-empty, so it is stored as the preview id
                        // and the method returns true; the next preparation of this document will
                        // ask again.
                        if (!TextUtils.isEmpty(dcDocPdfId)) {
                            downloadDocInfo.setPreviewBlobId(dcDocPdfId);
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Fetches a preview download URL only for non-dynamic documents that need PDF conversion and
     * are not downloading the primary file, and only when none is set yet. Errors are printed and
     * leave the URL empty without throwing, so preparation continues.
     */
    private void preparePreviewUrl(DownloadDocInfo downloadDocInfo, UserCredential userCredential) {
        if (downloadDocInfo.isDynamic()) {
            // TODO: 预览暂不支持Dynamic
        } else {
            if (!downloadDocInfo.getDocumentType().needConvertToPDF() || downloadDocInfo.isDownloadPrimary()) {

            } else {
                if (TextUtils.isEmpty(downloadDocInfo.getDownloadUrlForPreviewFile())) {

                    // The false flag here, against true in preparePrimaryUrl, pairs the provider
                    // call with the setter that receives the preview URL.
                    DownloadUrlProvider.getDownloadUrl(userCredential, downloadDocInfo, false)
                            .blockingSubscribe(downloadDocInfo::setDownloadUrlForPreviewFile,
                                    Throwable::printStackTrace
                            );
                }
            }
        }
    }

    /**
     * Decides the primary blob id, stores it on downloadDocInfo and returns it;
     * updateDocumentInfoForDownload treats an empty result as failure. Dynamic documents keep
     * their existing id, videos use an existing or fetched MP4 id, JSON articles use the article
     * id, and all other types use the source blob id.
     */
    private String preparePrimaryBlobId(DownloadDocInfo downloadDocInfo, UserContext userContext, Object passInParam) {
        UserCredential userCredential = userContext.getCredential();
        String primaryBlobId = null;
        if (downloadDocInfo.isDynamic()) {
            /**
             * the dynamic doc do not need to convert to PDF
             */
            primaryBlobId = downloadDocInfo.getPrimaryBlobId();
        } else {
            if (downloadDocInfo.getDocumentType().isVideo()) {
                primaryBlobId = downloadDocInfo.getPrimaryBlobId();
                if (TextUtils.isEmpty(primaryBlobId)) {

                    // For workspace WMV files the media status is checked first, so a file still
                    // being transcoded stops with the transcoding message instead of downloading a
                    // partial result.
                    if (downloadDocInfo.getDocumentType() == DocumentType.WMV
                            && downloadDocInfo.getProductType().isFromWorkSpace()) {
                        try {
                            String status = this.getMediaStatus(downloadDocInfo.getVersionId(), userCredential);
                            if (status != null && status.contains("MEDIA_SERVICES_PROCESSING")) {
                                throw new RuntimeException(
                                        AppContext.getString(R.string.wmv_take_offline_transcoding_message));
                            }
                        } catch (com.jalvovel.zenvovia.repository.MediaTranscodeException e) {
                            throw new RuntimeException(
                                    AppContext.getString(R.string.wmv_take_offline_transcoding_message));
                        }
                    }

                    // Library videos go through the detail lookup, which also writes the chosen id
                    // to the local database; other videos ask the workspace media service, with
                    // the source blob id as the fallback.
                    if (downloadDocInfo.isFromLibrary()) {
                        // get detailInfo to get DownLoadInfoArr ,and update to SQliteDB
                        primaryBlobId = updateDCDocMp4ProgressiveBlobId(downloadDocInfo.getRepositoryId(),
                                downloadDocInfo.getVersionId(),
                                downloadDocInfo.getFullPath(),
                                userCredential);
                    } else {
                        primaryBlobId = awaitFetchWorkSpaceMp4Id(downloadDocInfo.getVersionId(),
                                downloadDocInfo.getSourceBlobId(),
                                userCredential);
                    }

                    //update to DownloadDocInfo
                    downloadDocInfo.setPrimaryBlobId(primaryBlobId);
                }
            } else if (downloadDocInfo.getDocumentType() == DocumentType.JSON) {
                /**
                 * Article 也是下载Primary文件，但该文件不是使用SourceBlobId下载
                 */

                if (SeismicServiceMonitor.isServiceAvailable()) {
                    // Only attempted while the service monitor reports the service available; the
                    // article id, bundle version and package info are fetched in that order
                    // because the package request needs both.
                    String articleId = awaitFetchJsonArticleV3IDIfNeed(downloadDocInfo.getRepositoryId(),
                            downloadDocInfo.getFullPath(),
                            userCredential);

                    String fullBundleEntryJsVersion = new SaveSharedPreferences(AppContext.instance()).getFullBundleEntryJsFileVersion();

                    EntityArticlePackageInfo articlePackageInfo =
                            new ArticleApi(userCredential).getArticleResource(fullBundleEntryJsVersion, articleId).blockingFirst();
                    // The package URL and size are set here, so preparePrimaryUrl later finds the
                    // URL filled and skips its own request.
                    downloadDocInfo.setDownloadUrlForPrimaryFile(articlePackageInfo.getUrl());
                    downloadDocInfo.setSize(articlePackageInfo.getBlobSize());
                    primaryBlobId = articleId;
                    downloadDocInfo.setPrimaryBlobId(primaryBlobId);
                }

                // Re-read from downloadDocInfo so that when the service is unavailable any
                // previously stored primary id is returned; an empty one makes the caller fail
                // with the no-primary-id message.
                primaryBlobId = downloadDocInfo.getPrimaryBlobId();
            } else {
                /**
                 * primary blobId is SourceBlobId by default.
                 */
                primaryBlobId = downloadDocInfo.getSourceBlobId();

                // Stored back so later steps and the download queue read the same value the method
                // returns.
                downloadDocInfo.setPrimaryBlobId(primaryBlobId);
            }
        }
        return primaryBlobId;
    }

    /**
     * Requests the primary download URL only when it is still empty; errors are printed and the
     * URL stays empty, with no exception raised here.
     */
    private void preparePrimaryUrl(DownloadDocInfo downloadDocInfo, UserCredential userCredential) {
        if (TextUtils.isEmpty(downloadDocInfo.getDownloadUrlForPrimaryFile())) {
            DownloadUrlProvider.getDownloadUrl(userCredential, downloadDocInfo, true)
                    .blockingSubscribe(downloadDocInfo::setDownloadUrlForPrimaryFile,
                            Throwable::printStackTrace
                    );
        }
    }

    /**
     * Loads fresh document detail as a DocNode, choosing the back end by product type. In the news
     * center branch request errors propagate, while the workspace and library branches print them
     * and return null; an unmatched product type also returns null. The caller converts both cases
     * into the same detail-failed error.
     */
    private DocNode requestDocDetail(DownloadDocInfo downloadDocInfo, UserCredential userCredential) {
        DocNode docNode;
        if (downloadDocInfo.getProductType().isFromNewsCenter()) {
            RepoNewsCenter newsCenter = new RepoNewsCenter(userCredential);
            EntityNCDocumentDetail ncDocDetail = newsCenter.getDocumentDetail(downloadDocInfo.getRepositoryId(),
                    downloadDocInfo.getVersionId()).blockingFirst();
            docNode = ModelConverter.NCDocToDocNode(ncDocDetail);
            if (docNode != null) {
                // The repository id is recorded as the profile version id and the product type is
                // fixed before the node is cached.
                docNode.setProfileVersionId(downloadDocInfo.getRepositoryId());
                docNode.setProductType(SeismicProductType.NewsCenter);
            }
            SeismicApp.instance().getUserContext().getNewsCenter().addCachedDocNode(docNode);
        } else if (downloadDocInfo.getProductType().isFromWorkSpace()) {
            docNode = null;
            try {
                docNode = new RepoWorkSpace2(userCredential)
                        .getVersion(downloadDocInfo.getDocumentId(), downloadDocInfo.getVersionId())
                        .map(version -> {
                            // Only the content id and source blob id are copied from the version,
                            // which are the two fields the caller reads.
                            DocNode resultDocNode = new DocNode();
                            resultDocNode.setDocumentId(version.getContentId());
                            resultDocNode.setSourceBlobId(version.getSourceBlobId());
                            return resultDocNode;
                        })
                        .blockingFirst();
            } catch (Exception e) {
                // 出现异常时，不阻塞
                e.printStackTrace();
            }
        } else if (downloadDocInfo.getProductType().isFromZenvoVia()) {
            docNode = null;
            try {
                // blockingFirst(null) returns null for an empty stream, which the caller treats as
                // a failed detail request.
                docNode = new RepoZenvoVia(userCredential)
                        .getFilesInfo(downloadDocInfo.getRepositoryId(),
                                downloadDocInfo.getVersionId(),
                                downloadDocInfo.getFullPath(),
                                true)
                        .map(ModelConverter::toDocNode)
                        .blockingFirst(null);
                if (docNode != null) {
                    docNode.setProductType(SeismicProductType.ZenvoVia);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            docNode = null;
        }
        return docNode;
    }

    /**
     * Articles need the shared page bundle for the current bundle version before their own package
     * is usable, so the page resource is fetched first and the document is queued only from
     * onSuccess. Progress is ignored; onError repeats the failure handling of takeOffline: log,
     * mark the version FAILED, show a toast.
     */
    private void takeOfflineArticleV3Doc(UserContext userContext, DownloadDocInfo docInfo) {
        docInfo.setShowVersion("article_v3");
        String fullBundleEntryJsVersion = new SaveSharedPreferences(AppContext.instance()).getFullBundleEntryJsFileVersion();
        PageOfflineManger.get(ResourceType.Page, userContext.getCredential()).fetchResource(ResourceType.Page,
                fullBundleEntryJsVersion,
                new PageOfflineManger.FetchResourceCallback() {
                    @Override
                    public void onProgress(long progress, long total) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        SMLog.e("SMDownload", e, "takeOffline doc error[%s] %s", e.getMessage(), docInfo.toString());
                        DocDownloadListenerForNotify.notifyStatusChangedTo(docInfo.getVersionId(), DocDownloadingStatus.FAILED);
                        UIViewUtils.showToast(AppContext.instance(), String.format("Take offline document [%s] failed: %s", docInfo.getName(), e.getMessage()));
                    }

                    @Override
                    public void onSuccess(String fileName) {
                        DocDownloadingQueue.instance().addDownloadTask(docInfo, true, true, null, userContext);
                    }
                });
    }

    /**
     * Fetches library detail, prefers the MP4 progressive blob id and falls back to the source
     * blob id, using "" when no detail came back. The value is written to the local document row
     * for versionID even when empty, then returned. Example: detail with an empty MP4 id and
     * source blob "b1" stores and returns "b1".
     */
    private static String updateDCDocMp4ProgressiveBlobId(String repositoryID, String versionID, String fullPath, UserCredential userCredential) {
        boolean serviceAvailable = SeismicServiceMonitor.isServiceAvailable();
        DocNode dcDocDetail = new RepoZenvoVia(userCredential).getFilesInfo(repositoryID, versionID, fullPath, serviceAvailable)
                .map(ModelConverter::toDocNode)
                .blockingFirst(null);
        String mp4ProgressiveBlobId = dcDocDetail != null ? dcDocDetail.getMP4ProgressiveBlobId() : "";
        if (TextUtils.isEmpty(mp4ProgressiveBlobId)) {
            mp4ProgressiveBlobId = dcDocDetail != null ? dcDocDetail.getSourceBlobId() : "";
        }
        UserDBManager.getUserDB(userCredential.getUserId())
                .zenvoViaDocDao()
                .updateMP4ProgressiveBlobId(versionID,
                        mp4ProgressiveBlobId);
        return mp4ProgressiveBlobId;
    }

    /**
     * Runs the preparation steps in a fixed order: detail, document id, source blob id, primary
     * blob id, primary URL, preview blob id, preview URL. Any failing step throws, so the caller
     * never queues a half-prepared document.
     */
    private void updateDocumentInfoForDownload(DownloadDocInfo downloadDocInfo, UserContext userContext) throws Exception {
        UserCredential userCredential = userContext.getCredential();

        DocNode docNode;
        try {
            // Errors from the detail request are wrapped with a localized message while keeping
            // the original as the cause.
            docNode = requestDocDetail(downloadDocInfo, userCredential);
        } catch (Exception e) {
            throw new RuntimeException(AppContext.getString(R.string.tips_get_document_detail_failed), e);
        }
        if (docNode == null) {
            throw new RuntimeException(AppContext.getString(R.string.tips_get_document_detail_failed));
        }

        // Fields are only filled when blank, so ids the caller already supplied are kept.
        if (TextUtils.isEmpty(downloadDocInfo.getDocumentId())) {
            downloadDocInfo.setDocumentId(docNode.getDocumentId());
        }

        // The source blob id is replaced from the detail only when the show blob id is empty.
        if (TextUtils.isEmpty(downloadDocInfo.getShowBlobId())) {
            downloadDocInfo.setSourceBlobId(docNode.getSourceBlobId());
        }

        // Workspace documents still missing a source blob id get it from the collaboration detail;
        // this call's errors propagate and fail preparation.
        if (TextUtils.isEmpty(downloadDocInfo.getSourceBlobId())
                && downloadDocInfo.getProductType().isFromWorkSpace()) {
            EntityCollaborationDetailV2 detailV2 =
                    new BlobDownloadApi(userCredential)
                            .CollaborationContentDetailInfoByIdV2(downloadDocInfo.getDocumentId())
                            .blockingFirst();
            downloadDocInfo.setSourceBlobId(detailV2.getBasicInfo().getSourceBlobId());
        }

        // Primary blob id must be set before the primary URL is requested, since the URL provider
        // receives the same DownloadDocInfo.
        if (TextUtils.isEmpty(preparePrimaryBlobId(downloadDocInfo, userContext, null))) {
            throw new RuntimeException(AppContext.getString(com.jalvovel.zenvovia.business.R.string.no_primary_id));
        }

        preparePrimaryUrl(downloadDocInfo, userCredential);

        // The preview blob id is resolved after the primary steps and before its URL, which is
        // requested from the same object.
        if (!preparePreviewBlobId(downloadDocInfo, userCredential)) {
            throw new RuntimeException(AppContext.getString(com.jalvovel.zenvovia.business.R.string.converted_pdf_id_is_null));
        }

        preparePreviewUrl(downloadDocInfo, userCredential);
    }

    /**
     * Removes the download record on an IO-bound task; a missing record ends the task silently.
     * Local files for the show id and document id are deleted only when the user has no other
     * record with the same show id, so files shared by another downloaded version stay on disk.
     * The queue is then told about the removal using the deleted record's version id.
     */
    public void asyncRemoveOffline(final String docVersionId, final UserCredential userCredential) {

        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, () -> {
            DownloadRecordDBBean downloadRecordDBBean = DownloadOperation.deleteDownloadRecorder(docVersionId);
            if (downloadRecordDBBean == null) {
                return;
            }
            if (!DownloadOperation.hasRecordDownloadDoc(downloadRecordDBBean.getShowId(), userCredential.getUserId())) {
                LocalFileStore localFileStore = LocalFileStore.sharedInstance();
                localFileStore.deleteDocumentFile(downloadRecordDBBean.getShowId());
                localFileStore.deleteDocumentFile(downloadRecordDBBean.getDocId());
            }
            DocDownloadingQueue.notifyDocRemoveOffline(downloadRecordDBBean.getVersionId());
        });
    }

    /**
     * 当前执行过程是阻塞的（非主线程时）。
     */
    public void autoMakeOffline(
            DocNode docNode,
            String fileId,
            DocDownloadingQueue.AutoMakeOfflineListener automakeOfflineListener,
            UserContext userContext
    ) {
        // fileType is PDF for types needing conversion and VIDEO for everything else, including
        // plain files that are not media.
        DocumentType type = docNode.getDocumentType();
        boolean needPDF = type.needConvertToPDF();
        DownloadDocInfo downloadDocInfo = ModelUtils.fromDocNode(docNode);
        DocDownloadingQueue.AutoMakeOfflineListener.FileType fileType = needPDF
                ? DocDownloadingQueue.AutoMakeOfflineListener.FileType.PDF
                : DocDownloadingQueue.AutoMakeOfflineListener.FileType.VIDEO;
        // START is reported before preparation, so the listener sees START followed by FAILED when
        // preparation throws.
        automakeOfflineListener.onFileDownloadStatusChanged(downloadDocInfo,
                fileType,
                DocDownloadingQueue.AutoMakeOfflineListener.Status.START);

        try {
            updateDocumentInfoForDownload(downloadDocInfo, userContext);
        } catch (Exception e) {
            automakeOfflineListener.onFileDownloadStatusChanged(downloadDocInfo,
                    fileType,
                    DocDownloadingQueue.AutoMakeOfflineListener.Status.FAILED);
            SMLog.w("SMDownload",
                    "autoMakeOffline doc[%s, %s, %s] failed, error[%s]",
                    downloadDocInfo.getName(),
                    downloadDocInfo.getProductType(),
                    downloadDocInfo.getDocumentType(),
                    e.getMessage());
            return;
        }

        // Plain files that need no conversion and are neither video nor audio skip the queue: the
        // local file named by fileId is encrypted and added under the source blob id, and the
        // record is marked Downloaded at once.
        if (!needPDF && !type.isVideo() && !type.isAudio()) {
            LocalFileStore.sharedInstance().encryptAndAdd(fileId, docNode.getSourceBlobId());
            DownloadOperation.insertOrUpdateDownloadRecord(downloadDocInfo, DownloadOperation.DownloadStatus.Downloaded, "1");
        } else {
            // Released by the queue's finish callback; the count of one matches the single task
            // added.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            DocDownloadingQueue.instance().addDownloadTask(
                    downloadDocInfo,
                    true,
                    true,
                    new DocDownloadListener() {
                        @Override
                        public void onDocDownloadTaskFinish(DownloadDocInfo docInfo, DocDownloadingStatus status) {
                            super.onDocDownloadTaskFinish(docInfo, status);
                            // The latch is released before the listener is told, so a waiting
                            // thread may resume before the SUCCESS or FAILED callback has run.
                            countDownLatch.countDown();
                            automakeOfflineListener.onFileDownloadStatusChanged(downloadDocInfo, fileType,
                                    status == DocDownloadingStatus.SUCCESS
                                            ? DocDownloadingQueue.AutoMakeOfflineListener.Status.SUCCESS
                                            : DocDownloadingQueue.AutoMakeOfflineListener.Status.FAILED);
                        }
                    },
                    userContext
            );

            try {
                // wait for the download only when not on the main thread
                if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    // On the main thread this method returns right away without waiting; the
                    // finish callback still fires later.
                    countDownLatch.await();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blocks the calling thread, on any thread, until the queue reports the task finished, then
     * returns the local path for the version id. A preparation failure logs, reports FAILED to the
     * listener when one is given, and returns null without queueing anything.
     */
    public String syncDownloadDoc(
            DownloadDocInfo downloadDocInfo,
            DocDownloadListener docDownloadListener,
            UserContext userContext
    ) {
        try {
            updateDocumentInfoForDownload(downloadDocInfo, userContext);
        } catch (Exception e) {

            SMLog.w("SMDownload",
                    "syncDownloadDoc doc[%s, %s, %s] failed, error[%s]",
                    downloadDocInfo.getName(),
                    downloadDocInfo.getProductType(),
                    downloadDocInfo.getDocumentType(),
                    e.getMessage());

            if (docDownloadListener != null) {
                docDownloadListener.onDocDownloadTaskFinish(downloadDocInfo, DocDownloadingStatus.FAILED);
            }
            return null;
        }

        CountDownLatch countDownLatch = new CountDownLatch(1);
        // The wrapper forwards to the given listener; the finally block releases the latch even if
        // that listener throws, otherwise the waiting thread would block with no further release.
        DocDownloadListenerWrapper wrapper = new DocDownloadListenerWrapper(docDownloadListener) {
            @Override
            public void onDocDownloadTaskFinish(DownloadDocInfo docInfo, DocDownloadingStatus status) {
                try {
                    super.onDocDownloadTaskFinish(docInfo, status);
                } finally {
                    countDownLatch.countDown();
                }
            }
        };

        DocDownloadingQueue.instance().addDownloadTask(downloadDocInfo, true, false, wrapper, userContext);

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The path is looked up by version id after the wait, whether the task finished with
        // SUCCESS or not.
        return DocNodeHelper.getPathForOpen(downloadDocInfo.getVersionId());
    }

    /**
     * Converts the node with ModelUtils.fromDocNode and continues with the DownloadDocInfo
     * overload.
     */
    public void takeOffline(DocNode docNode, UserContext userContext) {
        takeOffline(ModelUtils.fromDocNode(docNode), userContext);
    }

    /**
     * Runs preparation on an IO-bound task so the caller is never blocked. JSON articles go
     * through takeOfflineArticleV3Doc to fetch the page bundle first; other types are queued
     * directly. Any exception during preparation or queueing is logged, the version is marked
     * FAILED for status listeners, and a toast names the document and error.
     */
    public void takeOffline(DownloadDocInfo downloadDocInfo, UserContext userContext) {
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                try {
                    updateDocumentInfoForDownload(downloadDocInfo, userContext);

                    if (downloadDocInfo.getDocumentType() == DocumentType.JSON) {
                        takeOfflineArticleV3Doc(userContext, downloadDocInfo);
                    } else {
                        DocDownloadingQueue.instance().addDownloadTask(downloadDocInfo, true, true, null, userContext);
                    }
                } catch (Exception e) {
                    SMLog.e("SMDownload", e, "takeOffline doc error[%s] %s", e.getMessage(), downloadDocInfo.toString());
                    DocDownloadListenerForNotify.notifyStatusChangedTo(downloadDocInfo.getVersionId(), DocDownloadingStatus.FAILED);
                    UIViewUtils.showToast(AppContext.instance(), String.format("Take offline document [%s] failed: %s", downloadDocInfo.getName(), e.getMessage()));
                }

            }
        });
    }

    /**
     * Blocks on the workspace media service and returns its status, or the unset container value
     * when no entity arrives. Exceptions from the request propagate; preparePrimaryBlobId relies
     * on this to catch the transcode exception.
     */
    public String getMediaStatus(String versionId, UserCredential userCredential) {
        VarContainer<String> status = new VarContainer<>();
        EntityWsMedia entityWsMedia = new RepoWorkspace(userCredential).documentMediaServiceInfo(versionId).blockingFirst(null);
        if (entityWsMedia != null) {
            status.set(entityWsMedia.getStatus());
        }
        return status.get();
    }

    /**
     * Resumes persisted work for the user on an IO-bound task: records that were downloading are
     * resubmitted before records that were waiting, each through takeOffline, which prepares the
     * document again before queueing it.
     */
    public void loadPersistedTasks(UserContext userContext) {
        SMLog.i(TAG, "loadPersistedTasks");
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                //consider the downloading task
                addTaskFromRecords(DownloadOperation.getDownloadingRecord(userContext.getUserId()), userContext);

                //consider the waiting task
                addTaskFromRecords(DownloadOperation.getDownloadWaitRecord(userContext.getUserId()), userContext);
            }
        });
    }

}
