/*
 * Period kinds that JetDateUtil.getTimeSpan turns into date ranges, each carrying a fixed int code
 * from 1 to 9 through getValue.
 */
package com.jalvovel.zenvovia.repository.topperformer;

public enum  TimeTypeEnum{
    Year(1),
    HalfYear(2),
    Quarter(3),
    Month(4),
    Week(5),
    Last7Days(6),
    Last30Days(7),
    Last90Days(8),
    Day(9);
    private int mValue;
    TimeTypeEnum(int value){
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
