/*
 * Converts loosely typed column values passed to record receivers into Java types. Each getter
 * first returns its fallback (0, false or null) when the caller flags the value as SQL NULL or the
 * object is null. It then parses strings and narrows Number instances, and returns the fallback
 * for any other type. getAsStringArrayList builds on getAsString and reads the text as a JSON
 * array of strings with Gson.
 */
package com.jalvovel.zenvovia.repository;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

@Instrumented
public class FieldValueHelper
{
    /**
     * A string that Double.valueOf rejects, such as "abc", yields 0 rather than an exception, so a
     * 0 result cannot be told apart from a stored zero.
     */
    public static double getAsDouble(Object obj, boolean isNULLValue)
    {
        if (isNULLValue || null == obj) {
            return 0;
        }

        if (obj instanceof String) {
            try {
                return Double.valueOf((String) obj);
            } catch (Exception e) {
                return 0;
            }
        }

        if (obj instanceof Number) {
            Number num = (Number) obj;
            return num.doubleValue();
        }

        return 0;
    }

    public static float getAsFloat(Object obj, boolean isNULLValue)
    {
        if (isNULLValue || null == obj) {
            return 0;
        }

        if (obj instanceof String) {
            try {
                return Float.valueOf((String) obj);
            } catch (Exception e) {
                return 0;
            }
        }

        if (obj instanceof Number) {
            Number num = (Number) obj;
            return num.floatValue();
        }

        return 0;
    }

    /**
     * Strings must be whole decimal integers: "12" gives 12, but "12.5" fails to parse and gives
     * 0, while a Double 12.5 passed as a Number is truncated to 12 by intValue.
     */
    public static int getAsInt(Object obj, boolean isNULLValue)
    {
        if (isNULLValue || null == obj) {
            return 0;
        }

        if (obj instanceof String) {
            try {
                return Integer.valueOf((String) obj);
            } catch (Exception e) {
                return 0;
            }
        }

        // intValue narrows silently, so a Long outside the int range wraps instead of failing.
        if (obj instanceof Number) {
            Number num = (Number) obj;
            return num.intValue();
        }

        return 0;
    }

    public static long getAsLong(Object obj, boolean isNULLValue)
    {
        if (isNULLValue || null == obj) {
            return 0;
        }

        if (obj instanceof String) {
            try {
                return Long.valueOf((String) obj);
            } catch (Exception e) {
                return 0;
            }
        }

        if (obj instanceof Number) {
            Number num = (Number) obj;
            return num.longValue();
        }

        return 0;
    }

    /**
     * Follows the same rules as getAsInt, but every fallback is null instead of 0, so callers can
     * tell a missing or unparsable value from zero.
     */
    public static Integer getAsNullableInt(Object obj, boolean isNULLValue)
    {
        if (isNULLValue || null == obj) {
            return null;
        }

        if (obj instanceof String) {
            try {
                return Integer.valueOf((String) obj);
            } catch (Exception e) {
                return null;
            }
        }

        if (obj instanceof Number) {
            Number num = (Number) obj;
            return num.intValue();
        }

        return null;
    }

    public static boolean getAsBoolean(Object obj, boolean isNULLValue)
    {
        if (isNULLValue || null == obj) {
            return false;
        }

        if (obj instanceof String) {
            // Boolean.valueOf is true only for "true" in any letter case; "1" or "yes" give false.
            return Boolean.valueOf((String) obj);
        }

        if (obj instanceof Number) {
            Number num = (Number) obj;
            // Any nonzero number counts as true, but a Double 0.5 becomes 0 through longValue and
            // so gives false.
            return num.longValue() != 0;
        }

        return false;
    }

    public static String getAsString(Object obj, boolean isNULLValue)
    {
        if (isNULLValue || null == obj) {
            return null;
        }

        // Byte arrays become their bracketed element listing, so {1, 2} gives "[1, 2]" rather than
        // decoded text.
        if (obj instanceof byte[]) {
            return Arrays.toString((byte[]) obj);
        }

        return obj.toString();
    }

    public static ArrayList<String> getAsStringArrayList(Object obj, boolean isNULLValue) {
        String jsonStr = getAsString(obj, isNULLValue);
        // A null object, an SQL NULL flag and "" all return null before Gson is used.
        if(TextUtils.isEmpty(jsonStr)) return null;
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic ArrayList<String> type, so Gson
            // builds a list of strings.
            Type listType = new TypeToken<ArrayList<String> > () {}.getType();
            return GsonInstrumentation.fromJson(gson, jsonStr, listType);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
