/*
 * Builds and shows modal alert dialogs from one of two custom layouts, and also a three-button
 * platform AlertDialog. The int-hint and shorter overloads fill in defaults and pass everything to
 * the two full builders, createAndroidStyleDialog and createIOSStyleDialog, which differ only in
 * the layout they inflate. Each full builder sets the title, the HTML message, an optional input
 * field and up to three buttons. It then shows the dialog itself and sends button taps to one
 * AlertConfirmListener. The show helpers wrap the iOS builder with a single OK or caller-chosen
 * button.
 */
package com.jalvovel.zenvovia.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.widget.R;

/** @noinspection ALL*/

/**
 * 提供各种类型的弹框显示
 */

public final class CommonDialog {


    /**
     * Int-hint overload of the Android-style builder; it always passes 0 for the second confirm
     * button, so that button and singleLine2 are hidden.
     */
    public static Dialog createAndroidStyleDialog(final Context context,
                                                  String title,
                                                  String message,
                                                  int hintResouce,
                                                  boolean haveInput,
                                                  int inputType,
                                                  int cancelResouce,
                                                  int confirmResouce,
                                                  String message1,
                                                  final AlertConfirmListener confirmListener,
                                                  final boolean controlDismiss) {
        String hint = "";
        // A hint resource of 0 or below means no hint, so the field keeps an empty hint; the text
        // comes from the AppContext resources, not from the passed context.
        if (hintResouce > 0) {
            hint = AppContext.instance().getResources().getString(hintResouce);
        }
        return createAndroidStyleDialog(context, title, message, hint, haveInput, inputType, cancelResouce, confirmResouce,
                0, message1, confirmListener, controlDismiss);
    }

    /**
     * Int-hint overload for the iOS layout with the same hint rule; it also passes 0 for the
     * second confirm button, so that button is always hidden.
     */
    public static Dialog createIOSStyleDialog(final Context context,
                                              String title,
                                              String message,
                                              int hintResouce,
                                              boolean haveInput,
                                              int inputType,
                                              int cancelResouce,
                                              int confirmResouce,
                                              String message1,
                                              final AlertConfirmListener confirmListener,
                                              final boolean controlDismiss) {
        String hint = "";
        if (hintResouce > 0) {
            hint = AppContext.instance().getResources().getString(hintResouce);
        }
        return createIOSStyleDialog(context, title, message, hint, haveInput, inputType, cancelResouce, confirmResouce, 0,
                message1, confirmListener, controlDismiss);
    }

    /**
     * Shows a one-button dialog. confirmTxt is passed in the cancel slot and confirm is 0, so the
     * builder gives the cancel button the single-button background and hides singleLine and both
     * confirm buttons. A tap therefore reaches confirmListener.onCancelClick, not onConfirmClick.
     */
    public static Dialog showConfirmDialogWithIOSStyle(Activity activity, String title, String message,
                                                       int confirmTxt, final AlertConfirmListener confirmListener) {
        Dialog dialog = createIOSStyleDialog(activity, title, message, 0, false, 0,
                confirmTxt, 0, "", confirmListener, false);
        // Adding a window for a finishing activity can fail with a bad-token error, so show is
        // skipped then; the dialog is returned either way.
        if (!activity.isFinishing()) {
            dialog.show();

        }
        return dialog;
    }

    /**
     * Error dialog with one OK button in the cancel slot and a listener whose callbacks all do
     * nothing, so tapping OK only dismisses it.
     */
    public static Dialog showErrorDialogWithIOSStyle(Activity activity, String title, String message) {

        Dialog dialog = createIOSStyleDialog(activity, title, message, 0, false, 0,
                R.string.OK, 0, "", new AlertConfirmListener() {

                    @Override
                    public void onCancelClick(Dialog dialog, View buttonView, String inputString) {

                    }

                    @Override
                    public void onConfirmClick(Dialog dialog, View buttonView, String inputString) {

                    }

                    @Override
                    public void onConfirmClick2(Dialog dialog, View buttonView, String inputString) {

                    }
                }, false);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    /**
     * Like the two-argument error dialog, but the caller's listener hears the OK tap, and it
     * arrives through onCancelClick because OK fills the cancel slot.
     */
    public static Dialog showErrorDialogWithIOSStyle(Activity activity, String title, String message,
                                                     AlertConfirmListener confirmListener) {

        Dialog dialog = createIOSStyleDialog(activity, title, message, 0, false, 0,
                R.string.OK, 0, "", confirmListener, false);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    /**
     * Builds a platform AlertDialog from string resource ids, with cancel, OK and an always
     * neutral button, each wired to its own listener. setCancelable(false) means back presses and
     * outside taps cannot close it, so one of the buttons must.
     */
    public static AlertDialog showDownloadAlertDialog(Activity activity, int title, int message,
                                                      DialogInterface.OnClickListener cancelListener,
                                                      DialogInterface.OnClickListener okListener,
                                                      DialogInterface.OnClickListener checkListener) {

        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AppDefault_Light_Dialog).setTitle(title).setMessage(message)
                .setNegativeButton(R.string.cancel, cancelListener)
                .setPositiveButton(R.string.OK, okListener)
                .setNeutralButton(R.string.always, checkListener)
                .setCancelable(false).create();
        if (!activity.isFinishing()) {
            alertDialog.show();
        }
        return alertDialog;
    }

    /**
     * Full Android-style builder: it inflates alert_android into a Dialog themed AlertIOSStyle,
     * sets it up from the arguments and shows it before returning. When the input field is
     * visible, it also raises the soft keyboard 500 ms later. A button resource of 0 hides that
     * button, and controlDismiss true leaves dismissal to the listener.
     */
    public static Dialog createAndroidStyleDialog(final Context context, String title, String message, String hint, boolean haveInput, final int inputType,
                                                  int cancelResouce, int confirmResouce, int confirmResouce2, String message1, final AlertConfirmListener confirmListener,
                                                  final boolean controlDismiss) {
        final Dialog dialog = new Dialog(context, R.style.AlertIOSStyle);
        View modalView = LayoutInflater.from(context).inflate(R.layout.alert_android, null);


        final TextView titleTv = modalView.findViewById(R.id.title);
        TextView messageTv = modalView.findViewById(R.id.message);
        TextView messageTv1 = modalView.findViewById(R.id.message1);
        final EditText input = modalView.findViewById(R.id.alert_input);
        Button cancelBtn = modalView.findViewById(R.id.cancel_btn);
        LinearLayout singleLine = modalView.findViewById(R.id.single_line);
        LinearLayout singleLine2 = modalView.findViewById(R.id.single_line2);
        Button confirmBtn = modalView.findViewById(R.id.confirm_btn);
        Button confirmBtn2 = modalView.findViewById(R.id.confirm_btn2);
        // Button rules: the cancel button gets the single-button background only when both confirm
        // ids are 0. singleLine is hidden when either cancel or the first confirm is 0, and
        // singleLine2 depends only on the second confirm. Example: cancel set, confirm 0 and
        // confirm2 0 leaves a lone cancel button with both separators and both confirm buttons
        // gone.
        if (cancelResouce != 0) {
            cancelBtn.setText(cancelResouce);
            if (confirmResouce == 0 && confirmResouce2 == 0) {
                cancelBtn.setBackgroundResource(R.drawable.alert_ios_single_btn_select);
            }
        } else {
            singleLine.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
        }
        if (confirmResouce != 0) {
            confirmBtn.setText(confirmResouce);
        } else {
            singleLine.setVisibility(View.GONE);
            confirmBtn.setVisibility(View.GONE);
        }
        if (confirmResouce2 != 0) {
            confirmBtn2.setText(confirmResouce2);
        } else {
            singleLine2.setVisibility(View.GONE);
            confirmBtn2.setVisibility(View.GONE);
        }

        // A null message1 leaves the secondary message view as the layout has it; any non-null
        // value, even an empty one, makes it visible.
        if (message1 != null) {
            messageTv1.setVisibility(View.VISIBLE);
            messageTv1.setText(message1);
        }
        // A null title keeps whatever text the layout gives titleTv.
        if (title != null) {
            titleTv.setText(title);
        }
        // The message is parsed as HTML, so tags are rendered and literal angle brackets or
        // ampersands must be escaped. API 24 and above use the legacy-mode overload; older
        // versions use the one-argument form.
        if (message != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                messageTv.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
            } else {
                messageTv.setText(Html.fromHtml(message));
            }
        }
        // An inputType of 0 or below keeps the layout's input type, and requestFocus puts the
        // cursor in the field before the keyboard is raised below.
        if (haveInput) {
            input.setVisibility(View.VISIBLE);
            if (inputType > 0) {
                input.setInputType(inputType);
            }

            input.setHint(hint);
            input.requestFocus();
        } else {
            input.setVisibility(View.GONE);
        }

        // Each button handler first dismisses the dialog unless controlDismiss is true, then
        // passes the field's current text to the listener, then hides the keyboard. The text is
        // read even when the field is hidden. A null listener gets only the dismiss and keyboard
        // steps.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!controlDismiss) {
                    dialog.dismiss();
                }

                if (confirmListener != null) {
                    confirmListener.onCancelClick(dialog, v, input.getText().toString());
                }

                UIViewUtils.hideSoftKeyboard(input);

            }
        });
        // Same order as the cancel handler, reported through onConfirmClick.
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!controlDismiss) {
                    dialog.dismiss();
                }
                if (confirmListener != null) {
                    confirmListener.onConfirmClick(dialog, v, input.getText().toString());
                }
                UIViewUtils.hideSoftKeyboard(input);
            }
        });
        // Same order again, reported through onConfirmClick2 for the second confirm button.
        confirmBtn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!controlDismiss) {
                    dialog.dismiss();
                }
                if (confirmListener != null) {
                    confirmListener.onConfirmClick2(dialog, v, input.getText().toString());
                }
                UIViewUtils.hideSoftKeyboard(input);
            }
        });
        dialog.setContentView(modalView);

        Window dialogWindow = dialog.getWindow();

        // A transparent window background lets only the inflated layout's own background show, not
        // the default dialog frame.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        // The dialog is shown here inside the builder. Any exception from show is caught, and the
        // dialog is still returned, possibly unshown.
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
        }

        // The 500 ms delay gives the newly shown window time to attach before the keyboard is
        // forced. The no-argument Handler binds to the calling thread's Looper, so this builder
        // must run on a Looper thread such as the main thread.
        if (input.getVisibility() == View.VISIBLE) {

            new Handler().postDelayed(new Runnable() {

                @Override

                public void run() {

                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.showSoftInput(input, InputMethodManager.SHOW_FORCED);

                }

            }, 500);
        }

        return dialog;

    }

    /**
     * String-hint iOS overload that hides the second confirm button by passing 0 for it.
     */
    public static Dialog createIOSStyleDialog(final Context context, String title, String message, String hint, boolean haveInput, int inputType,
                                              int cancelResouce, int confirmResouce, String message1, final AlertConfirmListener confirmListener,
                                              final boolean controlDismiss) {
        return createIOSStyleDialog(context, title, message, hint, haveInput, inputType, cancelResouce, confirmResouce, 0, message1, confirmListener, controlDismiss);
    }

    /**
     * Full iOS-style builder, with the same behaviour as createAndroidStyleDialog except that it
     * inflates alert_ios; keep the two in step when changing either.
     */
    public static Dialog createIOSStyleDialog(final Context context,
                                              String title, String message,
                                              String hint, boolean haveInput,
                                              final int inputType, int cancelResouce,
                                              int confirmResouce, int confirmResouce2, String message1,
                                              final AlertConfirmListener confirmListener,
                                              final boolean controlDismiss) {
        final Dialog dialog = new Dialog(context, R.style.AlertIOSStyle);
        View modalView = LayoutInflater.from(context).inflate(R.layout.alert_ios, null);

        final TextView titleTv = modalView.findViewById(R.id.title);
        TextView messageTv = modalView.findViewById(R.id.message);
        TextView messageTv1 = modalView.findViewById(R.id.message1);
        final EditText input = modalView.findViewById(R.id.alert_input);
        Button cancelBtn = modalView.findViewById(R.id.cancel_btn);
        LinearLayout singleLine = modalView.findViewById(R.id.single_line);
        LinearLayout singleLine2 = modalView.findViewById(R.id.single_line2);
        Button confirmBtn = modalView.findViewById(R.id.confirm_btn);
        Button confirmBtn2 = modalView.findViewById(R.id.confirm_btn2);
        // Same button rules as the Android builder: a 0 resource hides the button, and a lone
        // cancel button gets the single-button background.
        if (cancelResouce != 0) {
            cancelBtn.setText(cancelResouce);
            if (confirmResouce == 0 && confirmResouce2 == 0) {
                cancelBtn.setBackgroundResource(R.drawable.alert_ios_single_btn_select);
            }
        } else {
            singleLine.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
        }
        if (confirmResouce != 0) {
            confirmBtn.setText(confirmResouce);
        } else {
            singleLine.setVisibility(View.GONE);
            confirmBtn.setVisibility(View.GONE);
        }
        if(confirmResouce2!=0){
            confirmBtn2.setText(confirmResouce2);
        }else {
            singleLine2.setVisibility(View.GONE);
            confirmBtn2.setVisibility(View.GONE);
        }
        if (message1 != null) {
            messageTv1.setVisibility(View.VISIBLE);
            messageTv1.setText(message1);
        }
        if (title != null) {
            titleTv.setText(title);
        }
        if (message != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                messageTv.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
            } else {
                messageTv.setText(Html.fromHtml(message));
            }
        }
        if (haveInput) {
            input.setVisibility(View.VISIBLE);
            if (inputType > 0) {
                input.setInputType(inputType);
            }

            input.setHint(hint);
            input.requestFocus();
        } else {
            input.setVisibility(View.GONE);
        }

        // Same order as the Android builder: dismiss unless controlDismiss, notify the listener
        // with the input text, then hide the keyboard.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!controlDismiss) {
                    dialog.dismiss();
                }

                if (confirmListener != null) {
                    confirmListener.onCancelClick(dialog, v, input.getText().toString());
                }

                UIViewUtils.hideSoftKeyboard(input);

            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!controlDismiss) {
                    dialog.dismiss();
                }
                if (confirmListener != null) {
                    confirmListener.onConfirmClick(dialog, v, input.getText().toString());
                }
                UIViewUtils.hideSoftKeyboard(input);
            }
        });
        confirmBtn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!controlDismiss) {
                    dialog.dismiss();
                }
                if (confirmListener != null) {
                    confirmListener.onConfirmClick2(dialog, v, input.getText().toString());
                }
                UIViewUtils.hideSoftKeyboard(input);
            }
        });

        dialog.setContentView(modalView);

        Window dialogWindow = dialog.getWindow();

        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        // Shown before returning; exceptions from show are caught so the dialog is still returned.
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
        }

        // The keyboard is raised after 500 ms through the calling thread's Looper, as in the
        // Android builder.
        if (input.getVisibility() == View.VISIBLE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(input, InputMethodManager.SHOW_FORCED);
                }
            }, 500);
        }

        return dialog;
    }
}
