/*
 * Adapts link creation to the workflow delivery task. It picks a creator by feature flag, asks it
 * for the request map and keeps that map. Workflow, recipient and interaction updates then edit
 * the map before send passes it to the creator.
 */
package com.jalvovel.zenvovia.deliver.quickshare.sharablelink.delivery;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.EngagementType;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.WfDeliveryTask;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.deliver.quickshare.sharablelink.SharableLinkFragment;
import com.jalvovel.zenvovia.deliver.quickshare.untils.LiveSendDataUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class CreateLinkDelivery implements WfDeliveryTask {

    private final SharableLinkFragment mContext;
    private final CreateLink mCreateLink;

    private HashMap<String, Object> mDeliveryData;

    public CreateLinkDelivery(SharableLinkFragment context) {
        mContext = context;
        // blockingSingle waits on the calling thread for the flag, and fails if the observable
        // emits no item or more than one.
        mCreateLink = FeatureFlagManager.get().enableECNewLiveShareAPI(false)
                .map(enableEC -> enableEC ? new NewCreateLinkTask(context) : new CreateLinkTask(context))
                .blockingSingle();
    }

    @Override
    public EngagementType getEngagementType() {
        return EngagementType.LiveSendLink;
    }

    @Override
    public Observable<Boolean> contentChange() {
        return mContext.getContentChange();
    }

    @Override
    public HashMap<String, Object> createDeliveryData() {
        // Every later update and send use this stored map, so this must run first. It is null when
        // the older creator finds no content.
        mDeliveryData = mCreateLink.createLinkData();
        return mDeliveryData;
    }

    @Override
    public void validateStatus(boolean isValid) {
        // The flag is inverted: a valid status passes false to the content picker control.
        mContext.controlContentPicker(!isValid);
    }

    @Override
    public void updateWorkflowInfo(JsonObject object) {
        LiveSendDataUtils.updateDraftData(mDeliveryData, object);
        mCreateLink.updateWorkflow(true);
    }

    public void updateRecipientEmail(List<String> recipient) {
        mCreateLink.updateRecipientEmail(mDeliveryData, recipient);
    }

    @Override
    public void updateInteraction(String id) {
        LiveSendDataUtils.updateInteractionId(mDeliveryData, id);
    }

    @Override
    public HashMap<String, Object> getDeliveryData() {
        return mDeliveryData;
    }

    @Override
    public void send() {
       mCreateLink.create(mDeliveryData);
    }

}
