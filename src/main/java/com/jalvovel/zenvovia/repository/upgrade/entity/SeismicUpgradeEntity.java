/*
 * Carries one upgrade-policy exchange as plain string fields with getters and setters and no
 * logic. The first six fields mirror the keys that RepoSeismicUpgrade puts in the request body,
 * and the other four are not part of that body. SeismicUpgradeApi passes this class as the
 * response type, so if the response is parsed with Gson's default settings, fields match JSON keys
 * by name and renaming one changes which key it reads.
 */
package com.jalvovel.zenvovia.repository.upgrade.entity;

import java.io.Serializable;

public class SeismicUpgradeEntity implements Serializable {
    /**
     * Any field missing from the response stays null, because the class sets no initial values.
     * Callers reading policy or url must allow for that.
     */
    private String platform;
    private String tenant;
    private String version;
    private String versionCode;
    private String osVersion;
    private String deviceModel;
    private String policy;
    private String message;
    private String url;
    private String currentVersion;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getMessage() {
        return message;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPolicy() {
        return policy;
    }

    public String getTenant() {
        return tenant;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
