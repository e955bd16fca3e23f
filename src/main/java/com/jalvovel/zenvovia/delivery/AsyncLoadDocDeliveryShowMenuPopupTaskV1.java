/*
 * Runs as an AsyncTask. onPreExecute shows the popup in its loading state on the main thread.
 * doInBackground fetches the details with params[0] as profile version id, params[1] as full path
 * and the node's own version id. onPostExecute, back on the main thread, either clears the loading
 * state with a failure toast or passes the loaded node on and appends its delivery options. The
 * popup and the node are held strongly; only the activity is held weakly.
 */
package com.jalvovel.zenvovia.delivery;

import android.app.Activity;
import android.os.AsyncTask;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.model.DocNodeV1;
import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.view.menu.MenuOption;
import com.zenvovia.common.view.menu.MenuOptionPopup;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.data.DataMapper;
import com.jalvovel.zenvovia.deliver.DocDelivery;
import com.jalvovel.zenvovia.foundation.Runnable1;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;

import java.lang.ref.WeakReference;

/**
 * Loads a library document's details (with its delivery options) in the background while the
 * document's menu shows loading, hands the fresh node to the caller, then adds the delivery
 * options to the menu. Execute with the profile version id and the document's full path.
 */
public class AsyncLoadDocDeliveryShowMenuPopupTaskV1 extends AsyncTask<String, Void, DocumentDocNodeV1> {
    private final WeakReference<Activity> activityRef;
    private final MenuOptionPopup<MenuOption> popup;
    private final DocumentDocNodeV1 docNode;
    private final Runnable1<DocumentDocNodeV1> onDocLoaded;

    public AsyncLoadDocDeliveryShowMenuPopupTaskV1(Activity activity, MenuOptionPopup<MenuOption> popup, DocumentDocNodeV1 docNode,
                                                   Runnable1<DocumentDocNodeV1> onDocLoaded) {
        this.activityRef = new WeakReference<>(activity);
        this.popup = popup;
        this.docNode = docNode;
        this.onDocLoaded = onDocLoaded;
    }

    public void appendAndShowDelivers(Activity activity, DocumentDocNodeV1 doc, MenuOptionPopup<MenuOption> optionPopup) {
        DocDelivery.instance().appendAndShowDelivers(activity, DocNodeV1.convertToDeliveryOption(doc), optionPopup);
    }

    @Override
    protected void onPreExecute() {
        popup.setShowLoading(true);
        popup.showPopupWindow();
    }

    @Override
    protected DocumentDocNodeV1 doInBackground(String... params) {
        try {
            // Blocks the worker thread until the first emission; the service availability flag is
            // read at this moment.
            Object info = new RepoZenvoVia(SeismicApp.instance().getUserContext().getCredential())
                    .getFilesInfo(params[0], docNode.getVersionId(), params[1], SeismicServiceMonitor.isServiceAvailable())
                    .blockingFirst();
            DocumentDocNodeV1 loaded = DataMapper.toDocNodeV1(info);
            // Stamped with params[0] so the returned node carries the profile version id it was
            // loaded for.
            loaded.setProfileVersionId(params[0]);
            return loaded;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(DocumentDocNodeV1 loaded) {
        Activity activity = activityRef.get();
        // If the activity is gone or finishing, nothing is done and the popup stays in its loading
        // state.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loaded == null) {
            popup.setShowLoading(false);
            UIViewUtils.showToast(activity, activity.getString(R.string.getRequestContentAsync_failed));
            return;
        }
        // The caller receives the fresh node before the delivery options are appended.
        if (onDocLoaded != null) {
            onDocLoaded.run(loaded);
        }
        appendAndShowDelivers(activity, loaded, popup);
    }
}
