package com.jalvovel.zenvovia.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ScrollView;

/**
 * A ScrollView for content inside a ScrollContentLayout: it tells the nearest enclosing panel
 * each time its content scrolls. Children that want a move for themselves ask it, as any
 * ScrollView, not to intercept.
 */
public class CustomerScrollView extends ScrollView {

    public CustomerScrollView(Context context) {
        super(context);
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the nearest enclosing panel is told, with the new vertical scroll; with no such
        // panel nothing happens.
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof ScrollContentLayout) {
                ((ScrollContentLayout) parent).notifyChildScroll(t);
                return;
            }
        }
    }
}
