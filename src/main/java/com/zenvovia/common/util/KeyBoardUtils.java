/*
 * Shows and hides the Android soft keyboard through InputMethodManager. Hiding needs a window
 * token, which is taken from a given view, the focused view, the decor view, or a list of views.
 * One variant delays the hide through a Handler bound to the calling thread's Looper.
 */
package com.zenvovia.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalvovel.zenvovia.foundation.VarContainer;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;

import java.util.List;

public class KeyBoardUtils {

    /**
     * Close the Keyboard
     *
     * @param filter this is the view that needs to lose focus in order to close the keyboard
     */
    public static void closeKeyboard(Activity activity, EditText filter) {
        if ( null != activity) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The filter's token is used when it is given; otherwise the decor view's token
                // hides the keyboard for the whole window.
                if (filter != null)
                    imm.hideSoftInputFromWindow(filter.getWindowToken(), 0);
                else
                    imm.hideSoftInputFromWindow((activity.getWindow().getDecorView()).getWindowToken(), 0);
            }
        }
    }

    /**
     * Closes the soft keyboard attached to the activity's decor view, if the decor view exists
     *
     * @param context this is the context for the soft keyboard to close
     */
    public static void closeSoftKeyboard(final Activity context) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // peekDecorView returns null while the decor view has not been created, and then there is
        // no window to hide from. context must be non-null.
        View v = context.getWindow().peekDecorView();
        if (v != null) {
            imm.hideSoftInputFromWindow(
                    v.getWindowToken(), 0);
        }
    }

    /**
     * Close the Keyboard
     *
     * @param view this is the view that needs to lose focus in order to close the keyboard
     */
    public static void hideKeyBoardDelay(final Context context, final EditText view, long delay){
        // The activity, if there is one, is captured for the delayed callback; a non-Activity
        // context leaves the container empty, so the view is used instead.
        final VarContainer<Activity> activityVarContainer = new VarContainer<>();
        if (context instanceof Activity) {
            activityVarContainer.set((Activity)context);
        }

        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one. The context and view stay referenced until the delay elapses.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                {
                    if(activityVarContainer.get() != null) {
                        UIViewUtils.hideSoftKeyboard(activityVarContainer.get());
                    }
                    else if(view != null) {
                        UIViewUtils.hideSoftKeyboard(view);
                    }
                }
            }
        }, delay);
    }

    public static void hideSoftKeyboard(Activity activity) {
        // Only the focused view's token is used, so with no focus nothing is hidden.
        // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
        View v = activity.getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void openKeyboard(Activity activity, EditText filter){
        if ( null != activity) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // showSoftInput asks for the keyboard for filter. toggleSoftInput then shows it
                // forced if it is hidden; if it is visible, HIDE_IMPLICIT_ONLY hides it only when
                // it was shown implicitly.
                imm.showSoftInput(filter, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    }

    public static void hideSoftKeyboard(Context context, List<View> viewList) {
        // A null list does nothing; each element must be non-null because its window token is
        // read.
        if (viewList == null) return;

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View v : viewList) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
