/*
 * Callback for the CommonDialog buttons: cancel, first confirm and second confirm each report the
 * dialog, tapped button and input text.
 */
package com.jalvovel.zenvovia.widget.dialog;

import android.app.Dialog;
import android.view.View;

public interface AlertConfirmListener {


    void onCancelClick(Dialog dialog, View view, String inputString);

    void onConfirmClick(Dialog dialog, View view, String inputString);
    void onConfirmClick2(Dialog dialog, View view, String inputString);

}
