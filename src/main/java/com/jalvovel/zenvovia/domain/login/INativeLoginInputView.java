/*
 * Contract between a login input view and its controller: click wiring, loading state, lifecycle
 * hooks, the typed tenant and not-found handling.
 */
package com.jalvovel.zenvovia.domain.login;

import android.view.View;

public interface INativeLoginInputView {
    void setOnLoginClickListener(View.OnClickListener onClickListener);

    LoginSettingView getLoginSettingView();

    void onStart();

    void onStop();

    public void handleInputEmailNotFound();

    public void handleInputTenantNotFound();

    public void setLoginLoading(boolean loading);

    public boolean isShowLoading();

    public String getTenantFromGUI();

    public void handleInputFinish();
}
