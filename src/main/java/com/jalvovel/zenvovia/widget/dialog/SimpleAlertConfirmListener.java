/*
 * No-op base for AlertConfirmListener, so callers override only the buttons they handle; a single
 * button in the cancel slot reports through onCancelClick.
 */
package com.jalvovel.zenvovia.widget.dialog;

import android.app.Dialog;
import android.view.View;

public abstract class SimpleAlertConfirmListener implements AlertConfirmListener {

    @Override
    public void onCancelClick(Dialog dialog, View buttonView, String inputString) {

    }

    @Override
    public void onConfirmClick(Dialog dialog, View buttonView, String inputString) {

    }

    @Override
    public void onConfirmClick2(Dialog dialog, View buttonView, String inputString) {

    }
}
