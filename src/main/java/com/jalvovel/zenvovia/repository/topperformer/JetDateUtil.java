/*
 * Turns a reference date and a period kind into a TimeSpan with start and end dates. The span is
 * either a calendar period that contains the date (year, half-year, quarter, month, or a
 * Monday-to-Sunday week) or a window that ends on the date and reaches 7, 30 or 90 days back.
 * getTimeSpan picks the method from a TimeTypeEnum. Every method loads the date into one shared
 * static Calendar and then moves only its date fields, so results keep the input's time of day.
 * For example, a month span from the 15th at 14:30 runs from the 1st at 14:30 to the last day at
 * 14:30.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class JetDateUtil {

    /**
     * Shared by all methods, each of which resets it with setTime and then changes its fields, so
     * calls must not overlap across threads. Its first day of week stays Monday after any
     * getWeekTimeSpan call.
     */
    static Calendar calendar = Calendar.getInstance(Locale.CHINESE);

    public static TimeSpan getHalfYearTimeSpan(Date date){
        calendar.setTime(date);
        TimeSpan timeSpan = new TimeSpan();
        // Calendar months are 0-based, hence the +1. For a day in May, MONTH gives 4, month
        // becomes 5, and the range runs from the first of January to the 30th of June.
        int month = calendar.get(Calendar.MONTH);
        month = month+1;
        if (month>=1 && month<=6){
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            timeSpan.startDate = calendar.getTime();

            // The day is already 1 here, so switching to June cannot roll over into July, and
            // getActualMaximum then gives 30.
            calendar.set(Calendar.MONTH, Calendar.JUNE);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            timeSpan.endDate = calendar.getTime();

        }else {
            calendar.set(Calendar.MONTH, Calendar.JULY);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            timeSpan.startDate = calendar.getTime();

            calendar.set(Calendar.MONTH, Calendar.DECEMBER);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            timeSpan.endDate = calendar.getTime();
        }
        return timeSpan;
    }

    public static TimeSpan getLast30DaysTimeSpan(Date date){
        calendar.setTime(date);
        TimeSpan timeSpan = new TimeSpan();
        timeSpan.endDate = calendar.getTime();
        // Moves back 30 days from the end, so day 31 of a 31-day month gives day 1 of that month
        // as the start. The end is the input instant itself.
        calendar.add(Calendar.DAY_OF_MONTH,-30);
        timeSpan.startDate = calendar.getTime();
        return timeSpan;
    }

    public static TimeSpan getLast7DaysTimeSpan(Date date){
        calendar.setTime(date);
        TimeSpan timeSpan = new TimeSpan();
        timeSpan.endDate = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH,-7);
        timeSpan.startDate = calendar.getTime();
        return timeSpan;
    }

    public static TimeSpan getLast90DaysTimeSpan(Date date){
        calendar.setTime(date);
        TimeSpan timeSpan = new TimeSpan();
        timeSpan.endDate = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH,-90);
        timeSpan.startDate = calendar.getTime();
        return timeSpan;
    }

    public static TimeSpan getMonthTimeSpan(Date date){
        calendar.setTime(date);
        TimeSpan timeSpan = new TimeSpan();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        timeSpan.startDate = calendar.getTime();

        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        timeSpan.endDate = calendar.getTime();
        return timeSpan;
    }

    public static TimeSpan getQuarterTimeSpan(Date date){
        calendar.setTime(date);
        TimeSpan timeSpan = new TimeSpan();
        // Same 0-based month adjustment as the half-year case. Each branch covers three months;
        // for example, month 8 falls in 7..9 and gives the first of July to the 30th of September.
        int month = calendar.get(Calendar.MONTH);
        month=month+1;
        if (month >= 1 && month <=3){

            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            timeSpan.startDate = calendar.getTime();

            calendar.set(Calendar.MONTH, Calendar.MARCH);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            timeSpan.endDate = calendar.getTime();
        }else if (month >=4 && month <=6){
            calendar.set(Calendar.MONTH, Calendar.APRIL);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            timeSpan.startDate = calendar.getTime();

            calendar.set(Calendar.MONTH, Calendar.JUNE);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            timeSpan.endDate = calendar.getTime();
        }else if (month >=7 && month <= 9){
            calendar.set(Calendar.MONTH, Calendar.JULY);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            timeSpan.startDate = calendar.getTime();

            calendar.set(Calendar.MONTH, Calendar.SEPTEMBER);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            timeSpan.endDate = calendar.getTime();
        }else if (month >=10 && month <=12){
            calendar.set(Calendar.MONTH, Calendar.OCTOBER);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            timeSpan.startDate = calendar.getTime();

            calendar.set(Calendar.MONTH, Calendar.DECEMBER);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            timeSpan.endDate = calendar.getTime();
        }
        return timeSpan;
    }
    /**
     * Switching on a null timeType throws NullPointerException. Day has no case, so it, like any
     * other unmatched value, reaches the year span after the switch.
     */
    public static TimeSpan getTimeSpan(Date date, TimeTypeEnum timeType){
        switch (timeType){
            case Year:
                return getYearTimeSpan(date);

            case Month:
                return getMonthTimeSpan(date);
            case Quarter:
                return getQuarterTimeSpan(date);
            case Week:
                return getWeekTimeSpan(date);
            case HalfYear:
                return getHalfYearTimeSpan(date);
            case Last30Days:

                return getLast30DaysTimeSpan(date);
            case Last7Days:

                return getLast7DaysTimeSpan(date);
            case Last90Days:
                return getLast90DaysTimeSpan(date);
        }
        return getYearTimeSpan(date);
    }

    /**
     * Moves to Monday of the current Calendar week, then adds six days; weeks start on Monday,
     * so a Sunday belongs to the week that ends on it.
     */
    public static TimeSpan getWeekTimeSpan(Date date){
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        TimeSpan timeSpan = new TimeSpan();
        // For a Wednesday the 13th this gives Monday the 11th, and adding six days gives Sunday
        // the 17th.
        calendar.set( Calendar.DAY_OF_WEEK, Calendar.MONDAY );
        timeSpan.startDate = calendar.getTime();

        calendar.add( Calendar.DAY_OF_WEEK, 6 );
        timeSpan.endDate = calendar.getTime();
        return timeSpan;
    }

    public static TimeSpan getYearTimeSpan(Date date){
        calendar.setTime(date);
        TimeSpan timeSpan = new TimeSpan();

        // The start is the first of January of the given date's year.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMinimum(Calendar.DAY_OF_YEAR));
        timeSpan.startDate = calendar.getTime();

        // getActualMaximum of DAY_OF_YEAR is 365, or 366 in a leap year, so the end is the 31st of
        // December either way, at the input's time of day.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        timeSpan.endDate = calendar.getTime();
        return timeSpan;
    }
}
