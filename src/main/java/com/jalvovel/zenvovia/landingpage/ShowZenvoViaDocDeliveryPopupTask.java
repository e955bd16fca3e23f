/*
 * Runs as an AsyncTask. onPreExecute shows the loading indicator, and doInBackground fetches the
 * document's file info through RepoZenvoVia and converts it to a DocNode. onPostExecute then hides
 * the indicator and either reports the failure or builds the menu popup. The popup's options come
 * from getActions, and DocDelivery appends its delivery options and shows it. A failure reaches
 * onPostExecute from the worker thread through the exception field.
 */
package com.jalvovel.zenvovia.landingpage;

import android.os.AsyncTask;
import android.util.Pair;

import com.zenvovia.common.delivery.DeliveryConverter;
import com.zenvovia.common.delivery.DocumentAction;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.util.ModelConverter;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.zenvovia.common.view.menu.MenuOption;
import com.zenvovia.common.view.menu.MenuOptionPopup;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingQueue;
import com.jalvovel.zenvovia.deliver.DocDelivery;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.offline.DocOfflineManager;
import com.jalvovel.offline.ModelUtils;

import java.util.ArrayList;

/**
 * Loads a library document's details in the background, then shows its menu: the document actions
 * followed by the delivery options the document allows.
 */
public class ShowZenvoViaDocDeliveryPopupTask extends AsyncTask<Void, Void, DocNode> {
    protected final BaseActivity mBaseActivity;
    protected final DocNode basicInfo;
    /** The failure of the last load, shown when the document could not be loaded. */
    protected Exception exception;

    public ShowZenvoViaDocDeliveryPopupTask(BaseActivity activity, DocNode basicInfo) {
        this.mBaseActivity = activity;
        this.basicInfo = basicInfo;
    }

    /**
     * Protected, so a subclass can change the action list; each pair holds the action and its
     * label.
     */
    protected ArrayList<Pair<DocumentAction, String>> getActions(ViewBindDataDoc data) {
        return data.getActionList(mBaseActivity, data);
    }

    @Override
    protected void onPreExecute() {
        LoadingProgress.showLoadingProgress(mBaseActivity);
    }

    @Override
    protected DocNode doInBackground(Void... voids) {
        // blockingFirst waits on the worker thread for the first emitted item, and any error it
        // throws is caught below.
        try {
            Object info = new RepoZenvoVia(mBaseActivity.getUserCredential())
                    .getFilesInfo(basicInfo.getProfileVersionId(), basicInfo.getVersionId(),
                            basicInfo.getZenvoViaFullPath(), SeismicServiceMonitor.isServiceAvailable())
                    .blockingFirst();
            DocNode docNode = ModelConverter.toDocNode(info);
            // The profile version id is copied from basicInfo onto the converted node, which is
            // what the later actions and deliveries read.
            docNode.setProfileVersionId(basicInfo.getProfileVersionId());
            return docNode;
        } catch (Exception e) {
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(DocNode docNode) {
        // Dismissed before the isFinishing check, so the indicator goes away even when the
        // activity is closing.
        LoadingProgress.dismissLoadingProgress();
        if (mBaseActivity.isFinishing()) {
            return;
        }
        if (docNode == null) {
            // Errors that Utility recognises get their own toast; any other failure falls back to
            // the generic load-failed message.
            if (!Utility.showToastForKnownError(exception)) {
                UIViewUtils.showToast(mBaseActivity, mBaseActivity.getString(R.string.getRequestContentAsync_failed));
            }
            return;
        }
        ViewBindDataDoc data = ViewBindDataDoc.initFromDocNode(docNode);
        ArrayList<Pair<DocumentAction, String>> actions = getActions(data);
        MenuOption[] options = new MenuOption[actions.size()];
        for (int i = 0; i < actions.size(); i++) {
            // Each option shows the pair's label and carries its DocumentAction as bind data,
            // which the click handler reads back; the order follows getActions.
            options[i] = new MenuOption(actions.get(i).second, actions.get(i).first);
        }
        MenuOptionPopup<MenuOption> popup = new MenuOptionPopup<>(mBaseActivity, data.getName(), data.getDocTypeResource(), true);
        popup.setOptions(options);
        popup.setItemClickListener((position, item) -> {
            // Items whose bind data is not a DocumentAction are ignored by this handler.
            if (!(item instanceof MenuOption) || !(((MenuOption) item).getBindData() instanceof DocumentAction)) {
                return;
            }
            switch ((DocumentAction) ((MenuOption) item).getBindData()) {
                case Option_Detail:
                    mBaseActivity.intentToDocDetail(data, docNode.isFromLibrary());
                    break;
                case Option_Take_Offline:
                    // Take offline works as a toggle. For a downloaded document, the current
                    // user's download record is deleted and the downloading queue is told. Any
                    // other status hands the document to DocOfflineManager.takeOffline.
                    if (data.getDownloadStatus() == ViewBindDataDoc.DOWNLOAD_STATUS_DOWNLOADED) {
                        DownloadOperation.deleteDownloadRecorder(docNode.getVersionId(), UserInfoPrefs.instance().getUserId());
                        DocDownloadingQueue.notifyDocRemoveOffline(docNode.getVersionId());
                    } else {
                        DocOfflineManager.instance().takeOffline(ModelUtils.fromDocNode(docNode), mBaseActivity.getUserContext());
                    }
                    break;
                // All other actions do nothing in this handler.
                default:
                    break;
            }
        });
        // The popup is shown through this call, after the click listener is set, with delivery
        // options derived from the loaded node.
        DocDelivery.instance().appendAndShowDelivers(mBaseActivity,
                DeliveryConverter.docNodeConvertToRequestDeliveryOption(docNode), popup);
    }
}
