/*
 * Closes the soft keyboard of one input view's window when a list begins a finger-driven scroll.
 */
package com.jalvovel.zenvovia.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * Hides the soft keyboard of the given input as soon as the user starts scrolling the list.
 */
public class HideKeyboardListScrollListener implements AbsListView.OnScrollListener {
    private final View input;

    public HideKeyboardListScrollListener(View input) {
        this.input = input;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the start of a touch scroll acts, so the fling and idle states that follow do not
        // repeat the call.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The input's window token identifies which window's keyboard to hide.
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
