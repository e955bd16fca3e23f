/*
 * Creates a link through the live send repository instead of a delivery controller. createLinkData
 * builds the map with LiveSendDataUtils from the page's user context, display text, contents,
 * settings and contacts. create posts that map as JSON and reports the result on the link page.
 */
package com.jalvovel.zenvovia.deliver.quickshare.sharablelink.delivery;

import com.zenvovia.common.delivery.SystemDeliveryOptionLookup;
import com.zenvovia.common.podcasting.utils.AnimationUtils;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.deliver.quickshare.sharablelink.SharableLinkFragment;
import com.jalvovel.zenvovia.deliver.quickshare.untils.LiveSendDataUtils;
import com.jalvovel.zenvovia.deliver.quickshare.untils.SharableLinkUtils;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.livesend.RepoLiveSend;
import com.jalvovel.zenvovia.repository.livesend.entity.EntityLiveSend;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

public class NewCreateLinkTask extends BaseCreateLinkTask {

    private final RepoLiveSend mRepo;

    public NewCreateLinkTask(SharableLinkFragment context) {
        super(context);
        // The repository is bound to the credential of the page's user when the task is
        // constructed.
        mRepo =  new RepoLiveSend(context.getUserContext().getCredential());
    }

    @Override
    public void create(HashMap<String, Object> data) {
        // Loading appears on subscription, and both handlers run on the main thread. AutoDispose
        // ends the subscription at the matching lifecycle end of the link page, after which
        // neither handler runs.
        mRepo.generateLink(GSonUtils.toJsonTree(data).getAsJsonObject())
                .doOnSubscribe(disposable -> showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mContext)))
                .subscribe(this::handleSuccess, this::handleError);
    }

    private void showLoading() throws Exception {
        mContext.getCreateSharableLink().showLoading();
    }

    private void handleSuccess(EntityLiveSend send) {
        UIViewUtils.showToast(mContext.requireActivity(), mContext.getString(R.string.option_send_success));
        // The loading state is cleared before the workflow status is checked, so it ends on both
        // branches.
        mContext.completeCreateLink();

        // 如果创建时触发了工作流程，只提示；否则复制链接并显示分享链接栏
        String interactionWorkflowStatus = send.getInteractionWorkflowStatus();
        // The match ignores case, so "pending" also counts. A null status takes the copy-and-show
        // branch.
        if (interactionWorkflowStatus != null && interactionWorkflowStatus.equalsIgnoreCase("PENDING")) {
            UIViewUtils.showToast(mContext.getContext(), R.string.shareable_link_trigger_workflow_tip);
        } else {
            SharableLinkUtils.setLinkToClipboard(mContext.getDisplayView()
                    .getText().toString(), send.getLiveSendUrl());
            AnimationUtils.slideUp(mContext.getSharableLinkBar());
        }
    }

    private void handleError(Throwable throwable) {
        // Every error, whatever its type, gets the same failure toast and clears the loading
        // state.
        throwable.printStackTrace();
        UIViewUtils.showToast(mContext.requireActivity(), mContext.getString(R.string.option_send_failed));
        mContext.completeCreateLink();
    }

    @Override
    public HashMap<String, Object> createLinkData() {
        HashMap<String, Object> deliverData;
        UserContext userContext = mContext.getUserContext();
        // Only the display text, the system option ID for SendToLiveSend, the contents, settings
        // and contacts vary. The two leading strings are empty.
        deliverData = LiveSendDataUtils.create(userContext, "", "", mContext.getDisplayView().getText().toString(),
                SystemDeliveryOptionLookup.findSystemDeliveryOptionId(userContext, EntityClientSystemDeliveryOption.SendToLiveSend),
                mContext.getRequestOptions(), mContext.getSettingsMap(), mContext.getContactList());
        return deliverData;
    }

    @Override
    public void updateRecipientEmail(HashMap<String, Object> data, List<String> recipient) {
        // Recipient handling is delegated together with the link page itself, unlike the older
        // task's plain joined string.
        LiveSendDataUtils.updateRecipients(mContext, data, recipient);
    }
}
