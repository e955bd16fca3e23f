/*
 * Date and time helpers that parse server timestamp strings and print them for display. Most
 * parsers read the text as UTC, switch to the device's default zone and format the result. On a
 * parse error they print the stack trace and return an empty string, null, 0 or the current time,
 * depending on the method.
 */
package com.zenvovia.common.util;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.zenvovia.common.multilang.I18NHelper;
import com.jalvovel.zenvovia.foundation.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.DateTimeZone;

public class TimeUtils {

    /**
     * Built lazily on the first formatPublish call, with the locale from I18NHelper at that
     * moment. Later locale changes do not rebuild it.
     */
    private static DateTimeFormatter publishTimeFormatter;

    /**
     * Subtracts the zone and DST offsets from local time, then formats the result with a literal Z
     * suffix. HH is the 0-23 hour, so midnight prints as 00.
     */
    public static CharSequence GetUTCTime() {//获取UTC时间
        // The locale only sets calendar conventions here. The zone is still the device default,
        // whose offsets are removed next.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
        int dstOffset = calendar.get(Calendar.DST_OFFSET);
        calendar.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        return DateFormat.format("yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'", calendar);
    }

    /**
     * Prints the short month name, a space, the day of month without padding, a comma and space,
     * and a four-digit year. For example, day 5 prints as "5", not "05".
     */
    private static DateTimeFormatter buildPublishTimeFormatter() {
        DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
        {
            builder.appendMonthOfYearShortText();
            builder.appendLiteral(' ');
            builder.appendDayOfMonth(1);
            builder.appendLiteral(", ");
            builder.appendYear(4, 4);
        }
        return builder.toFormatter().withLocale(I18NHelper.toLocale());
    }

    /**
     * Empty or null input gives "". Text containing "Date(" is read by the server-date parser in
     * DateUtil. Any other text must be an ISO string that Joda accepts, or the DateTime
     * constructor throws IllegalArgumentException. Both branches print in UTC.
     */
    public static String formatPublish(String date) {
        if (publishTimeFormatter == null) {
            publishTimeFormatter = buildPublishTimeFormatter();
        }
        if (TextUtils.isEmpty(date))
            return "";
        if (date.contains("Date(")) {
            return publishTimeFormatter.print(new org.joda.time.DateTime(DateUtil.dateFromServerSideDateStr(date), DateTimeZone.UTC));
        } else
            return publishTimeFormatter.print(new org.joda.time.DateTime(date, DateTimeZone.UTC));
    }

    /**
     * Dates in the same year give the day-of-year difference. Dates in different years are each
     * reduced to local midnight by formatting and reparsing "yyyy-MM-dd". The millisecond gap is
     * then divided by 86,400,000 and truncated, so an earlier d2 gives a negative count.
     */
    public static int getDayDiffer(Date d1, Date d2) throws ParseException {
        int days = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String y1 = sdf.format(d1);
        String y2 = sdf.format(d2);
        if (y1.equals(y2)) {
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            cal1.setTime(d1);
            cal2.setTime(d2);
            int yearDay1 = cal1.get(Calendar.DAY_OF_YEAR);
            int yearDay2 = cal2.get(Calendar.DAY_OF_YEAR);
            days = (yearDay2 - yearDay1);
        } else {
            SimpleDateFormat newsdf = new SimpleDateFormat("yyyy-MM-dd");
            long time1 = newsdf.parse(newsdf.format(d1)).getTime();
            long time2 = newsdf.parse(newsdf.format(d2)).getTime();
            days = (int) ((time2 - time1) / (1000 * 60 * 60 * 24));
        }
        return days;
    }

    /**
     * Reads the text as UTC seconds precision. Trailing characters are ignored by parse, and null
     * input throws NullPointerException. The instant is printed in the default zone as
     * month/day/year with the 0-11 hour and AM/PM. For example, 13:05 UTC on a UTC device prints
     * "01:05 PM". Unparseable input gives "".
     */
    public static String getDiscussionTime(String datePublishedString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("M/d/yyyy KK:mm a");
        Date datePublished = null;
        try {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            datePublished = simpleDateFormat.parse(datePublishedString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        if (datePublished == null)
            return "";
        String strDatePublished = simpleDateFormat.format(datePublished.getTime());

        try {
            datePublished = simpleDateFormat.parse(strDatePublished);
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }

        outputFormat.setTimeZone(TimeZone.getDefault());
        String datePublishedLocaleTime = outputFormat.format(datePublished);

        return datePublishedLocaleTime;
    }

    /**
     * Same parsing as getDiscussionTime, but it returns the Date itself, or null when the text
     * cannot be parsed.
     */
    public static Date getDiscussionTimeDate(String datePublishedString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date datePublished = null;
        try {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            datePublished = simpleDateFormat.parse(datePublishedString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        if (datePublished == null)
            return null;
        String strDatePublished = simpleDateFormat.format(datePublished.getTime());
        try {
            datePublished = simpleDateFormat.parse(strDatePublished);
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        return datePublished;
    }

    /**
     * Same parsing as getDiscussionTime, but it prints a zero-padded month/day/year with no time.
     * The output formatter uses the default zone it was created with.
     */
    public static String getExpiredTime(String datePublishedString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date datePublished = null;
        try {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            datePublished = simpleDateFormat.parse(datePublishedString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        if (datePublished == null)
            return "";
        String strDatePublished = simpleDateFormat.format(datePublished.getTime());
        try {

            datePublished = simpleDateFormat.parse(strDatePublished);
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        String datePublishedLocaleTime = outputFormat.format(datePublished);
        return datePublishedLocaleTime;

    }

    /**
     * No zone is set on the formatter, so the text is read in the device's default zone. It
     * returns 0 when parsing fails.
     */
    public static long timeStr2UTCMillis(String strModifiedTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
        try {
            Date date = formatter.parse(strModifiedTime);
            if (date != null)
                return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Null or empty input gives null. The literal text "null" gives the current time. Otherwise
     * only the first 10 characters are parsed as a date, giving local midnight, and a parse
     * failure also gives the current time. Input shorter than 10 characters throws
     * StringIndexOutOfBoundsException.
     */
    public static Date getModifiedDateByUTC(String strModifiedTime) {
        if (strModifiedTime == null || strModifiedTime.length() == 0)
            return null;
        if (strModifiedTime.equals("null")) {
            return new Date();
        } else {
            Date modifiedTime = null;
            try {
                String cleanedTimeStr = strModifiedTime.substring(0, 10);
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                modifiedTime = outputFormat.parse(cleanedTimeStr);
            } catch (ParseException e) {
                e.printStackTrace();
                modifiedTime = new Date();
            }
            return modifiedTime;
        }
    }

    /**
     * Like getDiscussionTimeDate, but the input must carry three millisecond digits after the
     * seconds.
     */
    public static Date getReviewTimeDate(String datePublishedString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
        Date datePublished = null;
        try {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            datePublished = simpleDateFormat.parse(datePublishedString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        if (datePublished == null)
            return null;
        String strDatePublished = simpleDateFormat.format(datePublished.getTime());
        try {
            datePublished = simpleDateFormat.parse(strDatePublished);
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        return datePublished;
    }

    /**
     * Like getDiscussionTime with millisecond input. English is fixed for parsing and for the
     * AM/PM marker in the output.
     */
    public static String getReviewTime(String datePublishedString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("M/d/yyyy KK:mm a", Locale.ENGLISH);
        Date datePublished = null;
        try {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            datePublished = simpleDateFormat.parse(datePublishedString);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        if (datePublished == null)
            return "";
        String strDatePublished = simpleDateFormat.format(datePublished.getTime());
        try {

            datePublished = simpleDateFormat.parse(strDatePublished);
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        outputFormat.setTimeZone(TimeZone.getDefault());

        String datePublishedLocaleTime = outputFormat.format(datePublished);
        return datePublishedLocaleTime;
    }


}
