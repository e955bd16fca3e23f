/*
 * Provides a collapsible login settings panel with two checkboxes: disable SSO and log in through
 * the browser. Both start from SaveSharedPreferences at construction; this view only reads those
 * preferences, and callers read or set the boxes through the public methods. Tapping the title or
 * the toggle icon flips between collapsed, showing the title, and expanded, showing the boxes.
 */
package com.jalvovel.zenvovia.domain.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;

public class LoginSettingView extends FrameLayout {

    private com.jalvovel.zenvovia.repository.SaveSharedPreferences mPrefs;
    private CheckBox isDisableSSO;
    private CheckBox isBrowserLogin;
    private TextView settingTitle;
    private ImageView settingInstruction;

    public LoginSettingView(Context context) {
        super(context);
        init(null, 0);
    }

    public LoginSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public LoginSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        mPrefs = new SaveSharedPreferences(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.layout_login_setting_view, this, true);
        isDisableSSO = (CheckBox) findViewById(R.id.sso_able);
        isBrowserLogin = findViewById(R.id.sso_chrome);
        isDisableSSO.setChecked(mPrefs.getSSODisabled());
        // Browser login starts checked only when the stored login way is exactly 1.
        isBrowserLogin.setChecked(mPrefs.getLoginWay() == 1);
        settingTitle = findViewById(R.id.control_setting_layout);
        settingTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switchSettingLayout();
            }
        });
        settingInstruction = findViewById(R.id.login_setting_switch);
        settingInstruction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switchSettingLayout();
            }
        });
    }

    public boolean isBrowserLoginChecked() {
        return isBrowserLogin.isChecked();
    }

    public boolean isDisableSSOChecked() {
        return isDisableSSO.isChecked();
    }

    public void setLoginWithBrowserChecked(boolean checked) {
        isBrowserLogin.setChecked(checked);
    }

    public void setSettingUICollapsed(boolean collapsed) {
        // Collapsed state is not stored separately; it is read from the SSO checkbox visibility,
        // which switchSettingLayout keeps in step with the other views.
        boolean isCollapsed = isDisableSSO.getVisibility() == GONE;

        // Toggles only on a mismatch, so repeated calls with the same value change nothing.
        if (collapsed != isCollapsed) {
            switchSettingLayout();
        }
    }

    private void switchSettingLayout() {
        // Expanding hides the title and swaps the icon to the hide image; collapsing does the
        // reverse.
        if (isDisableSSO.getVisibility() == View.GONE) {
            isDisableSSO.setVisibility(View.VISIBLE);
            isBrowserLogin.setVisibility(View.VISIBLE);
            settingTitle.setVisibility(View.GONE);
            settingInstruction.setImageResource(R.mipmap.login_setting_hide);
        } else {
            isDisableSSO.setVisibility(View.GONE);
            isBrowserLogin.setVisibility(View.GONE);
            settingTitle.setVisibility(View.VISIBLE);
            settingInstruction.setImageResource(R.mipmap.login_setting_show);
        }
    }

}
