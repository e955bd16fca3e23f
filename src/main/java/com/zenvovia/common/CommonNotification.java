/*
 * Posts an ongoing notification that opens DevToolsActivity when tapped, on every channel except
 * prod. The builder and the Android O channel share one channel id. The fixed tag and id let a
 * repeat call replace the notification rather than add another.
 */
package com.zenvovia.common;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zenvovia.common.tool.DevToolsActivity;
import com.jalvovel.zenvovia.foundation.AppContext;

public final class CommonNotification {
    public static void showDevToolNotification(Activity activity) {
        // The literal's equals is used, so a null channel still shows the notification.
        if ("prod".equals(AppContext.getSeismicChannel())) {
            return;
        }

        Intent intent = new Intent(activity, DevToolsActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls, and
        // FLAG_IMMUTABLE keeps the intent from being altered by whoever fires it.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, "channel_dev_tools");
        builder.setContentTitle("Seismic DevTools");
        builder.setSmallIcon(R.mipmap.seismic_small_icon);
        builder.setContentText("Click to open DevTools Page");
        builder.setAutoCancel(false);
        // Ongoing and not auto-cancelled, so it stays until it is cancelled with the same tag and
        // id.
        builder.setOngoing(true);
        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("channel_dev_tools", "channel dev tools", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
            notificationManager.notify("dev_tools_tag", 1, builder.build());
        }
    }
}
