/*
 * Serializable data holder for one report record: tracking id, tenant, user id, push handle,
 * exception title and stack trace, creation time, and a boolean notification setting. Every field
 * is reached only through plain getters and setters with no checks, so any value, including null
 * for the strings, is stored as given.
 */
package com.jalvovel.zenvovia.repository.setting;

import java.io.Serializable;

public class Attachment implements Serializable {
    private String TrackingId;
    private String Tenant;
    private String UserId;
    private String PnsHandle;
    private String ExceptionStackTrace;
    private String ExceptionTitle;
    /**
     * Kept as a plain string; no date format is enforced here.
     */
    private String CreateTime;
    /**
     * Defaults to false until a caller sets it.
     */
    private boolean OSNotificationSetting;

    public String getTrackingId() {
        return TrackingId;
    }

    public void setTrackingId(String trackingId) {
        TrackingId = trackingId;
    }

    public String getTenant() {
        return Tenant;
    }

    public void setTenant(String tenant) {
        Tenant = tenant;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getPnsHandle() {
        return PnsHandle;
    }

    public void setPnsHandle(String pnsHandle) {
        PnsHandle = pnsHandle;
    }

    public String getExceptionStackTrace() {
        return ExceptionStackTrace;
    }

    public void setExceptionStackTrace(String exceptionStackTrace) {
        ExceptionStackTrace = exceptionStackTrace;
    }

    public String getExceptionTitle() {
        return ExceptionTitle;
    }

    public void setExceptionTitle(String exceptionTitle) {
        ExceptionTitle = exceptionTitle;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * Unlike the other accessors this boolean reader uses a get prefix, so code that finds
     * properties by accessor name sees it as getOSNotificationSetting.
     */
    public boolean getOSNotificationSetting() {
        return OSNotificationSetting;
    }

    public void setOSNotificationSetting(boolean OSNotificationSetting) {
        this.OSNotificationSetting = OSNotificationSetting;
    }
}
