/*
 * Parses server date strings into Date objects or epoch milliseconds and turns elapsed time into
 * localized relative text such as "N minutes ago", using the unit strings from the app's
 * resources. format(Context, String) first parses the "/Date(ms)/" form and then hands the Date to
 * format(Context, Date). Both relative formatters subtract the date from the current clock time
 * and pick a unit by thresholds. Their flooring helpers chain seconds to minutes to hours to days,
 * then to 30-day months and 12-month years, so each unit truncates the one before it.
 */
package com.jalvovel.zenvovia.foundation.util;

import android.content.Context;

import com.jalvovel.zenvovia.foundation.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

	/**
	 * Fraction threshold for the rounding helpers: they round up only when the remainder is
	 * strictly above 0.5, so exactly half rounds down.
	 */
	private static final double rate = 0.5;
	/**
	 * Durations in milliseconds, compared directly against the difference between two
	 * Date.getTime() values.
	 */
	private static final long ONE_MINUTE = 60 * 1000L;
	private static final long ONE_HOUR = 60 * ONE_MINUTE;
	private static final long ONE_DAY = 24 * ONE_HOUR;
	private static final long ONE_WEEK = 7 * ONE_DAY;

	/**
	 * 解析服务端 /Date(毫秒数)/ 格式的时间
	 * 
	 * @param serverSideDateStr
	 *            原始的服务端格式的时间字符串
	 * @return 解析后的时间
	 */
	public static Date dateFromServerSideDateStr(String serverSideDateStr) {
		// Null or empty input yields null, but the literal text "null" yields the current time.
		if (serverSideDateStr == null || serverSideDateStr.length() == 0) {
			return null;
		}

		if (serverSideDateStr.equals("null")) {
			return new Date();
		}

		Calendar calendar = Calendar.getInstance(); // now

		// Strips the wrapper so "/Date(1500000000000)/" becomes the bare digits "1500000000000".
		serverSideDateStr = serverSideDateStr.replace("/Date(", "");
		serverSideDateStr = serverSideDateStr.replace(")/", "");
		
		// Only the first 13 characters are parsed, which drops a trailing offset:
		// "1500000000000+0800" becomes 1500000000000. Any leftover that is not a number makes
		// Long.valueOf throw NumberFormatException.
		Long msec = Long.valueOf(serverSideDateStr.length() > 13 ? serverSideDateStr
				.substring(0, 13) : serverSideDateStr);
		calendar.setTimeInMillis(msec);
		return calendar.getTime();
	}

	public static String format(Context context, String serverSideDateStr) {
		Date date = dateFromServerSideDateStr(serverSideDateStr);
		return format(context, date);
	}

	/**
	 * 以当前UTC时间为基准，返回相对时间的描述，各单位均舍去小数部分
	 */
	public static String formatIgnoreDecimal(Context context, Date date) {
		if (date == null)
			return null;

		String sec = context.getResources().getString(
				R.string.relative_time_second_ago);
		String min = context.getResources().getString(
				R.string.relative_time_minute_ago);
		String hour = context.getResources().getString(
				R.string.relative_time_hour_ago);
		String yesterday = context.getResources().getString(
				R.string.relative_time_yesterday);
		String day = context.getResources().getString(
				R.string.relative_time_day_ago);
		String month = context.getResources().getString(
				R.string.relative_time_month_ago);
		String year = context.getResources().getString(
				R.string.relative_time_year_ago);

		Date now = new Date();

		long targetTime = date.getTime();
		// Positive when the date lies in the past.
		long time = now.getTime() - targetTime;
		// A date equal to or later than now is reported as "0" seconds.
		if (time <= 0) {
			return "0" + sec;
		} else if (time < ONE_MINUTE) {
			// Under one second floors to 0 and is shown as 1: a 400 ms gap gives "1" plus the
			// seconds suffix.
			long seconds = toSecondsIgnoreDecimal(time);
			return (seconds > 0 ? seconds : 1) + sec;
		} else if (time < ONE_HOUR) {
			long minutes = toMinutesIgnoreDecimal(time);
			return (minutes > 0 ? minutes : 1) + min;
		} else if (time < ONE_DAY) {
			long hours = toHoursIgnoreDecimal(time);
			return (hours > 0 ? hours : 1) + hour;
		} else if (time < 2 * ONE_DAY) {
			return yesterday;
		} else if (time < 3 * 10 * ONE_DAY) {
			long days = toDaysIgnoreDecimal(time);
			return (days > 0 ? days : 1) + day;
		} else if (time < 12 * 28 * 1 * ONE_DAY) {
			long months = toMonthsIgnoreDecimal(time);
			return (months > 0 ? months : 1) + month;
		} else {
			long years = toYearsIgnoreDecimal(time);
			return (years > 0 ? years : 1) + year;
		}
	}
	
	
	
	/**
	 * time is in milliseconds, and the minutes are not wrapped at 60: 3,725,000 ms gives minute 62
	 * and second 5, so "mm:ss" becomes "62:05". The format string is filled in by plain text
	 * replacement of "mm" and "ss".
	 */
	public static String formatTime(String format, long time) {
		int minute = (int) (time / (1000 * 60));
		int second = (int) (time / 1000 % 60);
		String m = String.format(Locale.getDefault(), "%02d", minute);
		String s = String.format(Locale.getDefault(), "%02d", second);
		return format.replace("mm", m).replace("ss", s);
	}
	
	public static Date parseGMT2Date(String time){
		Date date = null;
		if(time == "" || time == null) return null;
		// Strings containing 'T' are parsed in UTC with the pattern below, and a ParseException
		// yields null. Strings containing "Date" go to the "/Date(ms)/" parser. Anything else
		// returns null.
		if(time.contains("T")){
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:SSS");
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			try {
				date = formatter.parse(time);
			} catch (ParseException e2) {
				date = null;
			}
		}else if(time.contains("Date")){
			date = DateUtil.dateFromServerSideDateStr(time);
		}
		return date;
	}
	
	/**
	 * 将GMT时间转为时间戳
	 * @param time GMT时间字符串
	 * @return 时间戳，解析失败返回0
	 */
	public static long publishTimeFormat(String time){
		// Stays 0 when parsing fails, so a failure reads as the epoch. The input must carry a
		// fraction such as "2020-01-02T03:04:05.678", and it is read as UTC.
		long gmtString = 0;
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss.SSS");
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			Date d = formatter.parse(time);
			gmtString = d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return gmtString;
	}

	private static long toSecondsIgnoreDecimal(long mills) {
		return mills / 1000;
	}

	private static long toMinutesIgnoreDecimal(long mills) {
		return toSecondsIgnoreDecimal(mills) / 60;
	}

	private static long toHoursIgnoreDecimal(long mills) {
		return toMinutesIgnoreDecimal(mills) / 60;
	}

	private static long toDaysIgnoreDecimal(long mills) {
		return toHoursIgnoreDecimal(mills) / 24;
	}

	private static long toMonthsIgnoreDecimal(long mills) {
		return toDaysIgnoreDecimal(mills) / 30;
	}

	private static long toYearsIgnoreDecimal(long mills) {
		return toMonthsIgnoreDecimal(mills) / 12;
	}

	/**
	 * Rounds to the nearest second with the strict 0.5 rule: 1600 ms gives 2, while 1500 ms gives
	 * 1.
	 */
	private static long toSeconds(long mills) {
		long seconds = toSecondsIgnoreDecimal(mills);
		double secondsDecimal = (double) mills / (double) 1000 - seconds;
		if (secondsDecimal > DateUtil.rate) {
			return seconds + 1;
		}
		return seconds;
	}

	/**
	 * Rounds twice, first to seconds and then to minutes: 89,600 ms rounds to 90 s, which is 1.5
	 * minutes, and 0.5 is not above rate, so the result is 1.
	 */
	private static long toMinutes(long mills) {
		long minutes = toSeconds(mills) / 60;
		double minutesDecimal = (double) toSeconds(mills) / (double) 60
				- minutes;
		if (minutesDecimal > DateUtil.rate) {
			return minutes + 1;
		}
		return minutes;
	}

	private static long toHours(long mills) {
		long hours = toMinutes(mills) / 60;
		double hoursDecimal = (double) toMinutes(mills) / (double) 60 - hours;
		if (hoursDecimal > DateUtil.rate) {
			return hours + 1;
		}
		return hours;
	}

	private static long toDays(long mills) {
		long days = toHours(mills) / 24;
		double daysDecimal = (double) toHours(mills) / (double) 24 - days;
		if (daysDecimal > DateUtil.rate) {
			return days + 1;
		}
		return days;
	}

	private static long toMonths(long mills) {
		long months = toDays(mills) / 30;
		double monthsDecimal = (double) toDays(mills) / (double) 30  - months;
		if (monthsDecimal > DateUtil.rate) {
			return months + 1;
		}
		return months;
	}

	private static long toYears(long mills) {
		long years = toMonths(mills) / 12;
		double yearsDecimal = (double) toMonths(mills) / (double) 12  - years;
		if (yearsDecimal > DateUtil.rate) {
			return years + 1;
		}
		return years;
	}

	public static String format(Context context, Date date) {
		if (date == null)
			return null;

		String sec = context.getResources().getString(
				R.string.relative_time_second_ago);
		String min = context.getResources().getString(
				R.string.relative_time_minute_ago);
		String hour = context.getResources().getString(
				R.string.relative_time_hour_ago);
		String yesterday = context.getResources().getString(
				R.string.relative_time_yesterday);
		String day = context.getResources().getString(
				R.string.relative_time_day_ago);
		String month = context.getResources().getString(
				R.string.relative_time_month_ago);
		String year = context.getResources().getString(
				R.string.relative_time_year_ago);

		Date now = new Date();

		long targetTime = date.getTime();
		long time = now.getTime() - targetTime;
		// A future date makes time negative and lands here, where the floored seconds are not
		// positive, so it is shown as "1" second.
		if (time < ONE_MINUTE) {
			long seconds = toSecondsIgnoreDecimal(time);
			return (seconds > 0 ? seconds : 1) + sec;
		} else if (time < 45 * ONE_MINUTE) {
			long minutes = toMinutesIgnoreDecimal(time);
			return (minutes > 0 ? minutes : 1) + min;
		} else if (time < ONE_DAY) {
			long hours = toHoursIgnoreDecimal(time);
			return (hours > 0 ? hours : 1) + hour;
		} else if (time < 2 * ONE_DAY) {
			return yesterday;
		} else if (time < 3 * 10 * ONE_DAY) {
			long days = toDaysIgnoreDecimal(time);
			return (days > 0 ? days : 1) + day;
		} else if (time < 12 * 28 * 1 * ONE_DAY) {
			long months = toMonthsIgnoreDecimal(time);
			return (months > 0 ? months : 1) + month;
		} else {
			long years = toYearsIgnoreDecimal(time);
			return (years > 0 ? years : 1) + year;
		}
	}
}
