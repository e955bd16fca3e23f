/*
 * Serializable value holder for a notification check: a push handle string, the app version and an
 * integer platform code, set in the constructor and changeable through setters.
 */
package com.jalvovel.zenvovia.business.datamodel;

import java.io.Serializable;

public class NotificationCheckRequest implements Serializable {
    private String PNSHandle;
    private String AppVersion;
    private  int Platform;

    public NotificationCheckRequest(String pNSHandle,String appVersion,int platform){
        this.PNSHandle = pNSHandle;
        this.AppVersion = appVersion;
        this.Platform = platform;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public String getPNSHandle() {
        return PNSHandle;
    }

    public int getPlatform() {
        return Platform;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public void setPNSHandle(String PNSHandle) {
        this.PNSHandle = PNSHandle;
    }

    public void setPlatform(int platform) {
        Platform = platform;
    }
}
