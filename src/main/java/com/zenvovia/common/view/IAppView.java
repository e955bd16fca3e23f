/*
 * Contract for a screen that shows loading indicators and tip dialogs and reports whether it has
 * finished.
 */
package com.zenvovia.common.view;

import android.app.Activity;

public interface IAppView {
    Activity getActivity();
    void showLoading(String msg, String tag, boolean cancellable, String outSideTxt);
    void hideLoading(String tag);
    boolean isPageFinished();
    void showTipsDialog(String content, String title);
}
