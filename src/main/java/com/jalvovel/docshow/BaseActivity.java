/*
 * Routes a document, given as a node or as view data, to the screen that shows it. openDocNode
 * converts the node and hands the checks to BaseActivityOpenDocTask on an IO-bound worker, and
 * loadingLiveDoc reaches openDocAfterChecked once the server has generated a live document.
 * openDocAfterChecked sends online-only types straight to a viewer and otherwise finds or
 * downloads the file in the background. It then comes back on the UI thread to showDownloadedDoc,
 * which picks the viewer by document type. The loading indicator is shown while work is in flight
 * and dismissed where each path ends, and subclasses can take over article, JSON and web content
 * through the show_ hooks.
 */
package com.jalvovel.docshow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenvovia.common.RouterMap;
import com.zenvovia.common.api.IAppService;
import com.zenvovia.common.base.BaseUserActivity;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.model.DocShowModelUtils;
import com.zenvovia.common.model.DocShowViewData;
import com.zenvovia.common.podcasting.model.Music;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.docshow.api.IRouterService;
import com.jalvovel.docshow.article.ArticleViewHelper;
import com.jalvovel.docshow.article.NCArticleViewData;
import com.jalvovel.docshow.firestorm.FSViewerTO;
import com.jalvovel.docshow.firestorm.FireStormViewerActivity;
import com.jalvovel.docshow.livedoc.LiveDocGenerator;
import com.jalvovel.offline.DocOfflineManager;
import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.business.centralevents.CentralEvent;
import com.jalvovel.zenvovia.business.centralevents.CentralEvents;
import com.jalvovel.zenvovia.business.centralevents.CentralEventsPoster;
import com.jalvovel.zenvovia.business.centralevents.ContentViewEvent;
import com.jalvovel.zenvovia.business.centralevents.v3.CentralEventsPosterV3;
import com.jalvovel.zenvovia.business.centralevents.v3.CentralEventsUtils;
import com.jalvovel.zenvovia.business.centralevents.v3.EventV3Model;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.business.datamodel.DocNodeHelper;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.domain.docshow.ArticleContentViewerActivity;
import com.jalvovel.zenvovia.domain.docshow.DCArticleContentViewerActivity;
import com.jalvovel.zenvovia.domain.docshow.DocShowActivity;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.DownloadRecordDBBean;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;
import com.jalvovel.zenvovia.widget.dialog.CommonDialog;
import com.xiaojinzi.component.impl.service.ServiceManager;

/**
 * Base of the pages that open documents. openDocNode runs the checks of BaseActivityOpenDocTask
 * off the UI thread; openDocAfterChecked then fetches the file when it is not stored yet and hands
 * the document to the viewer of its type: the render page (DocRenderFragment's types), the
 * article pages, the PDF viewer or the FireStorm viewer.
 */
@SuppressLint("Registered")
public class BaseActivity extends BaseUserActivity {

    /** This page, for the helpers that need a context. */
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so code that runs during the base class's creation already
        // finds the context.
        context = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Opens the document after the checks: type, URLs, expiry, network and mobile-data use.
     * downloadStatus 1 skips the mobile-data confirmation.
     */
    public void openDocNode(DocNode docNode, int downloadStatus) {
        // Converted on the caller's thread; the task receives the view data, the original node and
        // downloadStatus.
        DocShowViewData viewData = DocShowModelUtils.fromDocNode(docNode);
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND,
                new BaseActivityOpenDocTask(this, viewData, docNode, downloadStatus));
    }

    /**
     * True when every file of this version is stored on the device.
     */
    public boolean isDocFileDownloaded(String versionId) {
        return DocNodeHelper.hasAllOfflineFiles(versionId);
    }

    /**
     * A document recorded as downloaded whose files are gone cannot be opened offline; the user
     * is told so and true is returned.
     */
    public boolean isOfflineFilesInvalid(DocShowViewData viewData) {
        // Only a record whose status is exactly "Downloaded" counts; a missing record or any other
        // status returns false without checking the files, so a document never downloaded is not
        // reported as invalid.
        DownloadRecordDBBean record = DownloadOperation.getDownloadRecordByVersionId(viewData.getVersionId());
        if (record != null && "Downloaded".equals(record.getStatus())
                && !isDocFileDownloaded(viewData.getVersionId())) {
            UIViewUtils.showToast(this, getString(R.string.not_all_offline_files_exist));
            return true;
        }
        return false;
    }

    /**
     * Asks before a download over mobile data: cancel, open once, or open and always allow.
     */
    public void showNonWifiDownloadConfirmDialog(DialogInterface.OnClickListener cancelListener,
                                                 DialogInterface.OnClickListener okListener,
                                                 DialogInterface.OnClickListener alwaysListener) {
        CommonDialog.showDownloadAlertDialog(this, R.string.non_wifi_download_title,
                R.string.non_wifi_download_message, cancelListener, okListener, alwaysListener);
    }

    /**
     * Queues a content-view central event for the document.
     */
    public void postContentViewEvent(DocShowViewData viewData) {
        UserCredential credential = getUserCredential();
        // Nothing is queued without a signed-in credential or a document name.
        if (credential == null || TextUtils.isEmpty(viewData.getName())) {
            return;
        }
        ContentViewEvent event = new ContentViewEvent(credential);
        event.docName = viewData.getName();
        // The product type decides which ids are filled: workspace items use the workspace content
        // fields, and news center and the last branch use contentId; a null product type falls to
        // the last branch (EProduct.ZenvoVia).
        SeismicProductType productType = viewData.getProductType();
        if (productType != null && productType.isFromWorkSpace()) {
            event.setProduct(CentralEvent.EProduct.WorkSpace);
            event.workspaceContentId = viewData.getDocumentId();
            event.workspaceContentVersionId = viewData.getVersionId();
        } else if (productType != null && productType.isFromNewsCenter()) {
            event.setProduct(CentralEvent.EProduct.NewsCenter);
            event.contentId = viewData.getDocumentId();
            event.contentVersionId = viewData.getVersionId();
            // Only the first channel supplies profile and team-site info; a null or empty array
            // leaves them unset.
            EntityBelongChannelProfile[] channels = viewData.getBelongChannels();
            if (channels != null && channels.length > 0) {
                event.fillProfileAndTeamSiteInfo(channels[0]);
            }
        } else {
            event.setProduct(CentralEvent.EProduct.ZenvoVia);
            event.contentId = viewData.getDocumentId();
            event.contentVersionId = viewData.getVersionId();
            // The user's current profile fills profile and team-site info when one exists.
            ContentProfile profile = getUserContext().getZenvoVia().getCurrentProfile();
            if (profile != null) {
                event.fillProfileAndTeamSiteInfo(profile);
            }
        }
        // The single event is wrapped in a batch and scheduled; it is not sent here.
        CentralEvents events = new CentralEvents();
        events.appendEvent(event);
        CentralEventsPoster.instance().schedulePostCentralEvents(events);
    }

    /**
     * Reports the content view to the v3 event service, off the UI thread and only when online.
     */
    public void postContentViewEventV3(DocShowViewData viewData) {
        final UserContext userContext = getUserContext();
        // Returns without reporting when there is no user context or the service monitor reports
        // the service unavailable; nothing is kept for later.
        if (userContext == null || !SeismicServiceMonitor.isServiceAvailable()) {
            return;
        }
        // The model is built on the UI thread from the view data, so the background task does not
        // touch viewData.
        final EventV3Model model = new EventV3Model(viewData.getProductType(), viewData.getFullPath(),
                viewData.getDocumentId(), viewData.getName(), viewData.getDocumentType(),
                viewData.getVersionId(), viewData.getProfileVersionId());
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                // Runs on the IO worker; the credential is read there from the captured
                // userContext.
                CentralEventsPosterV3.instance(userContext.getCredential())
                        .reportEvent(new CentralEventsUtils(userContext).getContentViewJsonObject(model));
            }
        });
    }

    /**
     * Has the server generate the live document, then opens the generated file.
     */
    public void loadingLiveDoc(final DocShowViewData viewData) {
        // Shown only when not already showing, so a spinner the caller started is reused rather
        // than stacked.
        if (!LoadingProgress.isShowing()) {
            LoadingProgress.showLoadingProgress(this);
        }
        // The generator is told whether the document comes from the library and gets the current
        // credential and profile.
        final LiveDocGenerator generator = new LiveDocGenerator(this,
                viewData.getProductType().isFromLibrary(), getUserCredential(),
                getUserContext().getZenvoVia().getCurrentProfile());
        generator.setDocument(viewData);
        generator.setListener(new LiveDocGenerator.LiveDocGeneratorListener() {
            @Override
            public void generatingDocument(int code) {
                // generatingDocument can arrive after the spinner was dismissed; the spinner is
                // shown again unless the page is finished.
                if (!LoadingProgress.isShowing() && !isPageFinished()) {
                    LoadingProgress.showLoadingProgress(BaseActivity.this);
                }
            }

            @Override
            public void generateSuccess(final String outputFileId) {
                // Each outcome is moved to the UI thread with smartRun before any view or activity
                // work.
                RunInUIThread.smartRun(new Runnable() {
                    @Override
                    public void run() {
                        // Marks the document as dynamic and records the generated file id before
                        // reopening; the dynamic flag keeps a generated PPTX out of the FireStorm
                        // branch, so it goes on to the file path.
                        viewData.setDynamic(true);
                        viewData.setConvertedPDFId(outputFileId);
                        viewData.setAvailableOutputDefinitions(generator.getAvailableOutputDefinitions());
                        openDocAfterChecked(viewData);
                    }
                });
            }

            @Override
            public void generateFailed(String strError) {
                RunInUIThread.smartRun(new Runnable() {
                    @Override
                    public void run() {
                        // Failure dismisses the spinner and shows the open-failed toast.
                        downOpenError();
                    }
                });
            }

            @Override
            public void generateCanceled() {
                RunInUIThread.smartRun(new Runnable() {
                    @Override
                    public void run() {
                        // Cancel only dismisses the spinner and shows no message.
                        LoadingProgress.dismissLoadingProgress();
                    }
                });
            }
        });
        // Starts generation; the listener above receives the outcome.
        generator.getConvertedLiveDocument();
    }

    /**
     * Opens a checked document: online-only types at once, file types once their file is stored
     * (it is downloaded first, off the UI thread, when it is not).
     */
    public void openDocAfterChecked(final DocShowViewData viewData) {
        // Branches are tried in order and the first match returns: JSON when online, URL or types
        // needing the original, YouTube or Vimeo, micro app or flow, and PPTX when online and not
        // dynamic. Anything else needs a stored file; for example, a PPTX while offline falls
        // through to the file path.
        final DocumentType type = viewData.getDocumentType();
        // Availability is read once, so every branch sees the same value.
        boolean online = SeismicServiceMonitor.isServiceAvailable();
        if (type == DocumentType.JSON && online) {
            Bundle bundle = docBundle(viewData, "JSON_ONLINE", null);
            // show_Json_Article returns false by default, and then the article activity is started
            // with the online fields.
            if (!show_Json_Article(bundle)) {
                ArticleViewHelper.startArticleActivity(this, new NCArticleViewData(viewData.getFullPath(),
                        viewData.getDocumentId(), viewData.getVersionId(), viewData.getBelongChannels(),
                        viewData.getPublishTime(), viewData.getName(), viewData.getDescription(),
                        viewData.getUniversalLink()));
            }
            LoadingProgress.dismissLoadingProgress();
            return;
        }
        // Opens the viewer with the original URL and no file path, unless show_URL lets this page
        // handle it.
        if (type == DocumentType.URL || type.needOriginal()) {
            Intent intent = viewerIntent(viewData, "Url", viewData.getOriginUrl());
            if (!show_URL(intent)) {
                startActivity(intent);
            }
            LoadingProgress.dismissLoadingProgress();
            return;
        }
        if (type == DocumentType.YOUTUBE || type == DocumentType.VIMEO) {
            Intent intent = viewerIntent(viewData, type == DocumentType.YOUTUBE ? "Media_Youtube" : "Media_Vimeo", null);
            // The original URL is preferred as data, with the plain URL as fallback.
            intent.putExtra("data", TextUtils.isEmpty(viewData.getOriginUrl()) ? viewData.getUrl() : viewData.getOriginUrl());
            startActivity(intent);
            LoadingProgress.dismissLoadingProgress();
            return;
        }
        if (type == DocumentType.MICROAPP || type == DocumentType.FLOW) {
            String url = TextUtils.isEmpty(viewData.getOriginUrl()) ? viewData.getUrl() : viewData.getOriginUrl();
            // a flow has no URL of its own (its viewer shows the preview), and the render page opens no null path
            startActivity(viewerIntent(viewData, type == DocumentType.MICROAPP ? "MICRO_APP" : "LIVEDOC_FLOW", url == null ? "" : url));
            LoadingProgress.dismissLoadingProgress();
            return;
        }
        // FireStorm receives ids and the source blob rather than a file, with an empty string when
        // the product type is null.
        if (type == DocumentType.PPTX && online && !viewData.isDynamic()) {
            SeismicProductType productType = viewData.getProductType();
            startActivity(FireStormViewerActivity.createIntent(this, new FSViewerTO(viewData.getName(),
                    viewData.getDocumentId(), viewData.getVersionId(), viewData.getSourceBlobId(),
                    viewData.getVersionType(), productType == null ? "" : productType.name())));
            LoadingProgress.dismissLoadingProgress();
            return;
        }
        // A non-null path means the file is already stored, so no spinner or background work is
        // needed.
        String path = DocNodeHelper.getPathForOpen(viewData.getVersionId());
        if (path != null) {
            showDownloadedDoc(viewData, path);
            return;
        }
        if (!LoadingProgress.isShowing()) {
            LoadingProgress.showLoadingProgress(this);
        }
        final UserContext userContext = getUserContext();
        // The download runs on an IO worker and blocks it until syncDownloadDoc returns;
        // userContext is read on the UI thread first.
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                DownloadDocInfo info = ModelConverter.fromDocNode(viewData);
                String stored = DocOfflineManager.instance().syncDownloadDoc(info, null, userContext);
                // articles keep no download record: their file is found by its blob
                final String downloaded = stored == null && type == DocumentType.ARTICLE
                        ? LocalFileStore.sharedInstance().getExistEncryptedOrVideoFilePath(info.getShowBlobId(), false) : stored;
                RunInUIThread.smartRun(new Runnable() {
                    @Override
                    public void run() {
                        // The page may be gone when the download ends; then nothing is shown and
                        // the spinner is left as it is.
                        if (isPageFinished()) {
                            return;
                        }
                        // Null after both lookups ends in the open-failed toast.
                        if (downloaded == null) {
                            downOpenError();
                        } else {
                            showDownloadedDoc(viewData, downloaded);
                        }
                    }
                });
            }
        });
    }

    /**
     * Hands a stored file to the viewer of its type.
     */
    private void showDownloadedDoc(DocShowViewData viewData, String path) {
        // Dismissed first, since every branch below leaves this page for a viewer or hands the
        // content to a hook.
        LoadingProgress.dismissLoadingProgress();
        DocumentType type = viewData.getDocumentType();
        // PDF, types converted to PDF and types with a PDF version all go to the PDF viewer
        // through the router, with the library flag as CONTENT_FROM.
        if (type == DocumentType.PDF || type.needConvertToPDF() || type.hasPDFVersion()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterMap.DCPDFViewerPage.NODE_KEY, viewData);
            bundle.putString(RouterMap.DCPDFViewerPage.EXTRA_URI, path);
            bundle.putBoolean(RouterMap.DCPDFViewerPage.CONTENT_FROM,
                    viewData.getProductType() != null && viewData.getProductType().isFromLibrary());
            ServiceManager.get(IRouterService.class).gotoPDFViewerPage(bundle, this);
            showPDFPostExecute();
        } else if (type == DocumentType.JSON) {
            Bundle bundle = docBundle(viewData, "JSON", path);
            if (!show_Json_Article(bundle)) {
                // articleIntent picks the activity, and the bundle with the stored path is added
                // to it.
                startActivity(articleIntent(viewData).putExtras(bundle));
            }
        } else if (type == DocumentType.ARTICLE) {
            Bundle bundle = docBundle(viewData, "News_Center_Article", path);
            if (!show_Article(bundle)) {
                startActivity(articleIntent(viewData).putExtras(bundle));
            }
        } else if (type == DocumentType.ZIP || type.isHtmlSite()) {
            startActivity(viewerIntent(viewData, "ZIP", path));
            showZipPostExecute();
        } else if (type == DocumentType.GIF) {
            startActivity(viewerIntent(viewData, "GIF", path));
        } else if (type == DocumentType.IMAGE || type == DocumentType.PNG || type == DocumentType.JPG
                || type == DocumentType.JPEG || type == DocumentType.BMP) {
            startActivity(viewerIntent(viewData, "Image", path));
        } else if (type.isAudio() && FeatureFlagManager.get().isPodCastingEnabled(false, false).blockingFirst(Boolean.FALSE)) {
            // with podcasting on, audio plays in the podcast player (its page, bar and notification)
            ServiceManager.get(IAppService.class).gotoAudioPlayerPage(this, new Music(viewData.getVersionId(), path,
                    viewData.getThumbnailUrl(), viewData.getDescription(), 0, viewData), false);
        } else if (type.isAudio() || type.isOpenableVideo()) {
            // Other audio and playable video use the generic viewer, with the path also passed as
            // data.
            Intent intent = viewerIntent(viewData, type.isAudio() ? "AUDIO" : "Media_Local", path);
            intent.putExtra("data", path);
            startActivity(intent);
        } else {
            // Any other type opens the generic viewer in OPEN_WITH mode with intent_third_open
            // set.
            Intent intent = viewerIntent(viewData, "OPEN_WITH", path);
            intent.putExtra("intent_third_open", true);
            startActivity(intent);
        }
    }

    /**
     * Every viewer reads the same three keys: content_object, type and content_file_path; path is
     * null for online JSON.
     */
    private Bundle docBundle(DocShowViewData viewData, String type, String path) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("content_object", viewData);
        bundle.putString("type", type);
        bundle.putString("content_file_path", path);
        return bundle;
    }

    /**
     * All viewers except the PDF viewer and the podcast player go through
     * ArticleContentViewerActivity; the type string selects its mode.
     */
    private Intent viewerIntent(DocShowViewData viewData, String type, String path) {
        Intent intent = new Intent(this, ArticleContentViewerActivity.class);
        intent.putExtras(docBundle(viewData, type, path));
        return intent;
    }

    private Intent articleIntent(DocShowViewData viewData) {
        SeismicProductType productType = viewData.getProductType();
        boolean fromLibrary = productType != null && productType.isFromZenvoVia();
        // A null product type gives DocShowActivity, as does any product not from ZenvoVia.
        return new Intent(this, fromLibrary ? DCArticleContentViewerActivity.class : DocShowActivity.class);
    }

    /**
     * The document could not be fetched or generated.
     */
    public void downOpenError() {
        LoadingProgress.dismissLoadingProgress();
        UIViewUtils.showToast(this, getString(R.string.open_failed));
    }

    /**
     * Lets a page show an article in itself; false lets this class start the article page.
     */
    protected boolean show_Article(Bundle args) {
        // Returning true means the page showed the article and no activity is started; the spinner
        // was already dismissed by showDownloadedDoc.
        return false;
    }

    /**
     * Lets a page show a JSON article in itself; false lets this class start the article page.
     */
    protected boolean show_Json_Article(Bundle args) {
        // Used by both the online and the stored JSON paths; returning true stops the article
        // activity from starting on either one.
        return false;
    }

    /**
     * Lets a page show a web page in itself; false lets this class start the viewer.
     */
    protected boolean show_URL(Intent intent) {
        // Returning true means the page handled the web content; openDocAfterChecked still
        // dismisses the spinner.
        return false;
    }

    /** Called after the PDF viewer was started. */
    protected void showPDFPostExecute() {
    }

    /** Called after the HTML zip viewer was started. */
    protected void showZipPostExecute() {
    }
}
