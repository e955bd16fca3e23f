/*
 * Holds one static ILogTracker; instance() returns null until initLogTracker sets it.
 */
package com.jalvovel.zenvovia.business.logtrack;

import com.jalvovel.zenvovia.foundation.logtrack.ILogTracker;

public class Logger {

    private static ILogTracker logTracker;

    public static void initLogTracker(ILogTracker tracker) {
        logTracker = tracker;
    }


    public static ILogTracker instance() {
        return logTracker;
    }
}
