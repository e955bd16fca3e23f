/*
 * Shows an error dialog on an Activity for a Throwable, choosing the dialog from the exception.
 * Nothing is shown if the Activity is null or finishing. A specific IllegalArgumentException
 * message leads to a re-login dialog. Otherwise the message is parsed as JSON, and a dialog
 * appears only if that JSON has an "extensions" object. In every other case the error is dropped
 * silently.
 */
package com.zenvovia.common.contact.view;

import android.app.Activity;
import android.text.TextUtils;

import com.zenvovia.common.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.widget.dialog.CommonDialog;

public class ContactPickerViewHelper {

    /**
     * Only the static methods are meant to be used, so the constructor is private.
     */
    private ContactPickerViewHelper() {

    }

    public static void showErrorDialog(Activity ctxActivity, Throwable e) {
        // A null or finishing Activity gives no window to attach a dialog to, so the error is
        // dropped.
        if (ctxActivity == null ||
                ctxActivity.isFinishing()
        ) {
            return;
        }

        // for no connected account case
        if (e instanceof IllegalArgumentException &&
                "no any connected account.".equals(e.getMessage())) {
            showNoConnectedAccountDialog(ctxActivity);
            return;
        }

        String exceptionJson = e.getMessage();
        // the message may carry a JSON error with "extensions.code" and "message"
        if (!TextUtils.isEmpty(exceptionJson)) {
            final JsonObject exception = GSonUtils.toJsonObject(exceptionJson);
            if (exception != null) {
                JsonElement ext = exception.get("extensions");
                // Parsed JSON without "extensions" shows nothing. For example,
                // {"message":"Denied","extensions":{"code":"403"}} gives a title formatted with
                // "403" and the body "Denied".
                if (ext != null) {
                    final JsonObject extensions = ext.getAsJsonObject();
                    final String errorCode = extensions.get("code").getAsString();
                    final String message = exception.get("message").getAsString();
                    CommonDialog.showErrorDialogWithIOSStyle(
                            ctxActivity,
                            ctxActivity.getString(R.string.contact_picker_error_title, errorCode),
                            message);
                }
            }
        }
    }



    private static void showNoConnectedAccountDialog(Activity ctxActivity) {
        CommonDialog.showErrorDialogWithIOSStyle(ctxActivity,
                ctxActivity.getString(R.string.re_login_title),
                ctxActivity.getString(R.string.no_connected_account));
    }
}
