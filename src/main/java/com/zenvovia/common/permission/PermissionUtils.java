/*
 * Requests one runtime permission at a time through RxPermissions and routes the result to a
 * RequestPermissionCallback, which names the permission and receives granted or denied. The
 * storage and call-phone helpers wrap the caller's callbacks in StoragePermissionCallback or
 * CallPhonePermissionCallback and hand them to actionWithPermission; the two-argument forms pass
 * no denial callback. isWriteStoragePermissionGranted checks the current grant without prompting.
 */
package com.zenvovia.common.permission;

import android.app.Activity;

import com.jalvovel.zenvovia.foundation.AppContext;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionUtils {

    /**
     * Returns silently for a null or finishing activity or a null callback. requestEach emits one
     * Permission per requested name, here one. A grant calls granted. A refusal where a rationale
     * should be shown calls denied(false). A refusal without a rationale, as after the user picks
     * never ask again, calls denied(true).
     */
    public static void actionWithPermission(final Activity activity, final RequestPermissionCallback callback) {
        if (activity==null||activity.isFinishing() || callback==null) {
            return;
        }

        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .requestEach(callback.permission())
                .subscribe(new Consumer<Permission>() {
                   @Override
                   public void accept(Permission permission) throws Exception {
                       if (permission.granted) {
                           callback.granted();
                       } else if (permission.shouldShowRequestPermissionRationale) {
                           callback.denied(false);
                       } else {
                           callback.denied(true);
                       }
                   }
                });
    }

    public static void actionWithStoragePerm(final Activity activity, PermissionCallback permissionCallback) {
        // The wrapper constructor throws IllegalArgumentException for a null activity or callback.
        // It does so before actionWithPermission's own null check could return quietly.
        StoragePermissionCallback storagePermissionCallback = new StoragePermissionCallback(activity, permissionCallback, null);
        actionWithPermission(activity, storagePermissionCallback);
    }

    public static void actionWithStoragePerm(final Activity activity, PermissionCallback permissionCallback, PermissionDeniedCallback permissionDeniedCallback) {
        StoragePermissionCallback storagePermissionCallback = new StoragePermissionCallback(activity, permissionCallback, permissionDeniedCallback);
        actionWithPermission(activity, storagePermissionCallback);
    }

    public static boolean isWriteStoragePermissionGranted() {
        // This only asks the package manager and never prompts; 0 is the value of
        // PackageManager.PERMISSION_GRANTED.
        return AppContext.instance().getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", AppContext.getPackageInfo().packageName) == 0;
    }

    public static void actionWithCallPhonePerm(Activity activity, PermissionCallback permissionCallback) {
        // Same constructor rule as the storage helpers: a null activity or permissionCallback
        // throws here.
        CallPhonePermissionCallback callPhonePermissionCallback = new CallPhonePermissionCallback(activity, permissionCallback, null);
        actionWithPermission(activity, callPhonePermissionCallback);
    }

    public static void actionWithCallPhonePerm(Activity activity, PermissionCallback permissionCallback, PermissionDeniedCallback permissionDeniedCallback) {
        CallPhonePermissionCallback callPhonePermissionCallback = new CallPhonePermissionCallback(activity, permissionCallback, permissionDeniedCallback);
        actionWithPermission(activity, callPhonePermissionCallback);
    }
}
