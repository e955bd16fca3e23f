/*
 * Holds per-app permission flags and timing values as plain mutable fields, read through is- and
 * get- accessors and written through matching setters. Nothing is computed or checked here: each
 * setter stores its argument exactly as given, and each getter returns its stored field. A value
 * that has not been set reads as false or 0. No accessor converts between the interval, seconds
 * and unit fields.
 */
package com.jalvovel.zenvovia.business;

public class AppSettings {
    /**
     * Each Can flag below starts false, so a feature stays off until its setter is called with
     * true.
     */
    private boolean CanAnnotations;
    private boolean CanAskExpert;
    private boolean CanEmail;
    private boolean CanHistory;
    private boolean CanOpenWith;
    private boolean CanPrint;
    private boolean CanRememberMe;
    private boolean CanReview;
    private boolean CanSeismicEmail;

    private boolean CanUsePasscode;

    /**
     * Timing values start at 0 and accept any long, zero and negative included, since no setter
     * checks the range.
     */
    private long CheckInIntervalTime;
    private long checkInIntervalTime;
    private long CheckInIntervalTimeSeconds;
    private long CheckInIntervalTimeUnit;
    private boolean Enable;

    private long RememberMeTimeout;

    /**
     * Returns the lower-case checkInIntervalTime, which is the field written by
     * setCheckInIntervalTime; names that differ only in case are distinct Java fields.
     */
    public long getCheckInIntervalTime() {
        return checkInIntervalTime;
    }

    public long getCheckInIntervalTimeSeconds() {
        return CheckInIntervalTimeSeconds;
    }

    public long getCheckInIntervalTimeUnit() {
        return CheckInIntervalTimeUnit;
    }

    public long getRememberMeTimeout() {
        return RememberMeTimeout;
    }


    public boolean isCanAnnotations() {
        return CanAnnotations;
    }

    public boolean isCanAskExpert() {
        return CanAskExpert;
    }

    public boolean isCanEmail() {
        return CanEmail;
    }

    public boolean isCanHistory() {
        return CanHistory;
    }

    public boolean isCanOpenWith() {
        return CanOpenWith;
    }

    public boolean isCanPrint() {
        return CanPrint;
    }

    public boolean isCanRememberMe() {
        return CanRememberMe;
    }

    public boolean isCanReview() {
        return CanReview;
    }

    public boolean isCanSeismicEmail() {
        return CanSeismicEmail;
    }


    public boolean isCanUsePasscode() {
        return CanUsePasscode;
    }

    /**
     * Enable starts false like the Can flags and changes only through setEnable.
     */
    public boolean isEnable() {
        return Enable;
    }


    public void setCanAnnotations(boolean canAnnotations) {
        this.CanAnnotations = canAnnotations;
    }

    public void setCanAskExpert(boolean canAskExpert) {
        this.CanAskExpert = canAskExpert;
    }

    public void setCanEmail(boolean canEmail) {
        this.CanEmail = canEmail;
    }

    public void setCanHistory(boolean canHistory) {
        this.CanHistory = canHistory;
    }

    public void setCanOpenWith(boolean canOpenWith) {
        this.CanOpenWith = canOpenWith;
    }

    public void setCanPrint(boolean canPrint) {
        this.CanPrint = canPrint;
    }

    public void setCanRememberMe(boolean canRememberMe) {
        this.CanRememberMe = canRememberMe;
    }

    public void setCanReview(boolean canReview) {
        this.CanReview = canReview;
    }

    public void setCanSeismicEmail(boolean canSeismicEmail) {
        CanSeismicEmail = canSeismicEmail;
    }

    public void setCanUsePasscode(boolean canUsePasscode) {
        this.CanUsePasscode = canUsePasscode;
    }

    public void setCheckInIntervalTime(long checkInIntervalTime) {
        this.checkInIntervalTime = checkInIntervalTime;
    }

    public void setCheckInIntervalTimeSeconds(long checkInIntervalTimeSeconds) {
        CheckInIntervalTimeSeconds = checkInIntervalTimeSeconds;
    }

    public void setCheckInIntervalTimeUnit(long checkInIntervalTimeUnit) {
        CheckInIntervalTimeUnit = checkInIntervalTimeUnit;
    }

    public void setEnable(boolean enable) {
        Enable = enable;
    }

    /**
     * Stores the timeout exactly as passed; this class does not fix the time unit that callers
     * use.
     */
    public void setRememberMeTimeout(long rememberMeTimeout) {
        this.RememberMeTimeout = rememberMeTimeout;
    }

}
