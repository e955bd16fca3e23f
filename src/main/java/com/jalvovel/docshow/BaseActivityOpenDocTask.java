/*
 * Does the checks that must pass before a BaseActivity opens a document, then hands the decision
 * to the UI thread. First it fills in type-specific data on viewData: an article may be switched
 * to JSON, an HTML site gets its access URL and status, and other types that need the original get
 * their origin URL. These calls and the expiry lookup block, so running this task on the UI thread
 * would stall it. Workspace documents that have expired stop here with a toast. Otherwise the UI
 * step either opens the document, asking first on mobile data, or shows a network alert.
 */
package com.jalvovel.docshow;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.zenvovia.common.model.DocShowViewData;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.zenvovia.foundation.NetUtil;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityGetVersionInfoV2;
import com.jalvovel.docshow.article.ArticleUpgradeManager;

class BaseActivityOpenDocTask implements Runnable {
    final BaseActivity activity;
    final DocShowViewData viewData;
    final DocNode passedInDoc;
    /**
     * A value of 1 skips the mobile-data download confirmation; any other value lets the dialog
     * show unless the user has already allowed downloads over 4G.
     */
    final int downloadStatus;

    BaseActivityOpenDocTask(BaseActivity activity, DocShowViewData viewData, DocNode passedInDoc, int downloadStatus) {
        this.activity = activity;
        this.viewData = viewData;
        this.passedInDoc = passedInDoc;
        this.downloadStatus = downloadStatus;
    }

    @Override
    public void run() {
        // The type is replaced only when the upgrade check reports JSON; any other answer leaves
        // the document as ARTICLE.
        if (viewData.getDocumentType() == DocumentType.ARTICLE) {
            ArticleUpgradeManager manager = new ArticleUpgradeManager();
            DocumentType type = manager.checkDocTypeForArticle(activity.getUserContext().getCredential(), viewData.getDocumentId(), viewData.getVersionId());
            if (type == DocumentType.JSON) {
                viewData.setDocumentType(type);
            }
        } else if (viewData.getDocumentType().isHtmlSite()) {
            if (viewData.getProductType().isFromWorkSpace()) {
                // Site info is fetched only while the service is reachable and no access URL is
                // held yet, so a URL that was passed in is reused.
                if(SeismicServiceMonitor.isServiceAvailable() && TextUtils.isEmpty(viewData.getHtmlSiteAccessUrl())) {
                    HtmlSiteInfo htmlSiteInfo = DocShowHelper.awaitGetHtmlSiteInfo(activity.getUserCredential(), viewData);
                    viewData.setHtmlSiteAccessUrl(htmlSiteInfo.getHtmlSiteAccessUrl());
                    viewData.setHtmlSiteStatus(htmlSiteInfo.getHtmlSiteStatus());
                }
            }
        } else {
            if (viewData.getDocumentType().needOriginal()) {
                // The origin URL is requested only when viewData has none; the helper's return
                // value is not read here.
                if (TextUtils.isEmpty(viewData.getOriginUrl())) {
                    DocShowHelper.awaitGetOriginalUrl(activity.getUserCredential(), viewData);
                }
            }
        }
        if (viewData.getProductType().isFromWorkSpace()) {
            if (SeismicServiceMonitor.isServiceAvailable()) {
                // blockingSingle(false) yields false when the stream completes without an item, so
                // the document is then treated as not expired.
                boolean isExpired = new RepoWorkSpace2(activity.getUserCredential()).getVersionInfoV2(viewData.getSpaceId(), viewData.getDocumentId(), viewData.getVersionId())
                        .map(EntityGetVersionInfoV2::isExpired).blockingSingle(false);
                if (isExpired) {
                    // Returns before the UI-thread step, so an expired document is never opened.
                    LoadingProgress.dismissLoadingProgress();
                    UIViewUtils.showToast(activity.context, activity.getString(R.string.document_expired_text));
                    return;
                }
            } else {
                // With no service, expiry comes from the DocNode passed in, so passedInDoc must be
                // non-null for workspace documents opened offline.
                boolean isExpired = passedInDoc.isExpired();
                if (isExpired) {
                    LoadingProgress.dismissLoadingProgress();
                    UIViewUtils.showToast(activity.context, activity.getString(R.string.document_expired_text));
                    return;
                }
            }
        }
        // The remaining steps show dialogs and open views, so they are run through RunInUIThread.
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                // The document opens if the service is up, or offline if its file is downloaded
                // and it is not a live doc; live docs always need the service.
                if (SeismicServiceMonitor.isServiceAvailable()
                        || (activity.isDocFileDownloaded(viewData.getVersionId()) && !viewData.getDocumentType().isLiveDoc())) {
                    activity.postContentViewEvent(viewData);
                    activity.postContentViewEventV3(viewData);
                    if (viewData.getDocumentType().isLiveDoc()) {
                        activity.loadingLiveDoc(viewData);
                    } else {
                        final SaveSharedPreferences mSaveSharedPreferences = new SaveSharedPreferences(activity);
                        // The confirmation dialog appears only on a mobile connection; Wi-Fi and
                        // other network types open straight away.
                        if (NetUtil.getConnectingNetworkType() == NetUtil.NetType.Mobile) {
                            if (!mSaveSharedPreferences.getAllowDownloadBy4G() && (downloadStatus != 1)) {
                                // The three listeners dismiss the loading progress, open this time
                                // only, or save the 4G permission and then open, so later opens
                                // skip the dialog.
                                activity.showNonWifiDownloadConfirmDialog(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        LoadingProgress.dismissLoadingProgress();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        activity.openDocAfterChecked(viewData);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mSaveSharedPreferences.setAllowDownloadBy4G(true);
                                        activity.openDocAfterChecked(viewData);
                                    }
                                });
                            } else {
                                activity.openDocAfterChecked(viewData);
                            }
                        } else {
                            activity.openDocAfterChecked(viewData);
                        }
                    }
                } else {
                    // The loading progress is dismissed only when it is both showing and
                    // isOpenOption reports true.
                    if (LoadingProgress.isOpenOption() && LoadingProgress.isShowing()) {
                        LoadingProgress.dismissLoadingProgress();
                    }
                    // When the offline files are reported invalid, the method returns without the
                    // generic network alert.
                    if (activity.isOfflineFilesInvalid(viewData)) {
                        return;
                    }
                    Utility.alertNetworkConnection();
                }
            }
        });
    }
}
