/*
 * Gives a tab page's scrolling content its own type on top of CustomerScrollView; each of the
 * three constructors only hands its arguments to the matching CustomerScrollView constructor.
 */
package com.jalvovel.zenvovia.widget.tab.content;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvovel.zenvovia.widget.scroll.CustomerScrollView;

/**
 * The scrolling content of a tab page shown in a ScrollContentLayout.
 */
public class ContentScrollView extends CustomerScrollView {

    public ContentScrollView(Context context) {
        super(context);
    }

    public ContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
