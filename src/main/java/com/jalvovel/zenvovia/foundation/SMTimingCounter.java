/*
 * Measures the time between successive key points with System.nanoTime. A counter starts its clock
 * when it is constructed. Each keyPoint call returns the nanoseconds since the previous one and
 * restarts from now. logKeyPoint also writes a debug line with the interval in milliseconds, the
 * raw time and the counter's identity hash, which tells counters apart. sharedInstance gives one
 * lazily created counter for the whole process.
 */
package com.jalvovel.zenvovia.foundation;

import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.StringUtils;

import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class SMTimingCounter {
    private static final String TAG = StringUtils.calcTAG(SMTimingCounter.class);

    private static SMTimingCounter sSharedInstance = null;
    public static SMTimingCounter sharedInstance() {
        if (sSharedInstance == null) {
            synchronized (SMTimingCounter.class) {
                if (sSharedInstance == null) {
                    sSharedInstance = new SMTimingCounter();
                }
            }
        }
        return sSharedInstance;
    }

    private long lastNanoTime = 0;

    public SMTimingCounter() {
        lastNanoTime = System.nanoTime();
    }

    public long getLastKeyPoint() {
        return lastNanoTime;
    }

    public long keyPoint() {
        long lastTime = lastNanoTime;
        lastNanoTime = System.nanoTime();
        return lastNanoTime - lastTime;
    }

    public long logKeyPoint(String format, Object ... args) {
        long delta = keyPoint();

        String message = String.format(Locale.US, format, args);
        SMLog.d(TAG, "%s: interval %f ms, at %d, counter %s", message, CommonUtils.nanoToMiliseconds(delta), lastNanoTime, System.identityHashCode(this));
        return delta;
    }
}
