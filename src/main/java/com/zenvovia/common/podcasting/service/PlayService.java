/*
 * Sends actions to the player notification and the player through start commands. startCommand
 * wraps an action in an intent for this service, and onStartCommand matches it against the Actions
 * constants: it moves the service into the foreground with the notification, takes it out of the
 * foreground, or stops AudioPlayer. No client can bind to the service. On destroy it also asks the
 * notification bar to leave the foreground.
 */
package com.zenvovia.common.podcasting.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zenvovia.common.podcasting.Actions;
import com.zenvovia.common.podcasting.AudioNotificationBar;
import com.jalvovel.zenvovia.foundation.log.SMLog;

/**
 * Keeps podcast playback in the foreground with the player notification while it plays.
 */
public class PlayService extends Service {

    /**
     * Each call delivers one action to onStartCommand. An action that matches none of the branches
     * there is ignored.
     */
    public static void startCommand(Context context, String action) {
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction(action);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // The app is in the background, where services may not be started.
            SMLog.e("AudioPlayer", e, "PlayService could not be started for " + action);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is treated as having no action, so no branch runs.
        String action = intent == null ? null : intent.getAction();
        if (Actions.ACTION_NOTIFICATION_START.equals(action)) {
            AudioNotificationBar.get().notificationBarStartForeground(this);
        } else if (Actions.ACTION_NOTIFICATION_STOP.equals(action)) {
            AudioNotificationBar.get().notificationBarStopForeground(this);
        } else if (Actions.ACTION_STOP.equals(action)) {
            AudioPlayer.get().stop();
        }
        // If the process is killed, the system does not recreate the service to deliver this
        // command again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // This runs on every destroy, whichever action ran last, so leaving the foreground does
        // not depend on an ACTION_NOTIFICATION_STOP having been sent first.
        AudioNotificationBar.get().notificationBarStopForeground(this);
        super.onDestroy();
    }
}
