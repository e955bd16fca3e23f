/*
 * Wraps common view chores behind static calls. Toasts go through RunInUIThread, the keyboard
 * helpers go through InputMethodManager using the view's window token, and layout monitoring
 * registers a listener and returns a Runnable that removes it. In most of the methods, a null
 * context, text, activity or view makes the call return without doing anything.
 */
package com.jalvovel.zenvovia.foundation.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jalvovel.zenvovia.foundation.RunInUIThread;

/**
 * View helpers: toasts, the soft keyboard, screen sizes and layout monitoring.
 */
public class UIViewUtils {

    public static void showToast(final Context context, final CharSequence text) {
        if (context == null || text == null) {
            return;
        }
        RunInUIThread.safeShowToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The string is resolved here, so a resId that does not exist throws from getString before
        // any toast is made.
        showToast(context, context.getString(resId));
    }

    /**
     * Shows the toast at the top, yOffset pixels down (below the caller's title bar).
     */
    public static void showDcToast(final Context context, final CharSequence text, final int yOffset) {
        if (context == null || text == null) {
            return;
        }
        // The toast is built inside the Runnable given to smartRun, so makeText, setGravity and
        // show all happen in the same run.
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                // TOP gravity makes yOffset count downward from the top edge, and the x offset of
                // 0 keeps the toast centred.
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
                toast.show();
            }
        });
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // When nothing is focused, the decor view still supplies the window token that
            // hideSoftInputFromWindow needs.
            focus = activity.getWindow().getDecorView();
        }
        hideSoftKeyboard(focus);
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first because the input method is shown for the focused view.
        // SHOW_IMPLICIT marks the request as not coming directly from the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static int getScreenHeightWithoutStatusBar(Context context) {
        // There is no null check here; the result is the ScreenUtil screen height minus the status
        // bar height.
        return ScreenUtil.getScreenHeight(context) - ScreenUtil.getStatusBarHeight(context);
    }

    public static boolean isTabletLandScapeMode(Context context) {
        // A null context gives false instead of throwing.
        return context != null && ScreenUtil.isPad(context)
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Calls onChange on every global layout of the view's tree; the returned Runnable stops it.
     */
    public static Runnable monitorViewGlobalLayoutChanges(final View view, final Runnable onChange) {
        // onChange must not be null, because it runs on every layout pass until the returned
        // Runnable is run.
        final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onChange.run();
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        return new Runnable() {
            @Override
            public void run() {
                // Removes the same listener instance that was registered above.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        };
    }

    /**
     * Whether the screen point (x, y) lies inside the view's visible rectangle.
     */
    public static boolean inViewGlobalVisibleRect(View view, int x, int y) {
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible, so a hidden view
        // never contains the point. x and y must use the same root coordinates as that rectangle.
        return view.getGlobalVisibleRect(rect) && rect.contains(x, y);
    }
}
