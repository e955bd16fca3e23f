/*
 * Copies the stored login details into Crashlytics so that crash reports carry them.
 * updateUserInfo reads the user name, active account and user id from UserInfoPrefs and puts a
 * fallback in place of any empty value. The name becomes the Crashlytics user id and the account
 * becomes the "Tenant" custom key, both Base64-encoded; the user id is stored as-is under
 * "UserId". Nothing changes in Crashlytics until updateUserInfo is called again.
 */
package com.jalvovel.zenvovia.utility;

import android.text.TextUtils;
import android.util.Base64;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

/**
 * Exception report
 */
public class CrashReporter {
    //Exception reported static information
    private static final String UNKNOWN_TENANT = "UNKNOWN_TENANT";
    private static final String USER_NAME_UN_LOGIN = "UNLOGIN";

    private static void updateTenant(String tenant) {
        String realTenant;
        if (TextUtils.isEmpty(tenant)) {
            realTenant = UNKNOWN_TENANT;
        } else {
            realTenant = tenant;
        }

        // Base64.DEFAULT wraps long output and ends it with a newline, so the stored key includes
        // that newline.
        String encodedTenant = Base64.encodeToString(realTenant.getBytes(), Base64.DEFAULT);
        FirebaseCrashlytics.getInstance().setCustomKey("Tenant", encodedTenant);
    }

    public static void updateUserInfo() {
        updateUserName(UserInfoPrefs.instance().getUserName());

        updateTenant(UserInfoPrefs.instance().getActiveAccount());

        String userId = UserInfoPrefs.instance().getUserId();
        String realUserId;
        // TextUtils.isEmpty is true for both null and "", so either case becomes "unknown".
        if (TextUtils.isEmpty(userId)) {
            realUserId = "unknown";
        } else {
            realUserId = userId;
        }
        FirebaseCrashlytics.getInstance().setCustomKey("UserId", realUserId);
    }

    private static void updateUserName(String userName) {
        String realUserName;
        if (TextUtils.isEmpty(userName)) {
            realUserName = USER_NAME_UN_LOGIN;
        } else {
            realUserName = userName;
        }

        String encodedUserName = Base64.encodeToString(realUserName.getBytes(), Base64.DEFAULT);
        FirebaseCrashlytics.getInstance().setUserId(encodedUserName);
    }
}
