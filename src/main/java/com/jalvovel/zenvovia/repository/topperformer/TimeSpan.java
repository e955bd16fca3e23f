/*
 * Pair of public dates, set by JetDateUtil, that format to yyyy-MM-dd strings in the default
 * locale, dropping the time of day.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeSpan{
    public Date startDate;
    public Date endDate;
    public String getEndDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(endDate);
    }

    public String getStartDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(startDate);
    }

    @Override
    public String toString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Joins both dates with a spaced hyphen. A null in either field makes the format call
        // throw.
        return String.format("%s - %s",sdf.format(startDate), sdf.format(endDate));
    }
}
