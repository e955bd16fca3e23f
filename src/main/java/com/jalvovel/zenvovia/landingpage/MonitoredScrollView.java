/*
 * A ScrollView that passes each scroll's new and old top offsets to one optional listener and
 * ignores focus requests from children, so focus changes do not move it.
 */
package com.jalvovel.zenvovia.landingpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MonitoredScrollView extends ScrollView {

    private OnScrollListener listener;

    public MonitoredScrollView(Context context) {
        super(context);
    }

    public MonitoredScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitoredScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.listener != null) {
            // Only vertical offsets reach the listener; the horizontal ones are dropped.
            this.listener.onScroll(t,oldt);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    //Ignore focus requests from children so the view does not scroll to them
    @Override
    public void requestChildFocus(View child, View focused) {

    }

    public interface OnScrollListener {
        void onScroll(int t,int oldT);
    }

}
