/*
 * Static Android UI helpers for failures wrapped in FeatureManagerException. isAuthException looks
 * at the wrapped cause, either directly or inside an RxJava CompositeException, and lets
 * AuthManager decide whether a REST error is an authentication error. That answer lets a caller
 * choose between the re-login dialog and one of the two service-error dialogs. The re-login dialog
 * logs the user out in the background and then opens the account entry screen. The service-error
 * dialogs either pass a retry listener through or end the process. Each dialog method returns
 * silently when the activity is null or finishing.
 */
package com.jalvovel.zenvovia.user.auth.login.fms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zenvovia.common.util.DialogUtils;
import com.jalvovel.zenvovia.AccountEntryActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.network.model.RESTFulAPIError;
import com.jalvovel.zenvovia.repository.auth.AuthManager;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;
import com.jalvovel.zenvovia.user.auth.login.LoginManager;
import com.jalvovel.zenvovia.widget.dialog.AlertOKCancelListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.CompositeException;

public class FeatureManagerViewUtils {

    private FeatureManagerViewUtils() {}

    /**
     * Returns false when there is no cause, or when the cause is neither a RESTFulAPIError nor a
     * CompositeException.
     */
    public static boolean isAuthException(FeatureManagerException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RESTFulAPIError) {
            return AuthManager.isAuthErrorCode((RESTFulAPIError) cause);
        } else if (cause instanceof CompositeException) {
            // Composite error: use the first REST API error it contains
            for (Throwable error : ((CompositeException)cause).getExceptions()) {
                // Only the first RESTFulAPIError in the composite is judged, and its answer is
                // returned at once. Entries that are not REST errors are skipped.
                if (error instanceof RESTFulAPIError) {
                    return AuthManager.isAuthErrorCode((RESTFulAPIError) error);
                }
            }
        }

        return false;
    }


    public static void showAuthExceptionDialog(Activity activity) {
        // Dropping the call here keeps a dialog from being attached to an activity that is absent
        // or going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The cancel handler is empty, so only the confirm button starts the logout and relaunch.
        DialogUtils.showTipSingleDialog(activity, activity.getString(R.string.re_login_title), activity.getString(R.string.re_login_msg)
                , false, null, new AlertOKCancelListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog, View view, String checkString) {
                        // Logout runs on the IO scheduler and its end is observed on the main
                        // thread, where the activity can be started.
                        LoginManager.logoutUser()
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally(() -> {
                                    // doFinally runs after success, error or disposal, so the user
                                    // reaches account entry even when logout fails.
                                    Intent intent = new Intent(activity, AccountEntryActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // The active account and a quit flag are passed to the account
                                    // entry screen.
                                    intent.putExtra("intent_account", UserInfoPrefs.instance().getActiveAccount());
                                    intent.putExtra("intent_is_quit", true);
                                    activity.startActivity(intent);
                                    SeismicApp.closeApp();
                                })
                                .subscribe();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog, View view, String checkString) {

                    }
                });
    }


    public static void showServiceErrorDialog(Activity activity, AlertOKCancelListener tryAgainLis) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Unlike the overload below, this one leaves all button handling to the caller's
        // tryAgainLis.
        DialogUtils.showConfirmDialog(activity, activity.getString(R.string.error_title_txt),
                activity.getString(R.string.button_retry), activity.getString(R.string.login_init_error_retry_tips),
                tryAgainLis);
    }

    public static void showServiceErrorDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        DialogUtils.showTipDialog(activity, activity.getString(R.string.error_title_txt)
                , activity.getString(R.string.dialog_description_network_error), false
                , dialog -> System.exit(0), new AlertOKCancelListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog, View view, String checkString) {
                        System.exit(0);
                    }

                    @Override
                    public void onCancelClick(Dialog dialog, View view, String checkString) {
                    }
                });
    }
}
