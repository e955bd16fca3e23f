/*
 * Parses ISO 8601 text by normalising it into a SimpleDateFormat pattern. A trailing Z becomes
 * "+0000", an offset after 'T' is stripped of its colon, and the fraction is fixed to three
 * digits. The base pattern is chosen by whether seconds are present. The zone passed in applies
 * only when the text carries no offset, and getUTCDateTime formats back in UTC with milliseconds
 * and Z.
 */
package com.jalvovel.zenvovia.foundation.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * ISO 8601 date-time text, as the servers send it ("2020-01-31T08:15:30.123Z", with or without
 * fraction and zone).
 */
public class ISODateTime {
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * A time without zone is taken in the device's time zone.
     */
    public static Date parse(String text) throws ParseException {
        return parse(text, TimeZone.getDefault());
    }

    /**
     * A time without zone is taken as UTC.
     */
    public static Date parseUTC(String text) throws ParseException {
        return parse(text, UTC);
    }

    public static String getUTCDateTime(Date date) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(UTC);
        return format.format(date);
    }

    private static Date parse(String text, TimeZone defaultZone) throws ParseException {
        if (text == null) {
            throw new ParseException("null date", 0);
        }
        String s = text.trim();
        // "Z" becomes an explicit offset; the fraction is cut to milliseconds.
        if (s.endsWith("Z") || s.endsWith("z")) {
            s = s.substring(0, s.length() - 1) + "+0000";
        }
        String zone = "";
        int t = s.indexOf('T');
        // Taking the last '+' or '-' after 'T' keeps the date's hyphens from being read as an
        // offset; "+05:30" becomes "+0530".
        int zoneStart = Math.max(s.lastIndexOf('+'), s.lastIndexOf('-'));
        if (t > 0 && zoneStart > t) {
            zone = s.substring(zoneStart).replace(":", "");
            s = s.substring(0, zoneStart);
        }
        int dot = s.indexOf('.');
        String fraction = "";
        if (dot > 0) {
            // ".5" becomes "500" and ".123456" becomes "123".
            fraction = (s.substring(dot + 1) + "000").substring(0, 3);
            s = s.substring(0, dot);
        }
        // "2020-01-31T08:15:30" has length 19 > 16 and gets seconds; "2020-01-31T08:15" has length
        // 16 and gets HH:mm.
        String pattern = t > 0 ? (s.length() > t + 6 ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd'T'HH:mm") : "yyyy-MM-dd";
        StringBuilder value = new StringBuilder(s);
        StringBuilder fullPattern = new StringBuilder(pattern);
        if (!fraction.isEmpty()) {
            value.append('.').append(fraction);
            fullPattern.append(".SSS");
        }
        if (!zone.isEmpty()) {
            value.append(zone);
            fullPattern.append("Z");
        }
        SimpleDateFormat format = new SimpleDateFormat(fullPattern.toString(), Locale.US);
        format.setTimeZone(defaultZone);
        // Non-lenient, so an impossible date such as "2020-02-30" throws ParseException instead of
        // rolling over.
        format.setLenient(false);
        return format.parse(value.toString());
    }
}
