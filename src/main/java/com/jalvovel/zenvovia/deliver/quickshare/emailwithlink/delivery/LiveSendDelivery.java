/*
 * Acts as the workflow delivery task for sending a content link by email. It validates the
 * fragment's form, builds and caches the request data, and hands the actual sending to one of two
 * LiveSend strategies, picked once by a feature flag. createDeliveryData must succeed first,
 * because getDeliveryData, updateInteraction, updateWorkflowInfo, updateRecipientEmail and send
 * all work on the map it caches. send either sends online or saves offline, depending on whether
 * the service monitor reports the service as available.
 */
package com.jalvovel.zenvovia.deliver.quickshare.emailwithlink.delivery;

import android.app.Activity;
import android.text.TextUtils;

import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.delivery.livesend.LiveSendDeliveryOptionRecipientSetting;
import com.zenvovia.common.delivery.livesend.LiveSendDeliveryOptionStorage;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.EngagementType;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.WfDeliveryTask;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.deliver.quickshare.emailwithlink.LiveSendFragment;
import com.jalvovel.zenvovia.deliver.quickshare.untils.LiveSendDataUtils;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.widget.dialog.CommonDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveSendDelivery implements WfDeliveryTask {

    private final LiveSendFragment mContext;
    private final LiveSend mLiveSend;
    /**
     * Holds the result of the last successful createDeliveryData. The failing paths return null
     * without touching it, so a failed validation leaves any earlier value in place.
     */
    private HashMap<String, Object> mDeliveryData;

    public LiveSendDelivery(LiveSendFragment context) {
        mContext = context;
        // blockingSingle waits on the calling thread for the flag's first value and falls back to
        // false if the source completes empty. The task chosen from it is fixed for this object's
        // life.
        boolean enableEcNewLiveShareAPI = FeatureFlagManager.get().enableECNewLiveShareAPI(false)
                .blockingSingle(false);
        mLiveSend = enableEcNewLiveShareAPI ? new NewLiveSendTask(context) : new LiveSendTask(context);
    }

    @Override
    public EngagementType getEngagementType() {
        return EngagementType.LiveSendEmail;
    }

    @Override
    public Observable<Boolean> contentChange() {
        return mContext.getContentChange();
    }

    @Override
    public HashMap<String, Object> createDeliveryData() {
        // 验证数据，验证不通过则提示并返回null。
        if (TextUtils.isEmpty(mContext.getEmailRecipients())) {
            // 没有收件人。
            mContext.showToast(R.string.livesend_option_no_email);
            return null;
        }

        if (StringUtils.isEmptyStr(mContext.getSubjectView().getText().toString())) {
            // 是否输入了subject
            mContext.showToast(R.string.livesend_email_subject_empty);
            return null;
        }

        // Checks run in a fixed order and stop at the first failure with a toast or dialog:
        // recipients, then subject, then selected content, then loaded storage settings, then the
        // recipient count limit.
        ArrayList<RequestDeliveryOption> requestOptions = mContext.getRequestOptions();

        if (requestOptions != null && requestOptions.size() != 0) {
            LiveSendDeliveryOptionStorage deliveryOptionStorage = mContext.getStorageOptionSettings();
            // A null storage object is treated as settings that are not loaded yet, and creation
            // is refused rather than skipping the recipient limit check.
            if (null == deliveryOptionStorage) {
                mContext.showToast(R.string.loading_livesend_setting_in_background);
                return null;
            }

            // 收件人个数验证。
            LiveSendDeliveryOptionRecipientSetting recipientSetting = deliveryOptionStorage.getLiveSendRecipientSetting();
            if (recipientSetting != null) {
                int recipientsCountLimitation = recipientSetting.getRecipientsCountLimitation();
                int recipientsSize = mContext.getRecipientsSize();

                // Example: with a limit of 20, 21 recipients open the dialog with a message
                // formatted with 20, while exactly 20 recipients pass. A null recipient setting
                // skips this check.
                if (recipientsSize > recipientsCountLimitation) {
                    Activity activity = mContext.requireActivity();

                    String message = String.format(activity.getString(R.string.live_send_recipients_size_too_more), recipientsCountLimitation);
                    String title = activity.getString(R.string.quick_share_live_send_email_message);

                    CommonDialog.showErrorDialogWithIOSStyle(activity,title,message);
                    return null;
                }
            }

            // Reached only with content selected and the limit met; the map comes from whichever
            // LiveSend the constructor picked and is cached for the later steps.
            mDeliveryData = mLiveSend.createLinkData();
            return mDeliveryData;
        }

        mContext.showToast(R.string.livesend_content_empty);
        return null;
    }

    @Override
    public HashMap<String, Object> getDeliveryData() {
        return mDeliveryData;
    }

    @Override
    public void updateInteraction(String InteractionId) {
        LiveSendDataUtils.updateInteractionId(mDeliveryData, InteractionId);
    }

    @Override
    public void updateWorkflowInfo(JsonObject workflowInfo) {
        LiveSendDataUtils.updateDraftData(mDeliveryData, workflowInfo);
        // Marks the task as workflow-triggered so that the new-API success tip reflects it;
        // nothing in this class sets it back to false.
        mLiveSend.updateWorkflow(true);
    }

    public void updateRecipientEmail(List<String> recipients) {
        mLiveSend.updateRecipientEmail(mDeliveryData, recipients);
    }

    @Override
    public void send() {
        // 服务可用时在线发送，否则离线保存。
        boolean serviceAvailable = SeismicServiceMonitor.isServiceAvailable();
        // Online sending switches on the fragment's loading state here first; the offline path
        // shows its loading from inside offlineSave instead.
        if (serviceAvailable) {
            mContext.controlLoading(true);
            mLiveSend.onlineSend(mDeliveryData);
        } else {
            mLiveSend.offlineSave(mDeliveryData);
        }
    }

    @Override
    public void validateStatus(boolean validating) {
        // The content picker is disabled while validation is in progress and enabled again when it
        // ends.
        mContext.controlContentPicker(!validating);
    }
}
