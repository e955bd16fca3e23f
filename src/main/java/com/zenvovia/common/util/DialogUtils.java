/*
 * Every dialog here is built by fill, which inflates one shared layout, hides the parts no dialog
 * uses, then shows or hides the title, message, input and each button depending on whether its
 * text is given. The public methods differ only in the button texts, the cancelable flag, the
 * dismiss listener and the input they pass. Most of them go through show, which makes a new dialog
 * with the AlertIOSStyle theme; showWaringDialog and showInputTextDialog call fill directly, the
 * first so it can reuse the caller's dialog.
 */
package com.zenvovia.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvovia.common.R;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.widget.dialog.AlertOKCancelListener;

/**
 * Builds and shows the app's alert dialogs (iOS style layout): a title, an HTML message, an
 * optional input and up to two buttons; a button without text is hidden. Each button closes the
 * dialog and then reports to the listener, with the input text.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Fills the given dialog and shows it. Hint and inputText are used only when haveInput is
     * true. The same dialog is returned whether or not it was shown.
     */
    private static Dialog fill(Activity activity, Dialog dialog, String title, String message,
                               boolean haveInput, String hint, String inputText,
                               String cancelText, String confirmText, boolean cancelable,
                               DialogInterface.OnDismissListener dismissListener,
                               final AlertOKCancelListener listener) {
        // The layout is inflated without a parent and is attached only by setContentView further
        // down.
        View modalView = LayoutInflater.from(activity).inflate(R.layout.alert_ios, null);
        TextView titleTv = modalView.findViewById(R.id.title);
        TextView messageTv = modalView.findViewById(R.id.message);
        final EditText input = modalView.findViewById(R.id.alert_input);
        Button cancelBtn = modalView.findViewById(R.id.cancel_btn);
        Button confirmBtn = modalView.findViewById(R.id.confirm_btn);
        View singleLine = modalView.findViewById(R.id.single_line);
        // The layout also holds a second confirm button, its divider and a second message, which
        // no dialog here uses, so they are always hidden.
        modalView.findViewById(R.id.confirm_btn2).setVisibility(View.GONE);
        modalView.findViewById(R.id.single_line2).setVisibility(View.GONE);
        modalView.findViewById(R.id.message1).setVisibility(View.GONE);

        // Only null hides the title; an empty string keeps an empty title view in the layout.
        if (title != null) {
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        if (message != null) {
            // The message is parsed as HTML in legacy mode, so markup such as <b> or <br> formats
            // it and entities are decoded.
            messageTv.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        } else {
            messageTv.setVisibility(View.GONE);
        }
        if (haveInput) {
            input.setVisibility(View.VISIBLE);
            input.setHint(hint);
            if (inputText != null) {
                input.setText(inputText);
                // Puts the cursor after the prefilled text, for example at 6 for "Report", so
                // typing continues at its end.
                input.setSelection(inputText.length());
            }
            input.requestFocus();
        } else {
            input.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and "" alike. The divider between the buttons is hidden as
        // soon as either button is missing.
        if (TextUtils.isEmpty(cancelText)) {
            cancelBtn.setVisibility(View.GONE);
            singleLine.setVisibility(View.GONE);
        } else {
            cancelBtn.setText(cancelText);
        }
        if (TextUtils.isEmpty(confirmText)) {
            confirmBtn.setVisibility(View.GONE);
            singleLine.setVisibility(View.GONE);
        } else {
            confirmBtn.setText(confirmText);
        }
        // True when exactly one button is visible. For example, null cancel text and "OK" give the
        // confirm button the single-button background; when both texts are empty, neither button
        // gets it.
        if (TextUtils.isEmpty(cancelText) != TextUtils.isEmpty(confirmText)) {
            (TextUtils.isEmpty(cancelText) ? confirmBtn : cancelBtn)
                    .setBackgroundResource(R.drawable.alert_ios_single_btn_select);
        }
        // The dialog is dismissed before the listener runs, so the listener sees it already
        // closed. The input's current text is passed even when the input is hidden.
        cancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
            UIViewUtils.hideSoftKeyboard(input);
            if (listener != null) {
                listener.onCancelClick(dialog, v, input.getText().toString());
            }
        });
        confirmBtn.setOnClickListener(v -> {
            dialog.dismiss();
            UIViewUtils.hideSoftKeyboard(input);
            if (listener != null) {
                listener.onConfirmClick(dialog, v, input.getText().toString());
            }
        });

        dialog.setContentView(modalView);
        // The same flag controls both the back key and touches outside the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnDismissListener(dismissListener);
        if (dialog.getWindow() != null) {
            // Replaces the window's default background so nothing is drawn behind the inflated
            // layout.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Showing is skipped while the activity is finishing or when a reused dialog is already
        // visible. In that case the content is still replaced and the dialog is returned unshown
        // or as it was.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
            if (haveInput) {
                // The keyboard is requested only after show, once the input belongs to a visible
                // window.
                UIViewUtils.showSoftKeyboard(input);
            }
        }
        return dialog;
    }

    private static Dialog show(Activity activity, String title, String message, String cancelText,
                               String confirmText, boolean cancelable,
                               DialogInterface.OnDismissListener dismissListener,
                               AlertOKCancelListener listener) {
        // A fresh dialog with no input field.
        return fill(activity, new Dialog(activity, R.style.AlertIOSStyle), title, message, false,
                null, null, cancelText, confirmText, cancelable, dismissListener, listener);
    }

    /** One OK button. */
    public static Dialog showTipDialog(Activity activity, String title, String message, boolean cancelable,
                                       DialogInterface.OnDismissListener dismissListener,
                                       AlertOKCancelListener listener) {
        // A null cancel text leaves only the OK button.
        return show(activity, title, message, null, activity.getString(R.string.OK), cancelable,
                dismissListener, listener);
    }

    /** One OK button; the dialog closes only through it. */
    public static Dialog showTipSingleDialog(Activity activity, String title, String message, boolean cancelable,
                                             DialogInterface.OnDismissListener dismissListener,
                                             AlertOKCancelListener listener) {
        Dialog dialog = show(activity, title, message, null, activity.getString(R.string.OK), cancelable,
                dismissListener, listener);
        // Runs after fill has applied the cancelable flag, so touching outside never closes the
        // dialog. The back key still follows cancelable.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** Cancel and a confirm button with the given text. */
    public static Dialog showConfirmDialog(Activity activity, String title, String confirmText, String message,
                                           AlertOKCancelListener listener) {
        // Always non-cancelable and without a dismiss listener, so the user has to pick one of the
        // two buttons.
        return show(activity, title, message, activity.getString(R.string.cancel), confirmText, false,
                null, listener);
    }

    /** One confirm button with the given text. */
    public static Dialog showCustomConfirmSingleDialog(Activity activity, String title, String message,
                                                       String confirmText, boolean cancelable,
                                                       DialogInterface.OnDismissListener dismissListener,
                                                       AlertOKCancelListener listener) {
        return show(activity, title, message, null, confirmText, cancelable, dismissListener, listener);
    }

    /** Buttons with the given texts; an empty text hides its button. */
    public static Dialog showCustomTipDialog(Activity activity, String title, String message,
                                             String cancelText, String confirmText, boolean cancelable,
                                             DialogInterface.OnDismissListener dismissListener,
                                             AlertOKCancelListener listener) {
        return show(activity, title, message, cancelText, confirmText, cancelable, dismissListener, listener);
    }

    /**
     * Shows the warning in the caller's dialog, so the caller can dismiss it later; without one a
     * new dialog is made.
     */
    public static Dialog showWaringDialog(Activity activity, Dialog dialog, String title, String confirmText,
                                          String message, boolean cancelable,
                                          DialogInterface.OnDismissListener dismissListener,
                                          AlertOKCancelListener listener) {
        // When the caller's dialog is already showing, fill swaps its content but does not show it
        // again.
        Dialog target = dialog != null ? dialog : new Dialog(activity, R.style.AlertIOSStyle);
        return fill(activity, target, title, message, false, null, null, null, confirmText, cancelable,
                dismissListener, listener);
    }

    /** Cancel and a call button. */
    public static Dialog showCallDialog(Activity activity, String title, String callText, String message,
                                        boolean cancelable, DialogInterface.OnDismissListener dismissListener,
                                        AlertOKCancelListener listener) {
        return show(activity, title, message, activity.getString(R.string.cancel), callText, cancelable,
                dismissListener, listener);
    }

    /** An input prefilled with the given text, Cancel and OK; OK reports the entered text. */
    public static Dialog showInputTextDialog(Activity activity, String title, String message, String hint,
                                             String inputText, AlertOKCancelListener listener) {
        // This input dialog is always cancelable and has no dismiss listener.
        return fill(activity, new Dialog(activity, R.style.AlertIOSStyle), title, message, true, hint,
                inputText, activity.getString(R.string.cancel), activity.getString(R.string.OK), true,
                null, listener);
    }
}
