/*
 * Shows a re-login dialog on the activity that received the need-login broadcast, with at most one
 * showing per activity. The lifecycle callbacks add each created activity to the dialog map and
 * remove it on destroy, cancelling any dialog still showing.
 */
package com.jalvovel.zenvovia.user.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvovia.common.view.IUserRelatedView;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.ApplicationSetting;
import com.jalvovel.zenvovia.repository.auth.AuthManager;

import java.util.HashMap;

public class ReLoginReceiver extends BroadcastReceiver {

    /**
     * Maps each live activity to the last re-login dialog shown on it, or to null.
     */
    private final HashMap<Activity, Dialog> mDialogMap = new HashMap<>();

    public void bindContext(Activity activity) {
        mDialogMap.put(activity, null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "com.jalvovel.zenvovia.gateway.need_login":
                // The context is the activity that registered the receiver, and other contexts are
                // ignored.
                if (context instanceof Activity) {
                    showReLoginDialog((Activity) context);
                }
                break;
        }
    }

    private void showReLoginDialog(Activity activity) {
        // No prompt appears when offline mode is on and the service is unavailable, for activities
        // that are not IUserRelatedView, or while the activity is finishing.
        if (!SeismicServiceMonitor.isServiceAvailable() && ApplicationSetting.instance().getIsOfflineMode()) {
            return;
        }
        if (!(activity instanceof IUserRelatedView)) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        Dialog dialog = mDialogMap.get(activity);
        // Repeated broadcasts do not stack dialogs while one is still showing.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (activity instanceof IUserRelatedView) {
            dialog = LoginUITips.showReloginDialog(activity);
            mDialogMap.put(activity, dialog);
        } else {
            SMLog.e("LOGIN_FLOW", "Logout failed: bad view context[%s]",
                    activity.getClass().getSimpleName());
            UIViewUtils.showToast(activity,
                    String.format("Logout failed: bad view context[%s]",
                            activity.getClass().getSimpleName()));
        }
    }

    private void cancelDialog() {
        AuthManager.getInstance().setReLogin(false);
    }

    public void unbindContext(Activity activity) {
        Dialog dialog = mDialogMap.get(activity);
        // Cancelled before the activity goes, so no dialog outlives its window.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        mDialogMap.remove(activity);
    }
}
