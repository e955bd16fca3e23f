/*
 * Watches free disk space reported by DiskUtils against a 10 MiB floor. One entry point shows a
 * throttled toast that does not block. The other asks the user with a dialog before going on, and
 * runs the continuation right away when space suffices. The toast throttle lives in a static
 * timestamp shared by all callers.
 */
package com.jalvovel.zenvovia.gateway;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.foundation.DiskUtils;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.repository.SMTheme;

public class DiskSpaceChecker
{
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static final int MIN_FREE_EXT_DISK_SPACE = 10 * 1024 * 1024;

    /**
     * Holds a System.nanoTime value from the last toast. A negative value means "not warned since
     * space was last adequate", which forces the next low-space check to warn at once.
     */
    private static long _lastDiskSpaceWarningTime = -1704124416L;
    public static final long warningTimeDuration = 1704124416L;


    public static boolean nonBlockWarningIfNecessary(Context context){
        long freeSpace = DiskUtils.freeSpace(true);

        if (freeSpace < MIN_FREE_EXT_DISK_SPACE){
            // A repeat toast needs more than warningTimeDuration nanoseconds since the last one.
            if (_lastDiskSpaceWarningTime < 0 || System.nanoTime() - _lastDiskSpaceWarningTime > warningTimeDuration){
                _lastDiskSpaceWarningTime = System.nanoTime();
                RunInUIThread.safeShowToast(context, R.string.warning_need_manage_storage, Toast.LENGTH_SHORT );
            }
        } else {
            if (_lastDiskSpaceWarningTime >= 0){
                // Once space recovers, the stamp is reset to a negative value, so the next
                // shortage warns right away rather than waiting out the throttle.
                _lastDiskSpaceWarningTime = -warningTimeDuration;
            }
        }

        // Always returns false, whether or not a toast was shown.
        return false;
    }

    /**
     *
     * @param context            - to start activity
     * @param nessesaryFreeSpace - manual defined space size must be available for next operation
     * @param onContinue         - callback and it will notify after user made his decision
     */
    public static void waningUserIfNecessary(final Context context, long nessesaryFreeSpace, final Runnable onContinue) {
        final long freeSpace = DiskUtils.freeSpace(true);

        // The required amount never drops below the floor. Asking for 5 MiB still needs 10 MiB
        // free, while asking for 50 MiB needs 50 MiB. With enough space, onContinue runs
        // synchronously on the calling thread.
        if (freeSpace >= Math.max(nessesaryFreeSpace, MIN_FREE_EXT_DISK_SPACE)) {
            onContinue.run();
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.warning_cannot_download)
                .setMessage(R.string.warning_need_manage_storage)
                .setPositiveButton(R.string.app_settings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The settings button opens system settings and does not run onContinue.
                        // Only the close button continues the operation.
                        context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.button_close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        onContinue.run();
                        dialog.dismiss();
                    }
                })
                .show();

        int defaultColor;
        Button button;
        // The buttons are tinted after show(), because AlertDialog.getButton returns null until
        // the dialog has been shown.
        defaultColor = SMTheme.sharedInstance().getCustomColor();
        button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setTextColor(defaultColor);

        button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setTextColor(defaultColor);
    }


}
