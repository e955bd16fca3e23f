/*
 * Shows one-button success confirmations on a given activity. Each method does nothing when the
 * activity is null or finishing. offlineSuccess also stays silent while the service monitor
 * reports the service available, so its message appears only when the service is unreachable.
 */
package com.zenvovia.common.delivery.view;

import android.app.Activity;

import com.zenvovia.common.R;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.widget.dialog.CommonDialog;

public class LiveSendDialog {

    public static void workflowSuccess(Activity activity) {
        // A finishing activity is skipped because a dialog can no longer attach to a window that
        // is being torn down.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CommonDialog.showConfirmDialogWithIOSStyle(
                activity,
                activity.getString(R.string.success),
                activity.getString(R.string.link_workflow_tip),
                R.string.OK,
                null
        );
    }

    public static void offlineSuccess(Activity activity) {
        if (activity == null || activity.isFinishing() || SeismicServiceMonitor.isServiceAvailable()) {
            return;
        }
        CommonDialog.showConfirmDialogWithIOSStyle(
                activity,
                activity.getString(R.string.success),
                activity.getString(R.string.livesends_offline_success),
                R.string.prompt_ok_button,
                null
        );
    }

}
