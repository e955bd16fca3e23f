/*
 * A compound view that starts by showing an email-validation loading button and can swap it for a
 * workflow submit-approval button. During construction it reads the viewType attribute to choose
 * the id the validation button will carry, inflates its layout into itself and hides the approval
 * button. workflowValidation then hides the validation button, shows the approval button and binds
 * it to the given fragment and task.
 */
package com.jalvovel.zenvovia.deliver.quickshare.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.zenvovia.common.features.emailvalidation.RoundValidationLoadingView;
import com.zenvovia.common.features.workflow.widget.submitapproval.SubmitApprovalButton;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.WfDeliveryTask;
import com.jalvovel.zenvovia.deliver.R;

public class ValidateSendButton extends RelativeLayout {

	private RoundValidationLoadingView emailValidationBtn;

	private SubmitApprovalButton submitApprovalBtn;

	/**
	 * Id given to the validation button after inflation, so callers look it up by one of these two
	 * ids rather than by email_validation_btn.
	 */
	private int emailValidationId;

	public ValidateSendButton(Context context) {
		this(context, null);
	}

	public ValidateSendButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ValidateSendButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr) {
		// Attributes must be read before inflation, because initView assigns emailValidationId to
		// the inflated button.
		initAttributes(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ValidateSendButton, defStyleAttr, 0);
		int viewType = ta.getInt(R.styleable.ValidateSendButton_viewType, 0);
		// viewType 0, which is also the value used when the attribute is missing, selects the
		// live-send id; any other value selects the sharable-link id.
		if (viewType == 0) {
			emailValidationId = R.id.quick_share_live_send;
		} else {
			emailValidationId = R.id.quick_share_sharable_link;
		}
		// Recycling returns the TypedArray to the shared pool, so every value has to be read
		// before this call.
		ta.recycle();
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.validate_send_button_layout, this, true);
		emailValidationBtn = findViewById(R.id.email_validation_btn);
		// From this point findViewById(R.id.email_validation_btn) no longer finds this button;
		// only the field still holds it.
		emailValidationBtn.setId(emailValidationId);
		emailValidationBtn.setVisibility(VISIBLE);
		submitApprovalBtn = findViewById(R.id.submit_approval_btn);
		submitApprovalBtn.setVisibility(GONE);
	}


	public void workflowValidation(Fragment fragment, WfDeliveryTask task) {
		emailValidationBtn.setVisibility(GONE);
		submitApprovalBtn.setVisibility(VISIBLE);
		submitApprovalBtn.bindView(fragment, task);
	}


}
