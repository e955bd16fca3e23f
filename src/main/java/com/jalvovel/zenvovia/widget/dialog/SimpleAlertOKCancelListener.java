/*
 * No-op base for AlertOKCancelListener: subclasses override onCancelClick or onConfirmClick, and a
 * callback left as is ignores the tap.
 */
package com.jalvovel.zenvovia.widget.dialog;

import android.app.Dialog;
import android.view.View;

public abstract class SimpleAlertOKCancelListener implements AlertOKCancelListener {
    @Override
    public void onCancelClick(Dialog dialog, View buttonView, String inputString) {

    }

    @Override
    public void onConfirmClick(Dialog dialog, View buttonView, String inputString) {

    }
}
