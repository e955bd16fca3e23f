/*
 * Builds a modal approval dialog in its constructor. It shows a title, the workflow templates in a
 * RecyclerView through WfAdapter, a comment box with a character counter, and close, cancel and
 * submit controls. On submit it builds a JSON object from the comment and, for each template, the
 * chosen reviewer of its next step. It hands that object to the SubmitAction and then cancels
 * itself. onCreate only adjusts the window.
 */
package com.zenvovia.common.features.workflow.widget.submitapproval;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.R;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.state.WfReviewMemberState;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.state.WfStepState;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.state.WfTemplateState;
import com.zenvovia.common.features.workflow.widget.submitapproval.view.SubmitAction;
import com.zenvovia.common.features.workflow.widget.submitapproval.view.WfAdapter;
import com.zenvovia.common.util.Utility;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.widget.SimpleTextWatcher;

import io.reactivex.Observable;

import java.util.List;
import java.util.Locale;

public class SubmitApprovalDialog extends AppCompatDialog {

  private final String engagementTitle;
  private final List<WfTemplateState> templateStates;
  private final SubmitAction submitAction;

  /**
   * createApprovalInfo reads the templates back from this adapter's data, not from templateStates.
   */
  private WfAdapter wfAdapter;
  /**
   * Assigned in initWorkflowSteps; initMessageLayout looks up the same view id into a local
   * variable.
   */
  private EditText commentEt;

  public SubmitApprovalDialog(Context context, String engagementTitle, List<WfTemplateState> templates,
    SubmitAction action) {
    super(context);
    this.engagementTitle = engagementTitle;
    templateStates = templates;
    submitAction = action;
    // Views are built in the constructor, before show() triggers onCreate.
    initView(context);
  }

  @SuppressLint("SetTextI18n")
  private void initView(Context context) {
    View content = LayoutInflater.from(context).inflate(R.layout.submit_approval_panel_layout, null);
    setContentView(content);
    // Only outside touches are blocked here; close, cancel and submit all dismiss through
    // cancel().
    setCanceledOnTouchOutside(false);

    TextView engagementTv = content.findViewById(R.id.engagement_title);
    engagementTv.setText(engagementTitle);
    content.findViewById(R.id.close_iv).setOnClickListener(this::onCloseClicked);

    initMessageLayout(content);
    initWorkflowSteps(content);
    initBottomLayout(content);
  }

  private void initWorkflowSteps(View content) {
    RecyclerView workflowList = content.findViewById(R.id.workflow_list);
    workflowList.setLayoutManager(new LinearLayoutManager(getContext()));
    wfAdapter = new WfAdapter();
    wfAdapter.bindToRecyclerView(workflowList);
    wfAdapter.setNewData(templateStates);
    commentEt = content.findViewById(R.id.comment_et);
  }

  private void initMessageLayout(View content) {
    TextView wordCountTv = content.findViewById(R.id.word_count_tv);
    // The counter starts at "0/500" before any text is typed.
    wordCountTv.setText(wordCount(""));
    EditText commentEt = content.findViewById(R.id.comment_et);
    commentEt.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole current text, so the counter shows its total length, e.g. 12 characters
        // gives "12/500".
        wordCountTv.setText(wordCount(s));
      }
    });
  }

  private String wordCount(CharSequence s) {
    // Counts characters via length(), not words.
    return String.format(Locale.getDefault(), "%d/500", s.length());
  }

  private void initBottomLayout(View content) {
    int customColor = Utility.getCustomColor();
    TextView cancelTv = content.findViewById(R.id.cancel_tv);
    cancelTv.setTextColor(customColor);
    cancelTv.setOnClickListener(this::onCancelClicked);

    TextView submitTv = content.findViewById(R.id.submit_tv);
    // SRC_IN recolors the existing background drawable and keeps its shape.
    submitTv.getBackground().setColorFilter(customColor, PorterDuff.Mode.SRC_IN);
    submitTv.setOnClickListener(this::onSubmitClicked);
  }

  private void onSubmitClicked(View v) {
    // The callback runs before the dialog closes.
    submitAction.run(createApprovalInfo());
    cancel();
  }

  /**
   * Produces {"Comments": text, "ApproverList": [ {WorkflowTemplateId, WorkflowTemplateStepId,
   * SelectedApprover:{MemberId, Type, MemberName}}, ... ]}.
   */
  private JsonObject createApprovalInfo() {
    JsonObject approvalInfo = new JsonObject();
    approvalInfo.addProperty("Comments", commentEt.getText().toString());
    // The source is a plain list, so blockingGet returns at once; no templates gives an empty
    // array.
    JsonArray approvers = Observable.fromIterable(wfAdapter.getData()).map(this::templateToObject)
        .collectInto(new JsonArray(), JsonArray::add).blockingGet();
    approvalInfo.add("ApproverList", approvers);
    return approvalInfo;
  }

  private JsonObject templateToObject(WfTemplateState template) {
    JsonObject approver = new JsonObject();
    WfStepState nextStep = template.getNextStep();
    approver.addProperty("WorkflowTemplateId", template.getId());
    approver.addProperty("WorkflowTemplateStepId", nextStep.getId());
    WfReviewMemberState selectedMember =
        nextStep.getReviewMembers().get(nextStep.getSelectedReviewerIndex());
    JsonObject selectedApprover = new JsonObject();
    selectedApprover.addProperty("MemberId", selectedMember.getId());
    selectedApprover.addProperty("Type", selectedMember.getType());
    selectedApprover.addProperty("MemberName", selectedMember.getName());
    approver.add("SelectedApprover", selectedApprover);
    return approver;
  }

  private void onCloseClicked(View v) {
    cancel();
  }

  private void onCancelClicked(View v) {
    cancel();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    configWindows();
  }

  private void configWindows() {
    Window window = getWindow();
    // getWindow() may return null, so the changes are applied only when a window exists.
    if(window != null) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      // Full width and content height, applied in onCreate after the content view is set.
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }
}
