/*
 * Turns a date string into text with the caller's formatter, and returns an empty string for null
 * or empty input.
 */
package com.zenvovia.common.utility;

import android.text.TextUtils;

import com.zenvovia.common.util.TimeUtils;
import com.jalvovel.zenvovia.foundation.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUseCase {
    public String invoke(String dateStr, SimpleDateFormat  simpleDateFormat){
        if(!TextUtils.isEmpty(dateStr)){
            // The parser depends on the content: a string containing the text Date goes to
            // DateUtil, any other string goes to TimeUtils.
            Date targetDate = dateStr.contains("Date") ? DateUtil.dateFromServerSideDateStr(dateStr) : TimeUtils.getModifiedDateByUTC(dateStr);
            return simpleDateFormat.format(targetDate);
        }else{ return ""; }
    }
}
