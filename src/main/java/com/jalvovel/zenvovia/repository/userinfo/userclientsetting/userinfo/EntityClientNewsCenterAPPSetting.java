/*
 * Carries an app's news center settings as five mutable values: a name, an enable flag, a
 * last-modify date, a logo blob id and a highlight color. Each setter stores its value as given,
 * and each getter returns it with no checks or conversion.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo;

import java.io.Serializable;

public class EntityClientNewsCenterAPPSetting implements Serializable {
    private String AppName;
    /**
     * Defaults to false until setIsEnableNewsCenter runs; its getter carries the is prefix, giving
     * isIsEnableNewsCenter.
     */
    private boolean IsEnableNewsCenter;
    /**
     * Kept as a raw string; nothing here parses or checks its format.
     */
    private String LastModifyDate;
    private String LogoBlobId;
    private String PrimaryHighlightColor;

    public String getAppName() {
        return AppName;
    }

    public String getLastModifyDate() {
        return LastModifyDate;
    }

    public String getLogoBlobId() {
        return LogoBlobId;
    }

    public String getPrimaryHighlightColor() {
        return PrimaryHighlightColor;
    }

    public boolean isIsEnableNewsCenter() {
        return IsEnableNewsCenter;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public void setIsEnableNewsCenter(boolean isEnableNewsCenter) {
        IsEnableNewsCenter = isEnableNewsCenter;
    }

    public void setLastModifyDate(String lastModifyDate) {
        LastModifyDate = lastModifyDate;
    }

    public void setLogoBlobId(String logoBlobId) {
        LogoBlobId = logoBlobId;
    }

    public void setPrimaryHighlightColor(String primaryHighlightColor) {
        PrimaryHighlightColor = primaryHighlightColor;
    }
}
