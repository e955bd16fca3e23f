/*
 * While started, keeps writing the current time to SaveSharedPreferences as the remember-me
 * timeout. A timer writes it every 150 seconds while the app is in the foreground. Entering the
 * background writes once and stops the timer, and entering the foreground writes once and restarts
 * it. startAutoUpdate must come first; stopAutoUpdate unregisters both receivers, stops the timer
 * and drops the preferences.
 */
package com.jalvovel.zenvovia.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.LocalBroadcastReceivers;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;

import java.util.Timer;
import java.util.TimerTask;

public class RememberMeTimeoutUpdater {

    /**
     * 150000 ms is 2.5 minutes, used both as the first delay and as the repeat period.
     */
    private static final long UPDATE_PERIOD = 150000L;

    private LocalBroadcastReceivers broadcastReceivers = new LocalBroadcastReceivers(AppContext.instance());
    private SaveSharedPreferences saveSharedPreferences;
    private Timer timer;

    private void cancelScheduleUpdate() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        // A cancelled Timer cannot schedule again, so clearing it lets scheduleUpdate build a new
        // one.
        timer = null;
    }

    private void scheduleUpdate() {
        // Guards against a second timer when the foreground broadcast arrives while one is already
        // running.
        if (timer != null) {
            return;
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                update();
            }

        }, UPDATE_PERIOD, UPDATE_PERIOD);

    }

    private void update() {
        // After stopAutoUpdate this is null, so a timer tick already under way then writes
        // nothing.
        if (saveSharedPreferences != null) {
            saveSharedPreferences.setCurrentRememberMeTimeout(System.currentTimeMillis());
        }
    }

    public void startAutoUpdate() {
        saveSharedPreferences = new SaveSharedPreferences(AppContext.instance());

        broadcastReceivers.register("com.jalvovel.zenvovia.foundation.ACTION_APP_ENTER_BACKGROUND", new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                update();

                cancelScheduleUpdate();
            }
        });

        broadcastReceivers.register("com.jalvovel.zenvovia.foundation.ACTION_APP_ENTER_FOREGROUND", new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                update();

                scheduleUpdate();
            }
        });

        // Starts the timer at once, before any foreground broadcast has arrived.
        scheduleUpdate();
    }

    public void stopAutoUpdate() {
        broadcastReceivers.unregisterAll();

        cancelScheduleUpdate();

        saveSharedPreferences = null;
    }

}
