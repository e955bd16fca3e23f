package com.jalvovel.zenvovia.push;

import com.zenvovia.common.push.BasePushMsg;

/**
 * Test push sent from the notification settings; opening it only wakes the app.
 */
public class TestNotificationMsg extends BasePushMsg {

    /**
     * Adds no state of its own; only the subclass type marks this push as a test.
     */
    public TestNotificationMsg(String title, String subTitle, String body, String custom, String uniqueId) {
        super(title, subTitle, body, custom, uniqueId);
    }
}
