/*
 * String constants for broadcast actions marking the app's moves between foreground and
 * background.
 */
package com.jalvovel.zenvovia.foundation;

public class BroadcastConstants {

    public static final String ACTION_APP_ENTER_BACKGROUND = "com.jalvovel.zenvovia.foundation.ACTION_APP_ENTER_BACKGROUND";
    public static final String ACTION_APP_ENTER_FOREGROUND = "com.jalvovel.zenvovia.foundation.ACTION_APP_ENTER_FOREGROUND";

}
