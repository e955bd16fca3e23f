/*
 * Cancel and confirm callback pair, each receiving the dialog, the tapped view and the input text.
 */
package com.jalvovel.zenvovia.widget.dialog;

import android.app.Dialog;
import android.view.View;

public interface AlertOKCancelListener {


    void onCancelClick(Dialog dialog, View view, String inputString);

    void onConfirmClick(Dialog dialog, View view, String inputString);
}
