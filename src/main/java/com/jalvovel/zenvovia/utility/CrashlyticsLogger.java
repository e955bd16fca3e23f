package com.jalvovel.zenvovia.utility;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalvovel.zenvovia.foundation.log.ILogger;

import java.util.Arrays;
import java.util.Locale;

public class CrashlyticsLogger implements ILogger {

    private static CrashlyticsLogger instance;

    /**
     * The message is formatted with Locale.US, but the outer format uses the default locale; the
     * result looks like "ERROR Tag: msg = text & args = [1, 2]".
     */
    private String composeMsgStr(ILogger.Priority priority, String tag, String msg, Object ... args) {
        return String.format("%s %s: %s",
                priority.toString(),
                tag,
                String.format(Locale.US, "msg = %s & args = %s", msg, Arrays.toString(args)));
    }

    public static CrashlyticsLogger instance() {
        if (instance == null) {
            synchronized (CrashlyticsLogger.class) {
                // Checked again under the lock so two threads racing past the first null check
                // create only one instance.
                if (instance == null) {
                    instance = new CrashlyticsLogger();
                }
            }
        }

        return instance;
    }

    /**
     *
     * @param priority Priority of the logger
     * @param tag Tag of the log
     * @param msg Message of the log
     * @param args Args of the log
     */
    @Override
    public void println(Priority priority, String tag, String msg, Object ... args) {
        // Only ERROR priority reaches Crashlytics; every other priority is dropped.
        if (priority == Priority.ERROR) {
            FirebaseCrashlytics.getInstance().log(composeMsgStr(priority, tag, msg, args));
        }
    }


    /**
     * record an exception to firebase crashlytics
     * @param priority Priority of the logger
     * @param tag Tag of the log
     * @param tr Exception to record
     * @param msg Message of the log
     * @param args Args of the log
     */
    @Override
    public void printlns(Priority priority, String tag,
                         Throwable tr, String msg, Object ... args) {
        if (priority == Priority.ERROR) {
            // The cause is wrapped in a new Exception whose message holds the formatted text, so
            // the report keeps both the log text and the original stack trace.
            FirebaseCrashlytics.getInstance().recordException(
                    new Exception(composeMsgStr(priority, tag, msg, args), tr));
        }
    }
}
