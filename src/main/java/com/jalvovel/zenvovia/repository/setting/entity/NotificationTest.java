/*
 * Serializable result of sending a test notification, pairing a tracking id with whether the send
 * succeeded; the flag defaults to false.
 */
package com.jalvovel.zenvovia.repository.setting.entity;

import java.io.Serializable;

public class NotificationTest implements Serializable {

    private String TrackingId;
    private boolean IsSendingSuccessful;


    public String getTrackingId() {
        return TrackingId;
    }

    public boolean isSendingSuccessful() {
        return IsSendingSuccessful;
    }

    public void setSendingSuccessful(boolean sendingSuccessful) {
        IsSendingSuccessful = sendingSuccessful;
    }

    public void setTrackingId(String trackingId) {
        TrackingId = trackingId;
    }
}
