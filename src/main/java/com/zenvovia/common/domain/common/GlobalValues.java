package com.zenvovia.common.domain.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalvovel.zenvovia.foundation.AppContext;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Holds the unread notification count and builds broadcast actions keyed by a value name.
 */
@Deprecated
public class GlobalValues {
    public static String KEY_NOTIFICATION_UNREAD_NUMBER = "KEY_NOTIFICATION_UNREAD_NUMBER";

    /**
     * @return the notification unread count
     */
    public synchronized static int getNotificationUnreadCount() {
        return sNotificationUnreadCount;
    }

    /**
     * @param notificationUnreadCount the notification unread count to set
     */
    public synchronized static void setNotificationUnreadCount(int notificationUnreadCount) {
        GlobalValues.sNotificationUnreadCount = notificationUnreadCount;
    }

    private static int sNotificationUnreadCount;

    private static final String sActionPrefix = "com.zenvovia.common.domain.common.GlobalValues.ACTION.";

    /**
     * Notify other part that a value has been changed.
     * The value will be known via another string key.
     *
     * @param key
     */
    public static void notifyValueChanged(String key) {
        Intent intent = new Intent(getActionForKey(key));
        LocalBroadcastManager.getInstance(getAppContext())
                .sendBroadcast(intent);
    }

    /**
     * Get registered for the key value.
     *
     * @param key
     * @param action : when value changed callback.
     * @return the registered receiver
     */
    public static BroadcastReceiver listenValueChange(String key, final Runnable action) {
        final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getAppContext());
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null action is allowed; the receiver is still registered and does nothing on
                // change.
                if (action != null) {
                    action.run();
                }
            }
        };
        lbm.registerReceiver(receiver, getFilterForKey(key));
        return receiver;
    }

    /**
     * Cancel listen for a listener.
     *
     * @param receiverListener
     */
    public static void cancelListen(BroadcastReceiver receiverListener) {
        // A null receiver is ignored.
        if (receiverListener == null) {
            return;
        }
        LocalBroadcastManager.getInstance(getAppContext())
                .unregisterReceiver(receiverListener);
    }

    public static IntentFilter getFilterForKey(String key) {
        return new IntentFilter(getActionForKey(key));
    }

    /**
     * Every key is prefixed, e.g. "X" becomes
     * "com.zenvovia.common.domain.common.GlobalValues.ACTION.X", so sender and listener must use
     * the same key.
     */
    public static String getActionForKey(String key) {
        return sActionPrefix + key;
    }

    private static Context getAppContext() {
        return AppContext.instance();
    }
}
