/*
 * Sizes a zero-width, full-height popup in resize mode and compares the bottom of its visible
 * frame with the decor root's height. The gap is the keyboard's height. sync shows the popup once
 * the activity window exists, onGlobalLayout reports changes, and close stops both.
 */
package com.zenvovia.common.view;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard's height with an invisible full-height popup that resizes with the
 * keyboard; the listener hears each change of the height (0 when the keyboard is hidden).
 */
public class KeyBoardHeightProvider extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity activity;
    private final View popupView;
    private HeightListener listener;
    /**
     * Starts at -1 so the first layout always reports, even a height of 0.
     */
    private int keyboardHeight = -1;

    public KeyBoardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = new FrameLayout(activity);
        setContentView(popupView);
        // Resize mode makes the popup's window shrink when the keyboard opens, which is what
        // onGlobalLayout measures.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Zero width keeps the popup from covering or catching touches meant for the activity.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Starts measuring once the activity's window can hold the popup.
     */
    public KeyBoardHeightProvider sync() {
        final View decorView = activity.getWindow().getDecorView();
        // Posted so the popup is shown only once the decor view has a window token. Without one,
        // showing the popup would fail.
        decorView.post(() -> {
            if (!isShowing() && decorView.getWindowToken() != null && !activity.isFinishing()) {
                showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
            }
        });
        return this;
    }

    public KeyBoardHeightProvider setHeightListener(HeightListener listener) {
        this.listener = listener;
        return this;
    }

    /** Stops measuring. */
    public void close() {
        listener = null;
        popupView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        dismiss();
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        // For example, a root height of 2000 with a visible frame ending at 1200 gives 800; a
        // negative gap is clamped to 0.
        int height = Math.max(0, screenHeight - rect.bottom);
        if (height != keyboardHeight) {
            keyboardHeight = height;
            if (listener != null) {
                listener.onHeightChanged(height);
            }
        }
    }

    public interface HeightListener {
        void onHeightChanged(int height);
    }
}
