/*
 * Provides the login entry form: one text field that takes either a tenant or an email address, a
 * check button and a link that switches between the two modes. A button tap, or the Done key, goes
 * through onLoginClicked, which checks email format in email mode and then passes the click to the
 * listener set by setOnLoginClickListener. The caller reads the lowercased input with
 * getTenantFromGUI and reports results back through the handle methods, which can return to tenant
 * mode and show an error line.
 */
package com.jalvovel.zenvovia.domain.login;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.input.InputAction;
import com.zenvovia.common.view.input.InputSuggestion;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.ui.common.LoadingButtonLayout;

import java.util.Locale;

public class CentralLoginInputView extends FrameLayout implements INativeLoginInputView {

    private View layout_tenant_login_input;
    private EditText login_input;
    private TextView hint_input_text;
    private TextView hint_input_invalid;
    private TextView switch_login_mode;
    private LoginSettingView login_setting_view;
    private OnClickListener loginClickListener;
    private View tenant_domain_suffix;
    private LoadingButtonLayout checkAccountButton;

    /**
     * Starts in tenant mode; switchLoginMode is the only place that flips it, together with the
     * hint text, link text and domain suffix.
     */
    private boolean isTenantInputMode = true;
    private InputSuggestion inputSuggestion;

    public CentralLoginInputView(Context context) {
        super(context);
        init(null, 0);
    }

    public CentralLoginInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CentralLoginInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_central_login_input_view, this, true);
         checkAccountButton = findViewById(R.id.login_check_tenant_btn);
         checkAccountButton.setButtonText(getContext().getString(R.string.login_check_tenant_btn_txt));
         // Clicks are routed through onLoginClicked so validation runs before the outside
         // listener.
         checkAccountButton.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View view) {
                 onLoginClicked(view);
             }
         });
        login_setting_view = findViewById(R.id.login_setting_view);
        layout_tenant_login_input = findViewById(R.id.layout_tenant_login_input);
        login_input = findViewById(R.id.login_tenant);
        addInputSuggestion();
        hint_input_text = findViewById(R.id.hint_input_text);
        tenant_domain_suffix = findViewById(R.id.tenant_domain_suffix);
        hint_input_invalid = findViewById(R.id.hint_input_invalid);
        switch_login_mode = findViewById(R.id.switch_login_mode);
        switch_login_mode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        switch_login_mode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switchLoginMode();
            }
        });
        login_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done simulates a button tap, so the same validation and listener run; returning
                // true consumes every editor action, Done or not.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkAccountButton.callOnClick();
                }
                return true;
            }
        });
    }

    private void onLoginClicked(View view) {
        // Email mode rejects input that is not an email address and stops there; tenant mode
        // passes any input, empty included, straight to the listener.
        if (!isTenantInputMode && !Utility.isEmailAddress(getTenantFromGUI())) {
            hint_input_invalid.setText(R.string.tips_email_invalid);
            hint_input_invalid.setVisibility(VISIBLE);
            return;
        } else {
            hideInputInvalidTips();
        }
        if (loginClickListener != null) {
            loginClickListener.onClick(view);
        }
    }

    private void switchLoginMode() {
        if (isTenantInputMode) {
            hint_input_text.setText(R.string.hint_please_input_email);
            switch_login_mode.setText(R.string.tips_use_account_login);
            tenant_domain_suffix.setVisibility(GONE);
        } else {
            hint_input_text.setText(R.string.login_tips_input_tenant);
            switch_login_mode.setText(R.string.tips_use_email_login);
            tenant_domain_suffix.setVisibility(VISIBLE);
        }
        // The flag flips after the labels are set, so the branch above reads the mode being left.
        isTenantInputMode = !isTenantInputMode;
        hideInputInvalidTips();
    }

    @Override
    public LoginSettingView getLoginSettingView() {
        return login_setting_view;
    }

    @Override
    public String getTenantFromGUI() {
        if (login_input.getText() != null) {
            // Trimmed and lowercased with Locale.ROOT, so "  Acme.Com " becomes "acme.com"
            // whatever the device locale.
            return login_input.getText().toString().trim().toLowerCase(Locale.ROOT);
        } else {
            return null;
        }
    }

    @Override
    public void handleInputEmailNotFound() {
        // Acts only in email mode, returning to tenant mode and clearing the field; in tenant mode
        // nothing changes.
        if (!isTenantInputMode) {
            switchLoginMode();
            login_input.setText(null);
        }
    }

    @Override
    public void handleInputFinish() {
        if (inputSuggestion != null) {
            inputSuggestion.finishInput();
        }
    }

    @Override
    public void handleInputTenantNotFound() {
        // The mode switch runs first because switchLoginMode hides the error line; showing it
        // afterwards keeps the tenant error visible.
        if (!isTenantInputMode) {
            switchLoginMode();
        }
        setLoginLoading(false);
        hint_input_invalid.setVisibility(View.VISIBLE);
        hint_input_invalid.setText(R.string.tips_tenant_invalid);
    }

    @Override
    public boolean isShowLoading() {
        return checkAccountButton.isShowLoading();
    }

    @Override
    public void setLoginLoading(boolean show) {
        // Disabling the button while loading keeps taps from starting another check.
        if(show) {
            checkAccountButton.showLoading(true);
            checkAccountButton.setEnabled(false);
        }else {
            checkAccountButton.showLoading(false);
            checkAccountButton.setEnabled(true);
        }
    }

    @Override
    public void setOnLoginClickListener(OnClickListener onClickListener) {
        loginClickListener = onClickListener;
    }

    private void hideInputInvalidTips() {
        hint_input_invalid.setVisibility(GONE);
        hint_input_invalid.setText(null);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    private void addInputSuggestion() {
        // The cast requires this view to be inflated with a FragmentActivity context, otherwise
        // construction throws ClassCastException.
        inputSuggestion = new InputSuggestion((FragmentActivity) getContext(), new InputAction() {
            @Override
            public String getInput() {
                return login_input.getText().toString();
            }

            @Override
            public void selectSuggestion(String suggestion) {
                login_input.setText(suggestion);
                // Places the cursor after the inserted suggestion.
                login_input.setSelection(suggestion.length());
            }
        }, "accountEntry");
    }
}
