/*
 * Binds a button view to a fragment and a delivery task, then drives its text, spinner and click
 * behaviour from two streams. Content-change events from the task enable the button so that a
 * click asks the view model for approval data. Approval states from the view model come back
 * through applyApprovalState. A loading state shows the spinner, templates lead to a
 * submit-for-approval click that opens SubmitApprovalDialog, and no templates sends the task at
 * once. The dialog's JSON is stored on the task before it is sent.
 */
package com.zenvovia.common.features.workflow.widget.submitapproval;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;

import com.zenvovia.common.R;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.SubmitApprovalVM;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.WfDeliveryTask;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.state.ApprovalState;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.state.WfTemplateState;
import com.zenvovia.common.util.Utility;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

import java.util.List;

/**
 * A bind fragment lifecycle submit approval button just look like static widget. It can switches
 * its title to match actual work scene, and do the right behavior when click.
 */
public class SubmitApprovalButton extends RelativeLayout {

  private TextView actionTv;
  private ProgressBar progressBar;
  /**
   * Set only by bindView; the state callbacks, the toast and the dialog all read fragment and
   * deliveryTask, so bindView must run before any state arrives.
   */
  private Fragment fragment;
  private WfDeliveryTask deliveryTask;

  public SubmitApprovalButton(Context context) {
    super(context);
    init(context);
  }

  public SubmitApprovalButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public void bindView(Fragment owner, WfDeliveryTask task) {
    fragment = owner;
    deliveryTask = task;
    // The view model is scoped to the owner fragment, so calls with the same fragment share one
    // instance and its approval stream.
    SubmitApprovalVM vm = ViewModelProviders.of(owner).get(SubmitApprovalVM.class);
    vm.hotObserveApproval(fragment, task).observe(fragment, this::applyApprovalState);
    // Disposed when the fragment reaches ON_DESTROY; an error is only printed, and it ends this
    // subscription.
    task.contentChange().as(AutoDispose.<Boolean>autoDisposable(AndroidLifecycleScopeProvider
      .from(fragment, Lifecycle.Event.ON_DESTROY)))
      .subscribe(isEnable -> onContentChanged(vm, task, isEnable), Throwable::printStackTrace);
  }

  /**
   * Acts only on true; a false event leaves the current text and click listener unchanged.
   */
  private void onContentChanged(SubmitApprovalVM vm, WfDeliveryTask task, Boolean isEnable) throws Exception {
    if(isEnable) {
      setActionText(R.string.validation_email);
      actionTv.setOnClickListener(v -> requestApprovalData(vm, task, v));
    }
  }

  /**
   * The result is not returned here; it arrives later through the observer registered in bindView
   * and lands in applyApprovalState.
   */
  private void requestApprovalData(SubmitApprovalVM vm, WfDeliveryTask task, View v) {
    vm.requestData(fragment, task,true);
  }

  private void init(Context context) {
    // Attaches the layout straight into this RelativeLayout, so the child views can be found on
    // this.
    LayoutInflater.from(context).inflate(R.layout.submit_approval_button_layout, this, true);

    actionTv = findViewById(R.id.action_tv);
    actionTv.setTextColor(context.getColor(R.color.white));
    actionTv.setTextSize(14);

    GradientDrawable shape = new GradientDrawable();
    shape.setColor(Utility.getCustomColor());
    // The 22dp corner radius rounds the ends into a pill filled with the custom color.
    shape.setCornerRadius(ScreenUtil.dpToPx(22));
    setBackground(shape);

    progressBar = findViewById(R.id.progress);
    progressBar.getIndeterminateDrawable().getCurrent()
      .setColorFilter(context.getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
  }

  private void applyApprovalState(ApprovalState state) {
    // Loading wins. Otherwise a non-null template list, even an empty one, goes to
    // submitForApproval, and only a null list sends the task directly.
    if (state.isLoading()) {
      showLoading();
    } else {
      List<WfTemplateState> templates = state.getTemplateStates();
      if (templates != null) {
        submitForApproval(templates);
      } else {
        doDeliveryTask();
      }
    }
  }

  private void doDeliveryTask() {
    deliveryTask.send();
    // Hides the whole button after sending, and nothing in this class shows it again.
    setVisibility(GONE);
  }

  private void submitForApproval(List<WfTemplateState> templates) {
    showActionText(R.string.submit_for_approval);
    String matchContents = buildTriggerContentNames(templates);
    UIViewUtils.showToast(fragment.requireContext(), triggerContentTips(matchContents));

    // Replaces the listener set in onContentChanged, so later clicks open the dialog instead of
    // requesting data.
    actionTv.setOnClickListener(v -> onSubmitApprovalClicked(templates, matchContents, v));
  }

  private void onSubmitApprovalClicked(List<WfTemplateState> templates, String matchContents, View v) {
    showSubmitApprovalDialog(templates, matchContents);
  }

  private String triggerContentTips(String contents) {
    return getContext().getString(R.string.trigger_content_tip, contents);
  }

  private void showLoading() {
    actionTv.setText("");
    actionTv.setVisibility(GONE);
    progressBar.setVisibility(VISIBLE);
    // Paired with validateStatus(false) in stopLoading, so the task is flagged only while the
    // spinner is visible.
    deliveryTask.validateStatus(true);
  }

  private void showActionText(int textRes) {
    // setActionText alone leaves the spinner as it is, so stopLoading must come first here.
    stopLoading();
    setActionText(textRes);
  }

  private void setActionText(int textRes) {
    actionTv.setText(textRes);
    actionTv.setVisibility(VISIBLE);
  }

  private void stopLoading() {
    progressBar.setVisibility(GONE);
    deliveryTask.validateStatus(false);
  }

  private void showSubmitApprovalDialog(List<WfTemplateState> templates,
    String engagementTitle) {
    // The joined content names become the dialog's title.
    new SubmitApprovalDialog(fragment.requireContext(), engagementTitle,
      templates, this::submitWorkflowInfo).show();
  }

  private void submitWorkflowInfo(JsonObject approvalInfo) {
    // The approval JSON goes to the task before send.
    deliveryTask.updateWorkflowInfo(approvalInfo);
    doDeliveryTask();
  }

  // Union of all matched content names of the templates, joined with commas.
  public static String buildTriggerContentNames(List<WfTemplateState> templates) {
    // Merges each template's name set with SetUnionReducer, then joins the union. E.g. {A,B} and
    // {B,C} give "A,B,C", with order following HashSet iteration. An empty list makes both reduces
    // empty, so blockingGet returns null.
    return Observable.fromIterable(templates)
      .map(WfTemplateState::getMatchContentNames)
      .reduce(SetUnionReducer.INSTANCE)
      .flatMapObservable(Observable::fromIterable)
      .reduce((joined, name) -> joined + "," + name)
      .blockingGet();
  }
}
