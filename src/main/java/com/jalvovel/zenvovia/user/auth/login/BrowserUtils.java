/*
 * Holds the Android package names of two browser apps as shared string constants.
 */
package com.jalvovel.zenvovia.user.auth.login;

public class BrowserUtils {
    public static final String chromeAppPackage = "com.android.chrome";
    public static final String edgeAppPackage = "com.microsoft.emmx";

}
