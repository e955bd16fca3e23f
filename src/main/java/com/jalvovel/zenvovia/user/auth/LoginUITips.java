/*
 * Shows login-related dialogs: an error dialog whose text is chosen from the error, and a re-login
 * prompt that logs the user out and returns to the account entry screen.
 */
package com.jalvovel.zenvovia.user.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zenvovia.common.util.DialogUtils;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.AccountEntryActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.network.model.ApiError;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;
import com.jalvovel.zenvovia.user.auth.login.LoginManager;
import com.jalvovel.zenvovia.widget.dialog.AlertOKCancelListener;
import com.jalvovel.zenvovia.widget.dialog.CommonDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginUITips {
    /**
     * The text comes from the first one available: the ApiError's own error message, a known-error
     * tip from Utility, or the throwable's message.
     */
    public static void showErrorTips(Activity activity, Throwable error) {
        String errorStr;
        if (error instanceof ApiError) {
            if (((ApiError) error).getError() != null) {
                errorStr = ((ApiError) error).getError().getMessage();
            } else {
                errorStr = Utility.getTipsForKnownError(error);
                if (errorStr == null) errorStr = error.getMessage();
            }
        } else {
            errorStr = Utility.getTipsForKnownError(error);
            if (errorStr == null) errorStr = error.getMessage();
        }
        CommonDialog.showErrorDialogWithIOSStyle(activity,
                activity.getString(R.string.error_title_txt),
                errorStr);
    }

    /**
     * Re-login prompt whose cancel does nothing and whose confirm logs the user out.
     */
    public static Dialog showReloginDialog(final Activity activity) {
        return showReLoginDialog(activity, new AlertOKCancelListener() {
            @Override
            public void onCancelClick(Dialog dialog, View v, String result) {

            }

            @Override
            public void onConfirmClick(Dialog dialog, View v, String result) {
                // Logout runs on an IO thread. doFinally runs on success, error or disposal alike,
                // so the next steps happen whatever the outcome.
                LoginManager.logoutUser().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            // The account entry screen gets the active account and a quit flag and
                            // starts in a new task, and then the app is closed.
                            Intent intent = new Intent(activity, AccountEntryActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("intent_account", UserInfoPrefs.instance().getActiveAccount());
                            intent.putExtra("intent_is_quit", true);
                            activity.startActivity(intent);
                            SeismicApp.closeApp();
                        }).subscribe();
            }
        });
    }

    /**
     * Builds the tip dialog with the re-login title, the message and the given listener; the other
     * callback is null.
     */
    public static Dialog showReLoginDialog(Activity activity, AlertOKCancelListener listener) {
        return DialogUtils.showTipDialog(activity, activity.getString(R.string.re_login_title),
                activity.getString(R.string.re_login_msg), false, null, listener);
    }
}
