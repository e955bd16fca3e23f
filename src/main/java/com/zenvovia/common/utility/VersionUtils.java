/*
 * Reads the app's version name and code from the package manager and the OS release string from
 * Build, with fallbacks when the package can't be read.
 */
package com.zenvovia.common.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Versions of the app and of the OS.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 request only the basic package information, which includes the version fields.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /** The app's version name, or "" if the package can not be read. */
    public static String getVersionName(Context context) {
        try {
            return packageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The app's version code, or 0 if the package can not be read. */
    public static long getVersionCode(Context context) {
        try {
            PackageInfo info = packageInfo(context);
            // From API 28 the long version code is read; older systems only offer the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return info.getLongVersionCode();
            }
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
