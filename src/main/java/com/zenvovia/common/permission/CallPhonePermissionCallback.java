/*
 * Adapts a caller's grant callback and optional denial callback to RequestPermissionCallback for
 * the CALL_PHONE permission, for PermissionUtils.actionWithCallPhonePerm.
 */
package com.zenvovia.common.permission;

import android.Manifest;
import android.app.Activity;

public class CallPhonePermissionCallback implements RequestPermissionCallback {

    private Activity mContext;
    private PermissionCallback mAllowCallBack;
    private PermissionDeniedCallback mDeniedCallback;

    /**
     * The activity and the grant callback are required and throw IllegalArgumentException when
     * null; the denial callback may be null.
     */
    public CallPhonePermissionCallback(Activity context,PermissionCallback permissionCallback,PermissionDeniedCallback permissionDeniedCallback) {
        if(context == null || permissionCallback == null) {
            throw new IllegalArgumentException();
        }

        mContext = context;
        mAllowCallBack = permissionCallback;
        mDeniedCallback = permissionDeniedCallback;
    }

    @Override
    public String permission() {
        return Manifest.permission.CALL_PHONE;
    }

    @Override
    public void denied(boolean neverAsk) {
        // Without a denial callback a refusal is ignored; when one is set, neverAsk is passed
        // through unchanged.
        if (mDeniedCallback!=null) {
            mDeniedCallback.denied(neverAsk);
        }
    }

    @Override
    public void granted() {
        if (mAllowCallBack!=null) {
            mAllowCallBack.granted();
        }
    }
}
