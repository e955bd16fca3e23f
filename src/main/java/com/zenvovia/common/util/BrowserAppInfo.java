package com.zenvovia.common.util;

/**
 * A browser app installed on the device: its package, its browser activity and its label.
 */
public class BrowserAppInfo {
    private final String packageName;
    /**
     * Together with the package, names the browser activity to start.
     */
    private final String className;
    private final String appName;

    public BrowserAppInfo(String packageName, String className, String appName) {
        this.packageName = packageName;
        this.className = className;
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    public String getAppName() {
        return appName;
    }
}
