/*
 * Publishes a titled URL into a workspace folder. doShare builds a RequestUploadUrl of type "URL",
 * serializes it with Gson and sends it through WorkSpace2Api.createFile on the io scheduler, with
 * results observed on the main thread. Subscribing shows a loading indicator. An emitted result
 * leads to shareSuccess, which broadcasts the folder change, clears the cached share data, shows a
 * toast, brings the app or MainActivity forward and finishes the sharing activity. doShare stores
 * the activity in a field that the callbacks read, so it must run before any success handling.
 */
package com.jalvovel.zenvovia.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.zenvovia.common.ApplicationContext;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.MainActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.datamodel.FolderNode;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.workspace.entity.share.RequestUploadUrl;
import com.jalvovel.zenvovia.repository.workspace2.WorkSpace2Api;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@Instrumented
public class ShareURLTask extends ShareTask {
    private final String subject;
    private final String url;
    /**
     * Assigned only in doShare and read by shareSuccess, so it is null until doShare has run.
     */
    private Activity activity;

    public ShareURLTask(String title, String url) {
        this.subject = title;
        this.url = url;
    }

    private void cleanShareDataCache() {
        // Clears the shared "share_data" entry by setting it to null, so a finished share does not
        // leave its data behind.
        ApplicationContext.getInstance().setData("share_data", null);
    }

    private void shareSuccess(String folderId) {
        FolderNode.sendChangedBroadcast(folderId);

        LoadingProgress.dismissLoadingProgress();

        cleanShareDataCache();

        UIViewUtils.showToast(SeismicApp.instance(),
                activity.getString(R.string.share_success));

        // If bringAppToCurrentFront returns false, a new MainActivity is started from the sharing
        // activity before that activity finishes.
        if (!AppContext.bringAppToCurrentFront()) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    @SuppressLint("CheckResult")
    private void updateDatabaseOnUploadSuccess(UserCredential credential, String folderId) {

        shareSuccess(folderId);
    }

    @Override
    public void doShare(Activity activity, String folderId, UserCredential credential) {

        this.activity = activity;

        RequestUploadUrl requestUploadUrl = new RequestUploadUrl(false, "URL",
                folderId, subject, url);

        String payload = GsonInstrumentation.toJson(new Gson(), requestUploadUrl);

        new WorkSpace2Api(credential).createFile(payload)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LoadingProgress.showLoadingProgress(activity);
                    }

                    @Override
                    public void onNext(Object o) {
                        // onNext runs once for each emitted item, and each run goes through the
                        // full success path, including finishing the activity.
                        updateDatabaseOnUploadSuccess(credential, folderId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError hides the progress indicator before reporting the error.
                        LoadingProgress.dismissLoadingProgress();
                        // When showToastForKnownError returns false, the exception's localized
                        // message is shown as a toast instead.
                        if (!Utility.showToastForKnownError(e))
                            UIViewUtils.showToast(SeismicApp.instance(), e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Also covers a completion with no emitted item; after a success the
                        // indicator was already dismissed in shareSuccess.
                        LoadingProgress.dismissLoadingProgress();
                    }
                });
    }

}
