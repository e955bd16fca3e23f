/*
 * Implements live send for the older API, where sending goes through the shared DocDelivery
 * controller registry rather than a direct repository call. createLinkData assembles the request
 * map from the common option data plus recipients, subject and message. onlineSend makes sure a
 * DeliverController exists for the delivery id, attaches a finish listener and hands over the form
 * data. The offline entity is built by the DeliverService obtained from the service manager.
 */
package com.jalvovel.zenvovia.deliver.quickshare.emailwithlink.delivery;

import android.app.Activity;

import com.zenvovia.common.delivery.DeliverService;
import com.jalvovel.zenvovia.deliver.DeliverController;
import com.jalvovel.zenvovia.deliver.DocDelivery;
import com.jalvovel.zenvovia.deliver.quickshare.emailwithlink.LiveSendFragment;
import com.jalvovel.zenvovia.deliver.quickshare.untils.OldLiveSendDataUtils;
import com.jalvovel.zenvovia.foundation.ArrayUtils;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.livesend.entity.EntityLiveSendOffline;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class LiveSendTask extends BaseLiveSendTask {

    /**
     * Looked up once at construction and used only to build the offline entity.
     */
    private final DeliverService mDeliverService;

    public LiveSendTask(LiveSendFragment context) {
        super(context);

        mDeliverService = ServiceManager.get(DeliverService.class);
    }

    @Override
    public HashMap<String, Object> createLinkData() {

        // The common option fields go in first, so the recipient, subject and comment keys put
        // afterwards replace any same-named keys from them.
        HashMap<String, Object> hashMap = OldLiveSendDataUtils.createCommonData(mContext.getOptionSettings(), mContext.getRequestOptions());

        hashMap.put("RecipientEmail", mContext.getEmailRecipients());

        hashMap.put("Subject", mContext.getSubjectView().getText().toString());

        // 加上留言内容，没有留言则为空。
        String content = mContext.getMessageEditor().getHtml();
        hashMap.put("SenderComment", content == null ? "" : content);

        return hashMap;
    }

    @Override
    protected EntityLiveSendOffline createLiveSendOffline(HashMap<String, Object> formInput) {
        return mDeliverService.createLiveSendOffline(
                mContext.userCredential(),
                mContext.getDeliveryId(),
                mContext.getOptionSettings(),
                formInput,
                mContext.getRequestOptions(),
                GSonUtils.toStr(mContext.getContactList())
        );
    }

    @Override
    public void updateRecipientEmail(HashMap<String, Object> formInput, List<String> recipients) {
        // Recipients are stored as one semicolon-joined string, so ["a", "b"] becomes "a;b". It
        // replaces the RecipientEmail value set by createLinkData.
        formInput.put("RecipientEmail", ArrayUtils.joinString(recipients, ";"));
    }

    @Override
    public void onlineSend(HashMap<String, Object> formData) {
        String deliveryId = mContext.getDeliveryId();
        DeliveryOption deliveryOption = mContext.getDeliveryOption();
        // A controller is registered for this delivery id only when none exists and a delivery
        // option is available. The activity is held by a weak reference, so the registry does not
        // keep it alive.
        DeliverController deliverController = DocDelivery.instance().getDeliveries().get(deliveryId);

        if (deliverController == null && deliveryOption != null) {
            DocDelivery.instance().setDeliveries(deliveryId,
                    new DeliverController(deliveryId,
                            deliveryOption,
                            new WeakReference<Activity>(mContext.getActivity()),
                            mContext.getRequestOptions()));
        }

        // Every outcome calls completeLinkSend to give the send button back, except that on
        // success this happens only when an option panel exists, which is then closed.
        DocDelivery.instance().setOnDeliverFinishListener(deliveryId, new DeliverController.OnDeliverFinishListener() {
            @Override
            public void NoSupported() {
                //不支持的处理
                mContext.completeLinkSend();
            }

            @Override
            public void OnFailed() {
                //失败的处理
                mContext.completeLinkSend();
            }

            @Override
            public void OnSuccess() {
                LiveSendFragment.LiveSendOption option = mContext.getOption();
                if (option != null) {
                    mContext.completeLinkSend();
                    option.closePanel();
                }
            }
        });

        mContext.sendNowView.showLoading();
        // Loading is shown before the form data goes to DocDelivery; afterwards the finish
        // listener registered above is what calls completeLinkSend.
        DocDelivery.instance().deliveryInputDone(deliveryId,
                91,
                formData, false);
    }
}
