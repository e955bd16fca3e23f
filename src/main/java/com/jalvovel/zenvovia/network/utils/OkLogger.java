/*
 * Static wrapper over Android's Log that sends messages under a shared default tag and drops them
 * all while logging is off. The one-argument methods pass the default tag to the two-argument
 * ones. Both debug methods change global state for every caller, and debug(boolean) also writes
 * the current tag back.
 */
package com.jalvovel.zenvovia.network.utils;

import android.util.Log;

public class OkLogger
{
    /**
     * Read by every log method and printStackTrace, so turning it off also stops stack traces
     * being printed.
     */
    private static boolean isLogEnable = true;
    private static String tag = "Ok";

    public static void d(String message)
    {
        d(tag, message);
    }

    public static void debug(boolean isEnable)
    {
        debug(tag, isEnable);
    }

    public static void e(String message)
    {
        e(tag, message);
    }

    public static void i(String message)
    {
        i(tag, message);
    }

    /**
     * A null throwable is ignored rather than causing a NullPointerException.
     */
    public static void printStackTrace(Throwable tr)
    {
        if (isLogEnable)
        {
            if (tr != null)
            {
                tr.printStackTrace();
            }
        }
    }

    public static void v(String message)
    {
        v(tag, message);
    }

    public static void w(String message)
    {
        w(tag, message);
    }

    public static void d(String tag, String message)
    {
        if (isLogEnable) Log.d(tag, message);
    }

    /**
     * Changes the default tag as well as the switch, so later calls to the one-argument methods
     * use this tag.
     */
    public static void debug(String tag, boolean isEnable)
    {
        OkLogger.tag = tag;
        OkLogger.isLogEnable = isEnable;
    }

    public static void e(String tag, String message)
    {
        if (isLogEnable) Log.e(tag, message);
    }

    public static void i(String tag, String message)
    {
        if (isLogEnable) Log.i(tag, message);
    }

    public static void v(String tag, String message)
    {
        if (isLogEnable) Log.v(tag, message);
    }

    public static void w(String tag, String message)
    {
        if (isLogEnable) Log.w(tag, message);
    }
}
