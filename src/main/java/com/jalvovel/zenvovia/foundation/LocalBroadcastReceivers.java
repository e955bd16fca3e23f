package com.jalvovel.zenvovia.foundation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

/**
 * Helper class to simplify registration and unregistration of receivers with {@link LocalBroadcastManager}.
 * Basically, with this class you can register all your receivers at once in any place,
 * and then unregister them all also at once (probably when your code is not needed more, like onDestroy()).
 * The class also helps you to filter out some common coding mistakes with receiver registration for multiple actions.
 */
public class LocalBroadcastReceivers {
    /**
     * Remembers every registered receiver so that unregisterAll can release them together.
     */
    private ArrayList<BroadcastReceiver> localBroadcastReceivers;
    private final LocalBroadcastManager localBroadcastManager;

    @SuppressWarnings({"WeakerAccess", "unused"})
    public LocalBroadcastReceivers(Context context) {
        localBroadcastReceivers = new ArrayList<>();
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @SuppressWarnings("WeakerAccess")
    public void register(IntentFilter filter, BroadcastReceiver receiver) {
        localBroadcastReceivers.add(receiver);
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    @SuppressWarnings("unused")
    public void register(String action, BroadcastReceiver receiver) {
        register(new IntentFilter(action), receiver);
    }

    /**
     * A single action goes through the action overload. Several actions share one filter so the
     * receiver is registered only once, and an empty array registers nothing.
     */
    @SuppressWarnings("unused")
    public void register(String[] actions, BroadcastReceiver receiver) {
        if (actions.length == 1) {
            register(actions[0], receiver);
        } else if (actions.length > 1) {
            IntentFilter intentFilter = new IntentFilter();
            for (String action: actions) {
                intentFilter.addAction(action);
            }
            register(intentFilter, receiver);
        }
    }

    /**
     * The list is not cleared, so calling this again unregisters the same receivers again.
     */
    public void unregisterAll() {
        for (BroadcastReceiver receiver: localBroadcastReceivers) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }
}
