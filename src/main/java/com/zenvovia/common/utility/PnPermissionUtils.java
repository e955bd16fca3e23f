package com.zenvovia.common.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Push notification permission: whether the system lets the app post notifications, and a jump to
 * the system page where the user can turn them on.
 */
public class PnPermissionUtils {

    public static boolean checkPnSetting(Context context) {
        // True when the system lets this app post notifications at all; the settings of single
        // channels are not checked.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the app's notification settings (its details page on older systems); the result comes
     * back to the activity under requestCode.
     */
    public static void JumpToSetting(Activity activity, int requestCode) {
        // Nothing is started for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent;
        // Android 8 (O) and later have a notification page per app, which takes the package as an
        // extra. The older details page takes it as a "package:" URI instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
