/*
 * Static helpers that turn JSON values into Java types. Each readerOptNext method reads one value
 * from a Gson JsonReader. It accepts booleans, numbers and strings and coerces them to the wanted
 * type. It returns null for JSON null, for arrays and objects, and for any value that fails to
 * convert, and it skips that value. The remaining methods turn an org.json array into strings and
 * parse millisecond counts wrapped in "/Date(...)/".
 */
package com.jalvovel.zenvovia.foundation;

import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonUtils {

    /**
     * Strips the "/Date(" and ")/" wrapper and reads what is left as milliseconds since the epoch,
     * so "/Date(1000)/" gives one second after it; any leftover text, such as an offset, makes
     * Long.valueOf throw NumberFormatException.
     */
    public static Date convertJsonStringToDate(String jsonStr) {
        if (jsonStr == null || jsonStr.length() == 0) {
            return null;
        }
        jsonStr = jsonStr.replace("/Date(", "").replace(")/", "");
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(Long.valueOf(jsonStr));

        return calendar.getTime();
    }

    /**
     * Returns null for a null array; if getString throws, the exception is printed and the strings
     * read so far are returned.
     */
    public static ArrayList<String> jsonArrayToStringArray(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<String> r = new ArrayList<>();

        try {
            for (int i = 0; i < array.length(); ++i) {
                r.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return r;
    }

    public static Boolean readerOptNextConvertibleBoolean(JsonReader reader) {
        JsonToken jsonToken;
        try {
            jsonToken = reader.peek();
            switch (jsonToken) {
                case BOOLEAN:
                    return reader.nextBoolean();
                case NUMBER:
                    double v = reader.nextDouble();
                    // Only positive numbers give true, so both 0 and -1 give false.
                    if (0.0 < v) {
                        return true;
                    } else {
                        return false;
                    }
                case STRING:
                    String s = reader.nextString();
                    // Boolean.valueOf gives true only for "true" in any letter case; every other
                    // string gives false.
                    return Boolean.valueOf(s);
                case NULL:
                    reader.skipValue();
                    return null;
                default:
                    reader.skipValue();
                    return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reader.skipValue();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return null;
        }
    }
    public static Double readerOptNextConvertibleDouble(JsonReader reader) {
        JsonToken jsonToken;
        try {
            jsonToken = reader.peek();
            switch (jsonToken) {
                case BOOLEAN:
                    Boolean b = reader.nextBoolean();
                    return b ? 1.0 : 0.0;
                case NUMBER:
                case STRING:
                    // Gson's nextDouble also parses a quoted number, so "2.5" gives 2.5; a
                    // non-numeric string throws and ends in the catch.
                    return reader.nextDouble();
                case NULL:
                    reader.skipValue();
                    return null;
                default:
                    reader.skipValue();
                    return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reader.skipValue();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return null;
        }
    }
    public static Integer readerOptNextConvertibleInt(JsonReader reader) {
        JsonToken jsonToken;
        try {
            jsonToken = reader.peek();
            switch (jsonToken) {
                case BOOLEAN:
                    Boolean b = reader.nextBoolean();
                    return b ? 1 : 0;
                case NUMBER:
                case STRING:
                    // nextInt throws for a value with a fraction, such as 1.5, or one outside int
                    // range, and the catch turns that into null.
                    return reader.nextInt();
                case NULL:
                    reader.skipValue();
                    return null;
                default:
                    reader.skipValue();
                    return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reader.skipValue();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return null;
        }
    }
    public static Long readerOptNextConvertibleLong(JsonReader reader) {
        JsonToken jsonToken;
        try {
            jsonToken = reader.peek();
            switch (jsonToken) {
                case BOOLEAN:
                    Boolean b = reader.nextBoolean();
                    return b ? 1L : 0L;
                case NUMBER:
                case STRING:
                    // As with ints, a value that is not whole or that exceeds long range ends in
                    // the catch and gives null.
                    return reader.nextLong();
                case NULL:
                    reader.skipValue();
                    return null;
                default:
                    reader.skipValue();
                    return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reader.skipValue();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return null;
        }
    }
    public static String readerOptNextConvertibleString(JsonReader reader) {
        JsonToken jsonToken;
        String s;
        try {
            jsonToken = reader.peek();
            switch (jsonToken) {
                case BOOLEAN:
                    Boolean b = reader.nextBoolean();
                    return b.toString();
                case NUMBER:
                case STRING:
                    // Numbers come back as their text, so 12 gives "12"; a string holding the word
                    // null is treated like JSON null.
                    s = reader.nextString();
                    if (TextUtils.equals(s, "null")) {
                        return null;
                    }
                    return s;
                case NULL:
                    reader.skipValue();
                    return null;
                default:
                    reader.skipValue();
                    return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reader.skipValue();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Returns 0 for null, empty or "null". A trailing offset such as "+0100" is cut off, and only
     * the first 13 characters are kept.
     */
    public static long timeFromServerSideDateStr(String serverSideDate) {
        if (serverSideDate == null || serverSideDate.length() == 0) {
            return 0;
        }
        if (serverSideDate.equals("null")) {
            return 0;
        }
        String longStr = serverSideDate.replace("/Date(", "").replace(")/", "");
        // Searching from index 1 keeps a leading minus on a negative count from being taken as an
        // offset; the later of '+' and '-' wins, because the one that is absent gives -1.
        int offsetStart = Math.max(longStr.indexOf('+', 1), longStr.indexOf('-', 1));
        if (offsetStart > 0) {
            // For "/Date(1234567890123+0100)/" the stripped text is "1234567890123+0100", the
            // offset starts at index 13, and 1234567890123 remains.
            longStr = longStr.substring(0, offsetStart);
        }
        if (longStr.length() > 13) {
            longStr = longStr.substring(0, 13);
        }
        // Throws NumberFormatException if anything non-numeric is left.
        return Long.valueOf(longStr);
    }
}
