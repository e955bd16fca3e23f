/*
 * Static helpers for a banner view: converting dp to pixels, mapping a pager position to a data
 * index, and error-level logging that runs only while a global debug flag is set.
 */
package com.jalvovel.zenvovia.ui.banner.utils;

import android.content.res.Resources;
import android.util.Log;

public class BannerUtils {

    private static boolean debugMode;

    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getRealPosition(boolean infiniteLoop, int position, int count) {
        // With infiniteLoop the position is first shifted back by one and then wrapped: for count
        // 5, position 0 gives 4 and position 6 gives 0. A count of 0 throws.
        return ((infiniteLoop ? position - 1 : position) + count) % count;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void log(String tag, String message) {
        if (isDebugMode()) {
            Log.e(tag,message);
        }
    }

    public static void log(String message) {
        if (isDebugMode()) {
            Log.e("BannerView",message);
        }
    }

    public static void setDebugMode(boolean debugMode) {
        BannerUtils.debugMode = debugMode;
    }
}
