/*
 * Holds a time span split into days, hours, minutes and seconds, plus separate millisecond and
 * tick counts. Each field is stored on its own: no method derives one from another or checks that
 * they agree, and each reads 0 when absent.
 */
package com.jalvovel.zenvovia.repository.engagement.entity;

public class EntityReminderTimeSpan {
    private int Days;
    private int Hours;
    /**
     * Milliseconds and Ticks are long while the other parts are int, so only these two can hold
     * values beyond the int range.
     */
    private long Milliseconds;
    private int Minutes;
    private int Seconds;
    private long Ticks;

    public int getDays() {
        return Days;
    }

    public int getHours() {
        return Hours;
    }

    public long getMilliseconds() {
        return Milliseconds;
    }

    public int getMinutes() {
        return Minutes;
    }

    public int getSeconds() {
        return Seconds;
    }

    public long getTicks() {
        return Ticks;
    }

    public void setDays(int days) {
        Days = days;
    }

    public void setHours(int hours) {
        Hours = hours;
    }

    public void setMilliseconds(long milliseconds) {
        Milliseconds = milliseconds;
    }

    public void setMinutes(int minutes) {
        Minutes = minutes;
    }

    public void setSeconds(int seconds) {
        Seconds = seconds;
    }

    public void setTicks(long ticks) {
        Ticks = ticks;
    }
}
