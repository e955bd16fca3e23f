/*
 * An ILogger that writes to android.util.Log and filters messages below WARN by tag through an
 * optional whitelist and blacklist. Both tag sets start null. initWhiteListAndBlackList can load
 * them from debug launch flags, and the add and remove methods change them at runtime. allowTag
 * reads them on every println and printlns call. instance() creates one shared logger lazily.
 */
package com.jalvovel.zenvovia.foundation.log;

import com.jalvovel.zenvovia.foundation.DebugAppLaunchFlags;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class BuildInLogger implements ILogger {
    private Set<String> blackList;
    /**
     * For allowTag, null and empty mean the same thing: that list does no filtering.
     */
    private Set<String> whiteList;

    private static BuildInLogger instance = null;

    /**
     * WARN and ERROR always pass. Below WARN, a non-empty whitelist wins and admits only its own
     * tags; otherwise a non-empty blacklist admits every tag but its own; with neither, everything
     * passes. Example: with whitelist {Net} and blacklist {Net}, DEBUG from Net passes, DEBUG from
     * UI is dropped and ERROR from UI passes.
     */
    private boolean allowTag(Priority priority, String tag) {
        if (priority.ordinal() >= Priority.WARN.ordinal()) {
            return true;
        } else {
            if (null != whiteList && !whiteList.isEmpty()) {
                return whiteList.contains(tag);
            } else if (null != blackList && !blackList.isEmpty()) {
                return !blackList.contains(tag);
            }
        }
        return true;
    }

    /**
     * The second null check runs inside the class lock, so concurrent first calls still create
     * only one logger.
     */
    public static BuildInLogger instance() {
        if (null == instance) {
            synchronized (BuildInLogger.class) {
                if (null == instance) {
                    instance = new BuildInLogger();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the set on first use; repeated tags collapse because it is a set.
     */
    public void addIntoBlackList(String... tags) {
        if (null == blackList) {
            blackList = new HashSet<>();
        }
        blackList.addAll(Arrays.asList(tags));
    }

    public void addIntoWhiteList(String... tags) {
        if (null == whiteList) {
            whiteList = new HashSet<>();
        }
        whiteList.addAll(Arrays.asList(tags));
    }
    /**
     * Each list is replaced only when its flag lookup returns non-null; otherwise the list keeps
     * its current tags, including ones added earlier.
     */
    public void initWhiteListAndBlackList() {
        String[] whiteListTemp = DebugAppLaunchFlags.instance().getFlagAsStringList("LOG_WHITE_LIST", null);
        if (null != whiteListTemp) {
            whiteList = new HashSet<>(Arrays.asList(whiteListTemp));
        }
        String[] blackListTemp = DebugAppLaunchFlags.instance().getFlagAsStringList("LOG_BLACK_LIST", null);
        if (null != blackListTemp) {
            blackList = new HashSet<>(Arrays.asList(blackListTemp));
        }
    }

    @Override
    public void println(Priority priority, String tag, String format, Object... args) {
        if (!allowTag(priority, tag)) {
            return;
        }
        // Args are not substituted into format; they are appended as text. Example: format "id %d"
        // with args {5} logs "msg = id %d & args = [5]". With no args, format is logged as it is,
        // so a stray % does no harm.
        if (null != args && args.length > 0) {
            format = String.format(Locale.US, "msg = %s & args = %s", format, Arrays.toString(args));
        }
        // Each priority maps to the Log method of the same level; the default branch logs at
        // verbose.
        switch (priority) {
            case VERBOSE:
                android.util.Log.v(tag, format);
                break;
            case DEBUG:
                android.util.Log.d(tag, format);
                break;
            case INFO:
                android.util.Log.i(tag, format);
                break;
            case WARN:
                android.util.Log.w(tag, format);
                break;
            case ERROR:
                android.util.Log.e(tag, format);
                break;
            default:
                android.util.Log.v(tag, format);
                break;
        }
    }

    @Override
    public void printlns(Priority priority, String tag, Throwable tr, String format, Object... args) {
        if (!allowTag(priority, tag)) {
            return;
        }
        // Same tag filter and args text as println; tr is handed to Log so its stack trace is
        // logged with the message.
        if (null != args && args.length > 0) {
            format = String.format(Locale.US, "msg = %s & args = %s", format, Arrays.toString(args));
        }
        switch (priority) {
            case VERBOSE:
                android.util.Log.v(tag, format, tr);
                break;
            case DEBUG:
                android.util.Log.d(tag, format, tr);
                break;
            case INFO:
                android.util.Log.i(tag, format, tr);
                break;
            case WARN:
                android.util.Log.w(tag, format, tr);
                break;
            case ERROR:
                android.util.Log.e(tag, format, tr);
                break;
            default:
                android.util.Log.v(tag, format, tr);
                break;
        }
    }

    /**
     * No-op when the list was never created.
     */
    public void removeFromBlackList(String... tags) {
        if (null != blackList) {
            blackList.removeAll(Arrays.asList(tags));
        }
    }

    public void removeFromWhiteList(String... tags) {
        if (null != whiteList) {
            whiteList.removeAll(Arrays.asList(tags));
        }
    }
}
