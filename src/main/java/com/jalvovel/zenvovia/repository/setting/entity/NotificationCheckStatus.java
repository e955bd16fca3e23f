/*
 * Serializable holder for the result of a notification readiness check: device registration and
 * tenant-switch flags, the user's NotificationState, a tracking id, and whether a test
 * notification should be sent. Callers fill and read it only through plain getters and setters.
 * The flags start false and the object fields start null until set.
 */
package com.jalvovel.zenvovia.repository.setting.entity;

import java.io.Serializable;

public class NotificationCheckStatus implements Serializable {

    private boolean IsDeviceRegisterReady;
    private boolean IsTenantSwitchEnabled;
    /**
     * NotificationState compares by value through its own equals, so two statuses' user settings
     * can be compared field by field rather than by identity.
     */
    private NotificationState UserSetting;

    private String TrackingId;

    private boolean IsNeedToSendTestNotification;

    public String getTrackingId() {
        return TrackingId;
    }

    public NotificationState getUserSetting() {
        return UserSetting;
    }

    public boolean isDeviceRegisterReady() {
        return IsDeviceRegisterReady;
    }

    public void setDeviceRegisterReady(boolean deviceRegisterReady) {
        IsDeviceRegisterReady = deviceRegisterReady;
    }

    public boolean isNeedToSendTestNotification() {
        return IsNeedToSendTestNotification;
    }

    public void setNeedToSendTestNotification(boolean needToSendTestNotification) {
        IsNeedToSendTestNotification = needToSendTestNotification;
    }

    public boolean isTenantSwitchEnabled() {
        return IsTenantSwitchEnabled;
    }

    public void setTenantSwitchEnabled(boolean tenantSwitchEnabled) {
        IsTenantSwitchEnabled = tenantSwitchEnabled;
    }

    public void setTrackingId(String trackingId) {
        TrackingId = trackingId;
    }

    public void setUserSetting(NotificationState userSetting) {
        UserSetting = userSetting;
    }
}
