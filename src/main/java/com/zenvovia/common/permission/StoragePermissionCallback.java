/*
 * Adapts a caller's grant callback and optional denial callback to RequestPermissionCallback for
 * WRITE_EXTERNAL_STORAGE, and adds a toast on every refusal.
 */
package com.zenvovia.common.permission;

import android.Manifest;
import android.app.Activity;

import com.zenvovia.common.R;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;

public class StoragePermissionCallback implements RequestPermissionCallback {

    private Activity mContext;
    private PermissionCallback mAllowCallBack;
    private PermissionDeniedCallback mDeniedCallback;

    /**
     * The activity must be non-null because denied uses it for the toast and its text; a null
     * activity or grant callback throws IllegalArgumentException.
     */
    public StoragePermissionCallback(Activity context,PermissionCallback permissionCallback,PermissionDeniedCallback permissionDeniedCallback) {
        if(context == null || permissionCallback == null) {
            throw new IllegalArgumentException();
        }

        mContext = context;
        mAllowCallBack = permissionCallback;
        mDeniedCallback = permissionDeniedCallback;
    }

    public String permission() {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    public void denied(boolean neverAsk) {
        // The toast appears for both neverAsk values, whether or not a denial callback was given,
        // and before that callback runs.
        UIViewUtils.showToast(mContext, mContext.getString(R.string.request_file_permission_tip));
        if (mDeniedCallback!=null) {
            mDeniedCallback.denied(neverAsk);
        }
    }

    public void granted() {
        if (mAllowCallBack!=null) {
            mAllowCallBack.granted();
        }
    }
}
