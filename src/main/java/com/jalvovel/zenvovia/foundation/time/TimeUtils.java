package com.jalvovel.zenvovia.foundation.time;

import java.util.TimeZone;

public class TimeUtils {

    /**
     * Whether the device's time zone is one of mainland China's (Asia/Shanghai and its aliases).
     */
    public static boolean isChinaTimeZone() {
        String id = TimeZone.getDefault().getID();
        // Only exact IDs match; another zone at the same UTC+8 offset gives false.
        return "Asia/Shanghai".equals(id) || "Asia/Chongqing".equals(id) || "Asia/Chungking".equals(id)
                || "Asia/Harbin".equals(id) || "Asia/Urumqi".equals(id) || "PRC".equals(id);
    }
}
