/*
 * Time units coded 0 (Second) to 6 (Year); valueOf(int) returns null outside that range. The name
 * clashes with java.util.concurrent.TimeUnit, so code that imports both must qualify one of them.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting;

public enum TimeUnit {
    Second(0),
    Minute(1),
    Hour(2),
    Day(3),
    Week(4),
    Month(5),
    Year(6);

    private int value;


    TimeUnit(int val) {
        this.value = val;
    }


    public static TimeUnit valueOf(int val) {
        for (TimeUnit theType : TimeUnit.values()) {
            if (val == theType.value) {
                return theType;
            }
        }
        return null;
    }
}
