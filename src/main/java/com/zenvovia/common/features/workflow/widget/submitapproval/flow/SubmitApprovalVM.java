/*
 * Loads the approval workflows that apply to a delivery task, submits workflow requests and
 * exposes both as LiveData for the view. requestData checks whether workflows are enabled and
 * creates a draft live-send interaction from the task's delivery data. It stores the returned
 * interaction id back on the task, then fetches the workflows for that id and maps them into
 * ApprovalState objects. Submission runs through the engagement repository and reports through
 * SubmitState. Both LiveData fields are created once and reused, so repeated requests post into
 * the same stream and observers see only the latest state.
 */
package com.zenvovia.common.features.workflow.widget.submitapproval.flow;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.features.workflow.EnableWorkflow;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.state.ApprovalState;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.state.SubmitState;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.state.WfReviewMemberState;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.state.WfStepState;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.state.WfTemplateState;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.engagement.RepoEngagement;
import com.jalvovel.zenvovia.repository.engagement.entity.EntityDistEngagementWfV2;
import com.jalvovel.zenvovia.repository.engagement.entity.EntityDistWfStepTemplate;
import com.jalvovel.zenvovia.repository.engagement.entity.EntityDistWfTemplate;
import com.jalvovel.zenvovia.repository.engagement.entity.EntityWfIdentityCommon;
import com.jalvovel.zenvovia.repository.engagement.entity.EntityWfTriggerContent;
import com.jalvovel.zenvovia.repository.livesend.RepoLiveSend;
import com.jalvovel.zenvovia.repository.livesend.entity.EntityEngagementInteraction;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.List;

public class SubmitApprovalVM extends AndroidViewModel {

    private final RepoEngagement repoEngagement;
    private final RepoLiveSend repoLiveSend;

    /**
     * Holds the loading, error or template-list state for the workflow picker; request callbacks
     * post to it with postValue, which works from any thread.
     */
    private final MutableLiveData<ApprovalState> approvalState = new MutableLiveData<>();
    private final MutableLiveData<SubmitState> submitState = new MutableLiveData<>();

    public SubmitApprovalVM(Application application) {
        super(application);
        // Both repositories are built once, from the credential held by the app's user context at
        // the moment the view model is created.
        UserCredential credential = SeismicApp.instance().getUserContext().getCredential();
        this.repoEngagement = new RepoEngagement(credential);
        this.repoLiveSend = new RepoLiveSend(credential);
    }

    /**
     * Starts a request that reuses the task's existing delivery data (createData false) and
     * returns the shared approval LiveData, whose first posted value is the loading state.
     */
    public MutableLiveData<ApprovalState> hotObserveApproval(LifecycleOwner owner, WfDeliveryTask task) {
        requestData(owner, task, false);

        return approvalState;
    }

    public MutableLiveData<SubmitState> hotObserveSubmit(Lifecycle lifecycle) {
        JsonObject sendTask = new JsonObject();
        // The submission is disposed when the given lifecycle ends; a non-empty response posts a
        // success state and an error posts a failure state carrying the throwable.
        repoEngagement.submitWorkflow(sendTask)
                .doOnDispose(SubmitState::loadingState)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(this::onSubmitSucceeded, this::onSubmitFailed);
        return submitState;
    }

    // When workflows are enabled, a draft interaction is created first and its workflows are loaded.
    public void requestData(LifecycleOwner owner, WfDeliveryTask task, boolean createData) {
        // The createData flag picks between building fresh delivery data on the task and reusing
        // what it already holds. Subscribing posts a loading state before any network work,
        // results arrive on the main thread, and the chain is disposed with the owner's lifecycle.
        EnableWorkflow.call()
                .result()
                .flatMap(enabled -> createInteractionWhenEnabled(createData, task, enabled))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onRequestStarted)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(this::onWorkflowsLoaded, this::onWorkflowsFailed);
    }

    /**
     * Builds the draft interaction body: the tenant from the current credential, the engagement
     * type's constant name (for example LiveSendEmail) as interactionType, and the delivery data
     * converted to a Gson tree under liveSendLinkRequest.
     */
    private JsonObject createDraftInteraction(UserContext userContext, Object deliveryData, EngagementType engagementType) {
        JsonObject interaction = new JsonObject();
        interaction.addProperty("tenant", userContext.getCredential().getTenant());
        interaction.addProperty("interactionType", engagementType.name());
        interaction.add("liveSendLinkRequest", GSonUtils.toJsonTree(deliveryData));
        return interaction;
    }

    private ObservableSource<EntityDistEngagementWfV2> createInteractionWhenEnabled(boolean createData, WfDeliveryTask deliverData, Boolean enabled) {
        // With enabled true and createData false, the task's current delivery data is sent as a
        // draft interaction, and the workflows for the returned interaction are then fetched; with
        // enabled false no network call is made and a single new, empty workflow entity is emitted
        // instead.
        return enabled ? repoLiveSend.engagementInteraction(createDraftInteraction(SeismicApp.instance().getUserContext(), createData ? deliverData.createDeliveryData() : deliverData.getDeliveryData(), deliverData.getEngagementType())).flatMap(entityEngagementInteraction -> fetchEngagementWorkflows(deliverData, entityEngagementInteraction)) : Observable.just(new EntityDistEngagementWfV2());
    }

    /**
     * Resolves three outcomes in order: a throwable gives an error state, a response without a
     * template list gives a state with neither templates nor error, and otherwise each template is
     * mapped in turn.
     */
    private ApprovalState mapState(EntityDistEngagementWfV2 distEngagementWfV2, Throwable throwable) {
        if (throwable != null) {
            return new ApprovalState(null, throwable);
        }
        if (distEngagementWfV2.getAvailableWorkflowTemplates() == null) {
            return new ApprovalState(null, null);
        }
        // The list source is synchronous, so blockingGet returns at once; two templates in the
        // response become a list of two WfTemplateState in the same order.
        return Observable.fromIterable(distEngagementWfV2.getAvailableWorkflowTemplates())
                .map(this::mapTemplateState)
                .toList()
                .map(workflowTemplates -> new ApprovalState(workflowTemplates, null))
                .blockingGet();
    }

    private void onRequestStarted(Disposable disposable) throws Exception {
        approvalState.postValue(new ApprovalState(true));
    }

    private ObservableSource<EntityDistEngagementWfV2> fetchEngagementWorkflows(WfDeliveryTask deliverData, EntityEngagementInteraction entityEngagementInteraction) throws Exception {
        // The interaction id is written to the task before the workflows are requested, so the
        // task holds the id that the fetched workflows belong to.
        deliverData.updateInteraction(entityEngagementInteraction.getId());
        return repoEngagement.getEngagementWorkflows(entityEngagementInteraction.getId());
    }

    private HashSet<String> createMatchContentNames(List<EntityWfTriggerContent> contents) {

        // Collecting into a set drops repeated names, so contents named A, A and B give two
        // entries.
        Single<HashSet<String>> single = Observable.fromIterable(contents)
                .map(EntityWfTriggerContent::getContentName)
                .collectInto(new HashSet<String>(), HashSet::add);

        return single.blockingGet();
    }

    private WfTemplateState mapTemplateState(EntityDistWfTemplate workflowTemplate) throws Exception {
        // Only the template's first step is mapped, as the step shown next; the template must
        // therefore have at least one step.
        return new WfTemplateState(workflowTemplate.getId(), workflowTemplate.getName(),mapStepState(workflowTemplate.getSteps().get(0)),createMatchContentNames(workflowTemplate.getMatchedContents()));
    }

    private WfStepState mapStepState(EntityDistWfStepTemplate workflowStepTemplate) {
        Observable<WfReviewMemberState> observable = Observable.fromIterable(workflowStepTemplate.getReviewMembers()).map(this::mapReviewMemberState);
        // Reviewer order is kept, so a spinner position in the adapter matches an index into this
        // list.
        return new WfStepState(workflowStepTemplate.getId(), workflowStepTemplate.getStepName(), observable.toList().blockingGet());
    }

    private WfReviewMemberState mapReviewMemberState(EntityWfIdentityCommon identity) {
        return new WfReviewMemberState(identity.getId(), identity.getName(), identity.getType());
    }

    private void onWorkflowsLoaded(EntityDistEngagementWfV2 distEngagementWfV2) throws Exception {
        approvalState.postValue(mapState(distEngagementWfV2, null));

    }

    private void onWorkflowsFailed(Throwable throwable) throws Exception {
        // The stack trace is printed and the error is posted as an ApprovalState without
        // templates.
        throwable.printStackTrace();
        approvalState.postValue(mapState(null, throwable));
    }

    private void onSubmitSucceeded(String response) throws Exception {
        // An empty or null response posts nothing and leaves the submit state unchanged.
        if (!TextUtils.isEmpty(response)) {
            submitState.postValue(new SubmitState(true, null));
        }
    }

    private void onSubmitFailed(Throwable throwable) throws Exception {
        submitState.postValue(new SubmitState(false, throwable));
    }
}
