/*
 * Sends one queued live send through the newer API by chaining RxJava steps and blocking for the
 * result. send parses the stored form inputs and reads whether workflows are enabled. If they are,
 * it records a draft engagement interaction and fetches that interaction's workflows to learn
 * whether any template is available. The email is sent only when workflows are disabled or no
 * template is available, and success means the response carries no errors. Otherwise send returns
 * false.
 */
package com.jalvovel.zenvovia.delivery.offlinequeue.livesends.service.task;

import android.text.TextUtils;

import com.zenvovia.common.features.workflow.EnableWorkflow;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.EngagementType;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.deliver.quickshare.untils.LiveSendDataUtils;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.engagement.RepoEngagement;
import com.jalvovel.zenvovia.repository.engagement.entity.EntityDistEngagementWfV2;
import com.jalvovel.zenvovia.repository.livesend.RepoLiveSend;
import com.jalvovel.zenvovia.repository.livesend.entity.EntityEngagementInteraction;
import com.jalvovel.zenvovia.repository.livesend.entity.EntityLiveSendOffline;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class NewOfflineLiveSend implements OfflineTask {

    private final UserContext mUserContext;
    private final RepoLiveSend mRepoLiveSend;
    private final RepoEngagement mRepoEngagement;

    public NewOfflineLiveSend(UserContext userContext) {
        mUserContext = userContext;
        mRepoLiveSend = new RepoLiveSend(mUserContext.getCredential());
        mRepoEngagement = new RepoEngagement(mUserContext.getCredential());
    }

    /**
     * 有可用的workflow时不发送；否则发送LiveSend并返回是否发送成功
     */
    private ObservableSource<Boolean> sendLiveSendEmail(JsonObject json, Boolean enabledFlow) throws Exception {
        // The flag passed in here is the has-workflow result from send. When it is true, the item
        // is left unsent and reported as not sent.
        if (enabledFlow) return Observable.just(false);
        return mRepoLiveSend.liveSendEmail(json)
                .map(sendResult -> TextUtils.isEmpty(sendResult.getErrors()));
    }

    /**
     * 获取availableWorkflowTemplates状态
     */
    private ObservableSource<Boolean> hasAvailableWorkflows(JsonObject json, Boolean enabledFlow) throws Exception {
        // Example: with enabled false, this gives false without any request; with enabled true and
        // a null or empty template list, it also gives false.
        return enabledFlow ?
                mRepoLiveSend.engagementInteraction(
                        LiveSendDataUtils.createDraftInteraction(mUserContext, EngagementType.LiveSendEmail, json)
                )
                        .flatMap(this::fetchWorkflows)
                        .map(it -> it.getAvailableWorkflowTemplates() != null && it.getAvailableWorkflowTemplates().size() > 0)
                : Observable.just(false);
    }

    private ObservableSource<EntityDistEngagementWfV2> fetchWorkflows(EntityEngagementInteraction it) throws Exception {
        return mRepoEngagement.getEngagementWorkflows(it.getId());
    }

    @Override
    public boolean send(EntityLiveSendOffline entity) {
        JsonObject json = GSonUtils.toJsonObject(entity.getFormInputJson());
        // blockingSingle waits on the calling thread, and an error in any step propagates out of
        // send instead of returning false.
        return (boolean) EnableWorkflow.call()
                .result()
                .flatMap(enabledFlow -> hasAvailableWorkflows(json, enabledFlow))
                .flatMap(hasWorkflow -> sendLiveSendEmail(json, hasWorkflow))
                .blockingSingle();
    }
}
