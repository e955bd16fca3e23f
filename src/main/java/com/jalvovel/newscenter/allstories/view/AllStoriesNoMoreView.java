/*
 * Draws a centred "no more data" footer text with equal padding on every side.
 */
package com.jalvovel.newscenter.allstories.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.jalvovel.newscenter.R;

/**
 * Footer of a story list that has no more pages.
 */
public class AllStoriesNoMoreView extends TextView {

    public AllStoriesNoMoreView(Context context) {
        super(context);
        // This converts 16 dp to pixels, and the cast drops any fraction. At density 2.0 the
        // padding is 32 px; at 1.33 it is 21 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setText(R.string.no_more_data);
    }
}
