/*
 * Holds a set of app settings as plain fields, each with one getter and one setter, and with no
 * checks, conversions or links between fields. Values are stored exactly as given, so the code
 * that reads them decides what units, colours or blob ids mean.
 */
package com.jalvovel.zenvovia.repository.userinfo;

public class EntityAndroidAppSettings {
    /**
     * The interval count and its unit are stored apart from CheckInIntervalTimeSeconds. For
     * example, setCheckInIntervalTime(5) leaves getCheckInIntervalTimeSeconds() unchanged, so
     * callers must keep the two in step themselves.
     */
    private long CheckInIntervalTime;
    private long CheckInIntervalTimeUnit;
    private String customBackgroundImageBlobId;
    private String customLogoBlobId;
    /**
     * Most field names begin with a capital letter. A reflection-based mapper such as Gson would
     * use these exact names as keys, so renaming a field changes what it reads or writes.
     */
    private boolean Enable;

    /**
     * Every boolean here starts as false, so a new instance reports Enable and each Can flag as
     * off until a setter or a mapper sets it.
     */
    private boolean CanUsePasscode;
    private boolean CanRememberMe;
    private long RememberMeTimeout;
    /**
     * This unit is an int while CheckInIntervalTimeUnit is a long, so copying that value into this
     * field needs a narrowing cast.
     */
    private int RememberMeTimeoutUnit;
    private long CheckInIntervalTimeSeconds;

    private boolean CanAnnotations;
    private boolean CanAskExpert;

    private boolean CanEmail;
    private boolean CanHistory;
    private boolean CanOpenWith;
    private boolean CanPrint;
    private boolean CanReview;

    private boolean CanSeismicEmail;
    /**
     * Kept as a raw string with no format check; an empty or malformed value is stored unchanged.
     */
    private String secondaryColor;

    public long getCheckInIntervalTime() {
        return CheckInIntervalTime;
    }

    public long getCheckInIntervalTimeSeconds() {
        return CheckInIntervalTimeSeconds;
    }

    public long getCheckInIntervalTimeUnit() {
        return CheckInIntervalTimeUnit;
    }

    public String getCustomBackgroundImageBlobId() {
        return customBackgroundImageBlobId;
    }

    public String getCustomLogoBlobId() {
        return customLogoBlobId;
    }

    public long getRememberMeTimeout() {
        return RememberMeTimeout;
    }

    public int getRememberMeTimeoutUnit() {
        return RememberMeTimeoutUnit;
    }

    public String getSecondaryColor() {
        return secondaryColor;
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

    public boolean isEnable() {
        return Enable;
    }

    /**
     * Each parameter name differs from its field only in case, so these setters assign without
     * this. If a parameter were given the field's exact name, the line would assign the parameter
     * to itself and leave the field unchanged.
     */
    public void setCanAnnotations(boolean canAnnotations) {
        CanAnnotations = canAnnotations;
    }

    public void setCanAskExpert(boolean canAskExpert) {
        CanAskExpert = canAskExpert;
    }

    public void setCanEmail(boolean canEmail) {
        CanEmail = canEmail;
    }

    public void setCanHistory(boolean canHistory) {
        CanHistory = canHistory;
    }

    public void setCanOpenWith(boolean canOpenWith) {
        CanOpenWith = canOpenWith;
    }

    public void setCanPrint(boolean canPrint) {
        CanPrint = canPrint;
    }

    public void setCanRememberMe(boolean canRememberMe) {
        CanRememberMe = canRememberMe;
    }

    public void setCanReview(boolean canReview) {
        CanReview = canReview;
    }

    public void setCanSeismicEmail(boolean canSeismicEmail) {
        CanSeismicEmail = canSeismicEmail;
    }

    public void setCanUsePasscode(boolean canUsePasscode) {
        CanUsePasscode = canUsePasscode;
    }

    public void setCheckInIntervalTime(long checkInIntervalTime) {
        CheckInIntervalTime = checkInIntervalTime;
    }

    public void setCheckInIntervalTimeSeconds(long checkInIntervalTimeSeconds) {
        CheckInIntervalTimeSeconds = checkInIntervalTimeSeconds;
    }

    public void setCheckInIntervalTimeUnit(long checkInIntervalTimeUnit) {
        CheckInIntervalTimeUnit = checkInIntervalTimeUnit;
    }

    public void setCustomBackgroundImageBlobId(String customBackgroundImageBlobId) {
        this.customBackgroundImageBlobId = customBackgroundImageBlobId;
    }

    public void setCustomLogoBlobId(String customLogoBlobId) {
        this.customLogoBlobId = customLogoBlobId;
    }

    public void setEnable(boolean enable) {
        Enable = enable;
    }

    public void setRememberMeTimeout(long rememberMeTimeout) {
        RememberMeTimeout = rememberMeTimeout;
    }

    public void setRememberMeTimeoutUnit(int rememberMeTimeoutUnit) {
        RememberMeTimeoutUnit = rememberMeTimeoutUnit;
    }

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }
}
