/*
 * Routes the push in its launch intent through a new PushNotificationReceiver, then finishes at
 * once, so it never stays on screen itself.
 */
package com.jalvovel.zenvovia.push;

import android.os.Bundle;

import com.zenvovia.common.base.ActivityEx;

/**
 * Handle push notification when App not started
 */
public class NotificationHandlerActivity extends ActivityEx {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // handle push
        PushNotificationReceiver receiver = new PushNotificationReceiver();
        receiver.onReceive(this, getIntent());
        finish();
    }
}
