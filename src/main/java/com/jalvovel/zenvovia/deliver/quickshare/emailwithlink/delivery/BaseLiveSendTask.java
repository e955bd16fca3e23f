/*
 * Implements the offline-save path and the workflow flag shared by both live-send email tasks.
 * Subclasses decide how the offline entity is built and may replace the success dialog.
 * offlineSave builds the entity through createLiveSendOffline and stores it through the repository
 * on an I/O thread. Back on the main thread it closes the option panel, posts a reload event to
 * the OfflineQueue bus and shows a dialog. The flag set by updateWorkflow is kept in a protected
 * field for subclasses to read when a send succeeds.
 */
package com.jalvovel.zenvovia.deliver.quickshare.emailwithlink.delivery;

import com.zenvovia.common.delivery.view.LiveSendDialog;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalvovel.zenvovia.deliver.quickshare.emailwithlink.LiveSendFragment;
import com.jalvovel.zenvovia.repository.livesend.RepoLiveSend;
import com.jalvovel.zenvovia.repository.livesend.entity.EntityLiveSendOffline;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public abstract class BaseLiveSendTask  implements LiveSend {

    protected final LiveSendFragment mContext;
    /**
     * Set through updateWorkflow. LiveSendDelivery sets it to true once workflow info arrives, and
     * NewLiveSendTask reads it to pick its success tip.
     */
    protected boolean mIsTriggerWorkflow;

    public BaseLiveSendTask(LiveSendFragment context) {
        mContext = context;
    }

    private void showLoadingIndicator(Disposable disposable) throws Exception {
        mContext.sendNowView.showLoading();
    }

    ////////////////////进行offLine save 操作////////////////////////////////////////

    private void onOfflineSaved(Boolean result) throws Exception {
        // insertOfflineRecord either returns true or throws, so in this pipeline the false branch
        // is not reached; an insert failure goes to the error handler in offlineSave instead.
        if (result) {
            LiveSendFragment.LiveSendOption option = mContext.getOption();
            if (option != null) {
                option.closePanel();
            }
            // 刷新UI
            offlineQueueEvent("reload", null);

            offlineSuccessDialog();
        }
    }

    protected void offlineQueueEvent(String event, JsonObject paramsObj) {
        // The posted message has the shape {"event": event, "payload": paramsObj}; the payload key
        // is left out when paramsObj is null, as for the reload posted after an offline save.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event", event);
        if (paramsObj != null) {
            jsonObject.add("payload", paramsObj);
        }
        LiveEventBus.get("OfflineQueue").post(jsonObject);
    }

    protected abstract EntityLiveSendOffline createLiveSendOffline(HashMap<String, Object> formInput);

    private Boolean insertOfflineRecord(EntityLiveSendOffline liveSendOffline) throws Exception {
        RepoLiveSend repoLiveSend = new RepoLiveSend(mContext.userCredential());
        repoLiveSend.insert(liveSendOffline);
        return true;
    }

    @Override
    public void offlineSave(HashMap<String, Object> formInput) {
        // createLiveSendOffline runs right here on the caller's thread while just() is built,
        // before any subscription. Only the repository insert moves to the I/O scheduler, the
        // result comes back on the main thread, and AutoDispose ends the chain with the fragment's
        // lifecycle.
        Observable.just(createLiveSendOffline(formInput))
                .doOnSubscribe(this::showLoadingIndicator)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(this::insertOfflineRecord)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mContext)))
                // A failed insert puts the send button back, so the user can try again.
                .subscribe(this::onOfflineSaved, throwable -> mContext.completeLinkSend());
    }

    protected void offlineSuccessDialog() {
        LiveSendDialog.offlineSuccess(mContext.getActivity());
    }

    @Override
    public void updateWorkflow(boolean triggered) {
        mIsTriggerWorkflow = triggered;
    }
}
