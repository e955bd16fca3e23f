/*
 * Holds one process-wide log tracker set by initLogTracker; instance returns null until that has
 * been called.
 */
package com.jalvovel.zenvovia.gateway.logtrack;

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
