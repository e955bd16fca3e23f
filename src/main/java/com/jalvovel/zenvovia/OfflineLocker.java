/*
 * sInstance records the blocker on screen, so offlineLock starts no second one while it is set.
 * onCreate sets it, onDestroy clears it, and a network-change observer closes the blocker once the
 * connection is back.
 */
package com.jalvovel.zenvovia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.zenvovia.common.base.ActivityEx;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;

/**
 * Offline blocker: covers the app while the service is unreachable and closes itself once it is
 * reachable again.
 */
public class OfflineLocker extends ActivityEx {
    private static OfflineLocker sInstance;

    /** Shows the blocker unless it is already shown. */
    public static void offlineLock(Context context) {
        if (sInstance != null) {
            return;
        }
        Intent intent = new Intent(context, OfflineLocker.class);
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void closeOfflineLocker() {
        if (sInstance != null) {
            sInstance.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        setContentView(R.layout.activity_offline_locker);
        ((ImageView) findViewById(R.id.offline_locker_background)).setImageBitmap(SeismicApp.instance().getBitmap());
        // Tied to this activity's lifecycle; a null or false value leaves the blocker open.
        SeismicServiceMonitor.networkChangedEvent().observe(this, connected -> {
            if (connected != null && connected) {
                closeOfflineLocker();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer blocker is not forgotten when an older
        // one is destroyed.
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never dismisses the blocker; it sends the task to the background.
        moveTaskToBack(true);
    }
}
