/*
 * Implements live send for the newer API, which sends the email with a single repository call and
 * keeps the offline record self-contained as JSON strings. createLinkData delegates to
 * LiveSendDataUtils, passing the system delivery option id for live send. onlineSend posts the
 * form as a JSON object, shows a success or failure toast, and on success posts a delete event for
 * this delivery id to the offline queue. The base-class workflow flag picks the success tip, and
 * the workflow setting picks which dialog follows an offline save.
 */
package com.jalvovel.zenvovia.deliver.quickshare.emailwithlink.delivery;

import com.zenvovia.common.delivery.SystemDeliveryOptionLookup;
import com.zenvovia.common.delivery.view.LiveSendDialog;
import com.zenvovia.common.features.workflow.EnableWorkflow;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.deliver.quickshare.emailwithlink.LiveSendFragment;
import com.jalvovel.zenvovia.deliver.quickshare.untils.LiveSendDataUtils;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.livesend.RepoLiveSend;
import com.jalvovel.zenvovia.repository.livesend.entity.EntityLiveSend;
import com.jalvovel.zenvovia.repository.livesend.entity.EntityLiveSendOffline;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NewLiveSendTask extends BaseLiveSendTask {

    /**
     * Built once from the credential at construction and reused for every online send; the base
     * class creates its own repository for offline inserts.
     */
    private final RepoLiveSend mRepoLiveSend;

    public NewLiveSendTask(LiveSendFragment context) {
        super(context);
        mRepoLiveSend = new RepoLiveSend(context.userCredential());
    }

    @Override
    public HashMap<String, Object> createLinkData() {
        UserContext userContext = mContext.getUserContext();

        String subject = mContext.getSubjectView().getText().toString();
        String html = mContext.getMessageEditor().getHtml();
        String itemId = "";

        // Looked up on each call from the user's system delivery options for the send-to-live-send
        // type.
        String optionId = SystemDeliveryOptionLookup.findSystemDeliveryOptionId(userContext, EntityClientSystemDeliveryOption.SendToLiveSend);


        return LiveSendDataUtils.create(
                userContext,
                subject,
                html,
                itemId,
               optionId,
                mContext.getRequestOptions(),
                mContext.getOptionSettings(),
                mContext.getContactList()
        );
    }

    @Override
    protected void offlineSuccessDialog() {
        // offlineSuccessDialog is reached from onOfflineSaved on the main thread, so this blocks
        // the main thread until the workflow setting emits; an empty result counts as disabled and
        // falls back to the base dialog.
        if (EnableWorkflow.call().result().blockingSingle(false)) {
            LiveSendDialog.workflowSuccess(mContext.getActivity());
        } else {
            super.offlineSuccessDialog();
        }
    }

    @Override
    protected EntityLiveSendOffline createLiveSendOffline(HashMap<String, Object> formInput) {
        // The form input, option settings, contact list and request options are each stored as a
        // JSON string. Tenant and user come from the current credential, and the creation time is
        // in epoch milliseconds.
        EntityLiveSendOffline entity = new EntityLiveSendOffline();
        UserCredential credential = mContext.userCredential();
        entity.setTenant(credential.getTenant());
        entity.setUserId(credential.getUserId());
        entity.setDeliveryId(mContext.getDeliveryId());
        entity.setCreateTime(new Date().getTime());
        entity.setFormInputJson(GSonUtils.toStr(formInput));
        entity.setOptionJson(GSonUtils.toStr(mContext.getOptionSettings()));
        entity.setContactListJson(GSonUtils.toStr(mContext.getContactList()));
        entity.setDeliveryOptionsOperatorJson(GSonUtils.toStr(mContext.getRequestOptions()));

        return entity;
    }

    @Override
    public void updateRecipientEmail(HashMap<String, Object> formInput, List<String> recipients) {
        // Recipient handling is left to LiveSendDataUtils, which also receives the fragment,
        // unlike the older task's plain semicolon join.
        LiveSendDataUtils.updateRecipients(mContext, formInput, recipients);
    }

    private boolean isTriggeredWorkflows() {
        return mIsTriggerWorkflow;
    }

    private void showSendLoading(Disposable disposable) throws Exception {
        mContext.sendNowView.showLoading();
    }

    @Override
    public void onlineSend(HashMap<String, Object> formInput) {

        // Gson turns the form map into a tree and getAsJsonObject requires that tree to be an
        // object. doFinally then runs finishTask after either handleSuccess or handleError, and
        // also on disposal, so sending is re-enabled and the panel closed in every case.
        mRepoLiveSend.liveSendEmail(GSonUtils.toJsonTree(formInput).getAsJsonObject())
                .doOnSubscribe(this::showSendLoading)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::finishTask)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mContext)))
                .subscribe(this::handleSuccess, this::handleError);
    }

    private void finishTask() {
        mContext.completeLinkSend();
        LiveSendFragment.LiveSendOption option = mContext.getOption();
        if (option != null) {
            option.closePanel();
        }
    }

    /**
     * A failure is reported only by a toast; the panel close and button reset happen in
     * finishTask.
     */
    private void handleError(Throwable throwable) {
        throwable.printStackTrace();
        UIViewUtils.showToast(mContext.requireActivity(), mContext.getString(R.string.option_send_failed));
    }

    private void handleSuccess(EntityLiveSend entityLiveSend) {
        UIViewUtils.showToast(mContext.requireActivity(), mContext.getString(R.string.option_send_success));
        // On success two toasts follow each other: the generic one, then one chosen by the flag
        // set through updateWorkflow.
        UIViewUtils.showToast(mContext.getContext(),
                isTriggeredWorkflows() ? R.string.email_link_trigger_workflow_tip : R.string.link_sent);

        deleteOfflineItem();
    }

    private void deleteOfflineItem() {
        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("deliveryId", mContext.getDeliveryId());
        // Posts the payload {"deliveryId": id} on the same OfflineQueue bus the base class uses
        // for its reload event.
        offlineQueueEvent("delete", paramsObj);
    }
}
