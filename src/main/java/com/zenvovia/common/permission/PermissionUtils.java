package com.zenvovia.common.permission;

import android.app.Activity;

import com.jalvovel.zenvovia.foundation.AppContext;

import f.l.a.a;
import f.l.a.b;

import io.reactivex.functions.Consumer;

public class PermissionUtils {

    /**
     * Does nothing when the activity is null or finishing or the callback is null, so callers get
     * neither granted nor denied.
     */
    public static void actionWithPermission(final Activity activity, final RequestPermissionCallback callback) {
        if (activity==null||activity.isFinishing() || callback==null) {
            return;
        }

        b rxPermissions = new b(activity);
        rxPermissions
                .l(callback.permission())
                .subscribe(new Consumer<a>() {
                   @Override
                   public void accept(a permission) throws Exception {
                       // Three outcomes: granted; denied but can ask again (neverAsk false);
                       // denied with no further prompt (neverAsk true).
                       if (permission.b) {
                           callback.granted();
                       } else if (permission.c) {
                           callback.denied(false);
                       } else {
                           callback.denied(true);
                       }
                   }
                });
    }

    public static void actionWithStoragePerm(final Activity activity, PermissionCallback permissionCallback) {
        StoragePermissionCallback storagePermissionCallback = new StoragePermissionCallback(activity, permissionCallback, null);
        actionWithPermission(activity, storagePermissionCallback);
    }

    public static void actionWithStoragePerm(final Activity activity, PermissionCallback permissionCallback, PermissionDeniedCallback permissionDeniedCallback) {
        StoragePermissionCallback storagePermissionCallback = new StoragePermissionCallback(activity, permissionCallback, permissionDeniedCallback);
        actionWithPermission(activity, storagePermissionCallback);
    }

    /**
     * Compares against 0, the platform value for a granted permission; checks without prompting.
     */
    public static boolean isWriteStoragePermissionGranted() {
        return AppContext.instance().getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", AppContext.getPackageInfo().packageName) == 0;
    }

    public static void actionWithCallPhonePerm(Activity activity, PermissionCallback permissionCallback) {
        CallPhonePermissionCallback callPhonePermissionCallback = new CallPhonePermissionCallback(activity, permissionCallback, null);
        actionWithPermission(activity, callPhonePermissionCallback);
    }

    public static void actionWithCallPhonePerm(Activity activity, PermissionCallback permissionCallback, PermissionDeniedCallback permissionDeniedCallback) {
        CallPhonePermissionCallback callPhonePermissionCallback = new CallPhonePermissionCallback(activity, permissionCallback, permissionDeniedCallback);
        actionWithPermission(activity, callPhonePermissionCallback);
    }
}
