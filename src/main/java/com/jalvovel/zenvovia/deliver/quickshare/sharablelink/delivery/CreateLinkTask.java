/*
 * Creates a link through the shared delivery controller registry. createLinkData builds the
 * request map from the link page's settings, contents, recipient and display text. create
 * registers a finish listener, shows loading and starts generation for the page's delivery ID.
 */
package com.jalvovel.zenvovia.deliver.quickshare.sharablelink.delivery;

import android.app.Activity;

import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.podcasting.utils.AnimationUtils;
import com.jalvovel.zenvovia.deliver.DeliverController;
import com.jalvovel.zenvovia.deliver.DocDelivery;
import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.deliver.quickshare.sharablelink.SharableLinkFragment;
import com.jalvovel.zenvovia.deliver.quickshare.untils.OldLiveSendDataUtils;
import com.jalvovel.zenvovia.foundation.ArrayUtils;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享链接代码处理
 */
public class CreateLinkTask extends BaseCreateLinkTask {

    public CreateLinkTask(SharableLinkFragment context) {
        super(context);
    }

    // 取消分享链接菊花
    private void completeCreateLink() {
        mContext.completeCreateLink();
    }

    // 创建分享链接的请求
    @Override
    public void create(HashMap<String, Object> deliverData) {
        String deliverId = mContext.getDeliveryId();
        DeliveryOption option = mContext.getDeliveryOption();
        DeliverController deliverController = DocDelivery.instance().getDeliveries().get(deliverId);
        // An existing controller for the ID is reused. A new one is made only if none exists and
        // an option is set; otherwise nothing is registered, but the generation call below is
        // still made.
        if (deliverController == null  && option != null) {
            // 只有在没有数据的情况下才会创建交付控制器
            deliverController = new DeliverController(deliverId, option, new WeakReference<Activity>(mContext.getActivity()),
                    mContext.getRequestOptions());
            DocDelivery.instance().setDeliveries(deliverId, deliverController);
        }

        // Every outcome hides the loading state. Only success also slides the link bar up.
        DocDelivery.instance().setOnDeliverFinishListener(deliverId,
                new DeliverController.OnDeliverFinishListener() {
                    @Override
                    public void NoSupported() {
                        // 菊花
                        completeCreateLink();
                    }

                    @Override
                    public void OnFailed() {
                        // 菊花
                        completeCreateLink();
                    }

                    @Override
                    public void OnSuccess() {
                        // 菊花
                        completeCreateLink();
                        // 显示分享链接栏
                        AnimationUtils.slideUp(mContext.getSharableLinkBar());
                    }
                });
        // Loading is shown after the listener is registered, immediately before the request
        // starts.
        mContext.getCreateSharableLink().showLoading();
        DocDelivery.instance().generateLiveSendInputDone(deliverId, 92,
                deliverData, mContext.getStorageOptionSettings().getLiveSendId(), false);
    }

    @Override
    public HashMap<String, Object> createLinkData() {
        ArrayList<RequestDeliveryOption> content = mContext.getRequestOptions();
        // Null or empty contents show a toast and return null, which leaves the caller with no map
        // to send.
        if (content == null || content.size() == 0) {
            UIViewUtils.showToast(mContext.getContext(), mContext.getString(R.string.livesend_content_empty));
            return null;
        }
        // Create the default data.
        HashMap<String, Object> deliverData =
                OldLiveSendDataUtils.createCommonData(mContext.getSettingsMap(), mContext.getRequestOptions());
        // RecipientName comes from the trimmed tracking text when tag tracking is on, and from the
        // email recipients otherwise.
        if (mContext.isUseTagTrack()) {
            String encodeName = mContext.getTrackingView().getText().toString().trim();
            deliverData.put("RecipientName", encodeName);
        } else {
            deliverData.put("RecipientName", mContext.getEmailRecipients());
        }
        deliverData.put("TextToDisplay", mContext.getDisplayView().getText());
        deliverData.put("SubType", "GenerateLink");
        return deliverData;
    }

    @Override
    public void updateRecipientEmail(HashMap<String, Object> data, List<String> recipient) {
        // Recipients are joined with semicolons, so a list of a and b becomes "a;b". The result
        // replaces any earlier RecipientEmail value in the map.
        data.put("RecipientEmail", ArrayUtils.joinString(recipient, ";"));
    }
}
