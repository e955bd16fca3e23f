/*
 * Stateless helpers used across the app: null-safe equality, dp/px conversion, keyboard and
 * status-bar measurement, JSON validity checks and lenient parsing, email splitting, timing and
 * stack-trace formatting, and slash-separated path splitting. Path helpers compose:
 * getParentComponent takes the leaf of the parent path, and the one-argument forms pass "/" as
 * separator. None of the methods keep state between calls.
 */
package com.jalvovel.zenvovia.foundation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvovel.zenvovia.foundation.log.SMLog;

import androidx.core.util.Pair;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    /**
     * Any exception is printed and turned into null, so callers cannot tell a failure from a
     * legitimate null result.
     */
    public static <T> T callAndEatAllException(FunctionObj<T> f) {
        try {
            return f.call();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean currentThreadIsMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static String currentTimestampString() {
        return Long.toString(System.currentTimeMillis());
    }

    public static float dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (dipValue * scale);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.625 is 26.25,
     * plus 0.5 is 26.75, giving 26.
     */
    public static int dip2pxInt(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dipValue * scale + 0.5f);
    }

    //Allow null in either first or second argument, if both null, they are equal
    public static <T> boolean equalsWithAllowedNull(T a, T b) {
        return a != null ? a.equals(b) : b == null;
    }

    public static String getLeafComponent(String p) {
        return getLeafComponent(p, "/");
    }

    public static String getParentComponent(String p) {
        return getParentComponent(p, "/");
    }

    public static String getParentPath(String p) {
        return getParentPath(p, "/");
    }

    /**
     * Height of the part of the root view hidden below the visible window frame, such as the area
     * the soft keyboard covers.
     */
    public static int getRootViewBottomMargin(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        return rootView.getBottom() - r.bottom;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the system dimension is absent, in which case 25dp
        // converted to pixels is used instead.
        int systemStatusBarHeight = res.getIdentifier("status_bar_height", "dimen", "android");
        return systemStatusBarHeight > 0 ?
                res.getDimensionPixelSize(systemStatusBarHeight)
                : dip2pxInt(context, 25);
    }

    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static boolean isDoubleEquals(double a, double b, double epsilon) {
        return Math.abs(a - b) <= epsilon;
    }

    /**
     * Valid when the text parses as either a JSON object or a JSON array: "[1]" passes through the
     * array fallback, while "abc" fails both.
     */
    public static boolean isJSONValid(String string) {
        try {
            new JSONObject(string);
        } catch (JSONException ex) {
            try {
                new JSONArray(string);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    public static boolean isKeyboardShow(View rootView) {
        // More than 100 pixels of covered bottom area counts as the keyboard being shown.
        return getRootViewBottomMargin(rootView) > 100;
    }

    public static boolean isValidEmailAddress(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Logs the amount in seconds that it took to execute a method */
    public static void logMethodCallTime(String methodName, Runnable method) {
        // Wall-clock timing in milliseconds, logged as seconds: a 1500 ms run logs 1.5.
        long startingTime = System.currentTimeMillis();
        method.run();
        long endingTime = System.currentTimeMillis();
        SMLog.d("MethodCallTime", String.format("Method: %s, seconds = %s", methodName
                , (endingTime - startingTime) / 1000.0f));
    }

    public static Pair<String, String> parseEmailAddress(String email) {

        int pos = email.indexOf("@");
        if (pos >= 0 && pos + 1 < email.length()) {
            return new Pair<String, String>(email.substring(0, pos), email.substring(pos + 1));
        } else {
            return null;
        }
    }

    public static float px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return  (pxValue / scale);
    }

    public static int px2dipInt(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(pxValue / scale + 0.5f);
    }

    public static String throwableToString(Throwable exception) {
        if (exception != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            exception.printStackTrace(pw);
            return sw.toString();
        } else {
            return "";
        }
    }

    public static void printStackTraceForDebug(Throwable exception, String message) {
    }

    public static long timeStampFromApi(String timestampStr) {
        // Only strings of exactly 21 characters are read, taking the 13 characters at indices 6 to
        // 18 as a long. Other lengths give -1, and non-digits there make Long.valueOf throw
        // NumberFormatException.
        int expectedLen = 21;

        if (timestampStr.length() == expectedLen) {
            return Long.valueOf(timestampStr.substring(6, 19));
        }
        return -1;
    }

    // Will return null if fail parse
    public static JSONArray tryConvertToJSONArray(String jsonStr) {
        JSONArray json = null;
        try {
            json = new JSONArray(jsonStr);
        } catch (JSONException e) {
            // can't parse to json array
        }
        return json;
    }
    /**
     * Like tryConvertToJSONArray, this gives null when the text does not parse as a JSON object.
     */
    public static JSONObject tryConvertToJSONObject(String jsonStr) {
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            // can't parse to json object
        }
        return json;
    }

    /**
     * Text after the last separator: "a/b/c" gives "c"; a string without a separator is returned
     * whole.
     */
    public static String getLeafComponent(String p, String separator) {
        if (p != null) {
            int pos = p.lastIndexOf(separator);
            return pos >= 0 ? p.substring(pos + 1) : p;
        } else {
            return null;
        }
    }

    /**
     * "a/b/c" gives "b"; for "c" the parent path is null, so the result is null.
     */
    public static String getParentComponent(String p, String separator) {
        return getLeafComponent(getParentPath(p, separator), separator);
    }

    /**
     * Text before the last separator: "a/b/c" gives "a/b"; with no separator the result is null,
     * not an empty string.
     */
    public static String getParentPath(String p, String separator) {
        if (p != null) {
            int pos = p.lastIndexOf(separator);
            return pos >= 0 ? p.substring(0, pos) : null;
        } else {
            return null;
        }
    }

    /**
     * Divides by one million as a double, so 2,500,000 ns gives 2.5.
     */
    public static double nanoToMiliseconds(long nano) {
        return nano / 1000000.0;
    }

}
