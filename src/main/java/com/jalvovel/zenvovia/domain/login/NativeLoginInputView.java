/*
 * Login account-entry view that inflates its own layout and plays a one-second intro in which the
 * input panel grows from zero to a fixed height before being shown. A layout-change listener on
 * the root compares keyboard visibility with the last state it recorded and animates the panel
 * between that fixed height and a taller one when the keyboard opens or closes. Failure handlers
 * either swap the account field for a separate tenant field or show a dialog. getTenantFromGUI
 * reads whichever of the two fields is in use. onStart and onStop add and remove the layout
 * listener.
 */
package com.jalvovel.zenvovia.domain.login;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.util.DialogUtils;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.ui.common.LoadingButtonLayout;
import com.jalvovel.zenvovia.widget.ClearEditText;

import java.util.Locale;

public class NativeLoginInputView extends FrameLayout implements INativeLoginInputView {

    /**
     * Heights in pixels. The expanded height stays 0 until the first keyboard animation computes
     * it.
     */
    private int inputLayoutExpandedHeight, inputLayoutNormalHeight;

    private LoginSettingView login_setting_view;
    private LoadingButtonLayout checkAccountButton;
    private ClearEditText accountNameWidget;
    private LinearLayout layoutInput;
    private ImageView logoView;
    private View input_view_root;
    private View layout_tenant_login_input;
    private EditText tenant_login_input;


    public NativeLoginInputView(Context context) {
        super(context);
        init(null, 0);
    }

    public NativeLoginInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public NativeLoginInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Attaching to this FrameLayout makes the inflated views its children, which every
        // findViewById below depends on.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_native_login_input_view, this, true);

        accountNameWidget = findViewById(R.id.login_tenant);
        accountNameWidget.requestFocus();
        accountNameWidget.setVisibility(View.VISIBLE);
        // The Done key clicks the check button so keyboard submission reaches the same listener as
        // a tap. The button field is assigned a few lines later, which is fine because this only
        // runs on user input. Returning true consumes every editor action, not only Done.
        accountNameWidget.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkAccountButton.callOnClick();
                }

                return true;
            }
        });

        checkAccountButton = findViewById(R.id.login_check_tenant_btn);
        checkAccountButton.setButtonText(getContext().getString(R.string.login_check_tenant_btn_txt));

        input_view_root = findViewById(R.id.input_view_root);
        input_view_root.addOnLayoutChangeListener(mWindowLayoutChangListener);

        layoutInput = findViewById(R.id.login_input_layout);
        logoView = findViewById(R.id.login_logo);
        // 294dp converted to pixels is the panel's resting height and the end value of the intro
        // animation.
        inputLayoutNormalHeight = CommonUtils.dip2pxInt(getContext(), 294);

        login_setting_view = findViewById(R.id.login_setting_view);
        layout_tenant_login_input = findViewById(R.id.layout_tenant_login_input);
        tenant_login_input = findViewById(R.id.tenant_login_input);

        // Must come after the fields above are set, since the animation reads layoutInput,
        // logoView, input_view_root and inputLayoutNormalHeight.
        runLogoAnim();
    }

    @Override
    public void setOnLoginClickListener(OnClickListener listener) {
        checkAccountButton.setOnClickListener(listener);
    }

    @Override
    public void setLoginLoading(boolean isLoading) {
        // Button and account field are disabled together, so neither can be used while a check is
        // pending.
        if (isLoading) {
            checkAccountButton.showLoading(true);
            checkAccountButton.setEnabled(false);

            accountNameWidget.setEnabled(false);
        } else {
            checkAccountButton.showLoading(false);
            checkAccountButton.setEnabled(true);

            accountNameWidget.setEnabled(true);
        }
    }

    @Override
    public void handleInputEmailNotFound() {
        // The feature flag chooses between showing the inline tenant field and a tip dialog asking
        // for a tenant.
        if (FeatureFlagManager.isShowTenantInputUI()) {
            layout_tenant_login_input.setVisibility(View.VISIBLE);
            accountNameWidget.setVisibility(View.GONE);

        } else {
            // The cast throws ClassCastException unless the view was created with an Activity
            // context.
            Activity activity = (Activity) getContext();
            DialogUtils.showTipDialog(activity, activity.getString(R.string.dialog_title_information),
                    activity.getString(R.string.tips_please_input_tenant),
                    false, null, null);
        }
    }

    @Override
    public void handleInputTenantNotFound() {
        Activity activity = (Activity) getContext();
        DialogUtils.showTipDialog(activity, activity.getString(R.string.dialog_title_information),
                activity.getString(R.string.tips_tenant_invalid),
                false, null, null);

        // Loading is cleared after the dialog so the button and field accept input again.
        setLoginLoading(false);
    }

    @Override
    public void handleInputFinish() {
    }

    @Override
    public boolean isShowLoading() {
        return checkAccountButton.isShowLoading();
    }

    @Override
    public void onStart() {
        input_view_root.addOnLayoutChangeListener(mWindowLayoutChangListener);
    }

    @Override
    public void onStop() {
        input_view_root.removeOnLayoutChangeListener(mWindowLayoutChangListener);
    }

    @Override
    public LoginSettingView getLoginSettingView() {
        return this.login_setting_view;
    }

    @Override
    public String getTenantFromGUI() {
        // The account field's visibility decides which field holds the tenant, because
        // handleInputEmailNotFound hides it when the tenant field is shown. For example, " Acme "
        // becomes "acme".
        if (accountNameWidget.getVisibility() == View.GONE) {
            if (tenant_login_input.getText() != null) {
                return tenant_login_input.getText().toString().trim().toLowerCase(Locale.ROOT);
            }
            return null;
        }
        if (accountNameWidget.getText() != null) {
            return accountNameWidget.getText().toString().trim().toLowerCase(Locale.ROOT);
        }
        return null;
    }

    /**
     * The panel stays invisible while its height is animated from 0 to the normal height over 1000
     * ms, and it becomes visible only when the animation ends.
     */
    private void runLogoAnim() {
        layoutInput.setVisibility(View.INVISIBLE);
        logoView.setVisibility(View.VISIBLE);

        ValueAnimator animator = ValueAnimator.ofInt(0, inputLayoutNormalHeight);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams param = layoutInput.getLayoutParams();
                param.height = value;

                layoutInput.setLayoutParams(param);
                // Requesting layout on the root makes the parent re-measure around the new panel
                // height on every frame.
                input_view_root.requestLayout();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                layoutInput.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.start();
    }

    /**
     * Last keyboard state seen, so only a change starts an animation and repeated layout passes
     * don't restart it.
     */
    private boolean mIsKeyboardShow = false;
    private View.OnLayoutChangeListener mWindowLayoutChangListener = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                   int oldTop, int oldRight, int oldBottom) {
            boolean keyboardShow = CommonUtils.isKeyboardShow(input_view_root);
            if (mIsKeyboardShow != keyboardShow) {
                runKeyboardReRangeAnim(keyboardShow);
            }
            // Updated after the comparison so the next layout pass compares against this one.
            mIsKeyboardShow = keyboardShow;
        }
    };

    /**
     * Animates the panel from normal to expanded height when the keyboard shows, and back when it
     * hides, over 600 ms with deceleration.
     */
    public void runKeyboardReRangeAnim(boolean isKeyboardShow) {
        // Computed lazily on first use as the root's bottom margin plus 180dp. For example, a 600
        // px margin at density 3 gives 600 + 540 = 1140 px.
        if (this.inputLayoutExpandedHeight == 0) {
            this.inputLayoutExpandedHeight = CommonUtils.getRootViewBottomMargin(this.input_view_root) +
                    CommonUtils.dip2pxInt(getContext(), 180);
        }

        int from, to;
        if (isKeyboardShow) {
            from = this.inputLayoutNormalHeight;
            to = this.inputLayoutExpandedHeight;
        } else {
            from = this.inputLayoutExpandedHeight;
            to = this.inputLayoutNormalHeight;
        }

        layoutInput.clearAnimation();
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();

                ViewGroup.LayoutParams param = layoutInput.getLayoutParams();
                param.height = value;
                layoutInput.setLayoutParams(param);
                input_view_root.requestLayout();
            }
        });

        animator.setDuration(600);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }
}
