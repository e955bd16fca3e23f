/*
 * Holds an Activity to check and request Android runtime permissions through the AndroidX compat
 * helpers. Request results come back to that Activity's permission callback with the request code
 * passed in.
 */
package com.zenvovia.common.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionsChecker {
    private Activity mActivity;

    final static public int PERMISSION_REQUEST_CONTACTS = 999;

    public PermissionsChecker(Activity activity) {
        mActivity =activity;
    }

    /**
     * True only when the permission is currently denied, and false when it is granted.
     */
    public boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_DENIED;
    }

    public void requestPermissions(String[] permissions, int requestContacts) {
        androidx.core.app.ActivityCompat.requestPermissions(mActivity, permissions, requestContacts);
    }

}
