package com.jalvovel.zenvovia.push;

import com.zenvovia.common.push.BasePushMsg;

/**
 * Push message of the weekly LiveSend digest; opening it shows the LiveSend tab of the main page.
 */
public class WeeklyPushMsg extends BasePushMsg {

    /**
     * Adds no fields; only the type tells this push apart from other pushes.
     */
    public WeeklyPushMsg(String title, String subTitle, String body, String custom, String uniqueId) {
        super(title, subTitle, body, custom, uniqueId);
    }
}
