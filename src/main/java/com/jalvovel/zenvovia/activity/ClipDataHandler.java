/*
 * Clears the system clipboard each time the app moves to the background, but only when the
 * application setting disables copying on mobile. installClipHandler checks that setting and
 * builds a handler. The handler attaches itself to the given lifecycle and listens for the local
 * background broadcast, which SeismicActivityLifecycleCallbacks sends when the last started
 * activity stops. When the lifecycle reaches ON_DESTROY, the receiver is removed two seconds later
 * on the RxJava single scheduler.
 */
package com.jalvovel.zenvovia.activity;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalvovel.zenvovia.foundation.LocalBroadcastReceivers;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.repository.system.entity.EntityApplicationSetting;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ClipDataHandler implements LifecycleObserver {

    private final static String TAG = "ClipDataHandler";

    private ClipboardManager mClipboardManager;

    private LocalBroadcastReceivers mBroadcastReceivers;

    /**
     * Both arguments are required. installClipHandler keeps no reference to the new instance, so
     * the lifecycle registration is what delivers ON_DESTROY to it later.
     */
    public ClipDataHandler(Context context, LifecycleOwner lifecycleOwner) {
        if(context == null || lifecycleOwner == null) {
            throw new IllegalArgumentException();
        }
        lifecycleOwner.getLifecycle().addObserver(this);
        mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        mBroadcastReceivers = new LocalBroadcastReceivers(context);
        // Clear the clipboard whenever the app goes to the background
        mBroadcastReceivers.register("com.jalvovel.zenvovia.foundation.ACTION_APP_ENTER_BACKGROUND", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(mClipboardManager != null) {
                    // A plain-text clip with a null label and empty text replaces whatever was
                    // copied before.
                    ClipData clipData = ClipData.newPlainText(null, "");
                    mClipboardManager.setPrimaryClip(clipData);
                }
            }
        });
    }

    private void unregisterReceivers() {
        if(mBroadcastReceivers != null) {
            mBroadcastReceivers.unregisterAll();
        }
    }

    /**
     * A null setting or a false flag installs nothing, and the clipboard is then never cleared on
     * backgrounding.
     */
    public static void installClipHandler(Context context, LifecycleOwner lifecycleOwner, EntityApplicationSetting setting) {
        if(setting != null) {
            SMLog.d(TAG, "setting = " + setting.isDisableCopyOnMobile());
            if(setting.isDisableCopyOnMobile()) {
                new ClipDataHandler(context, lifecycleOwner);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // The receiver stays registered until this delayed task runs, so a background broadcast
        // arriving within those two seconds still clears the clipboard.
        Schedulers.single().scheduleDirect(() -> {
            unregisterReceivers();
        }, 2, TimeUnit.SECONDS);

    }
}
