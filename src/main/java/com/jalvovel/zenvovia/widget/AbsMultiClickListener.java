package com.jalvovel.zenvovia.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Hands a click on only when it is the last of clickCount clicks, each within half a second of
 * the one before.
 */
public class AbsMultiClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private final int clickCount;
    private final View.OnClickListener listener;
    private int clicks;
    private long lastClickTime;

    public AbsMultiClickListener(int clickCount, View.OnClickListener listener) {
        this.clickCount = clickCount;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A gap of more than 500 ms starts the count again at 1. The elapsed-realtime clock does
        // not jump with wall-clock changes.
        clicks = now - lastClickTime <= INTERVAL ? clicks + 1 : 1;
        lastClickTime = now;
        if (clicks >= clickCount) {
            // The count resets after each hand-on. A clickCount of 1 or less passes every click.
            clicks = 0;
            listener.onClick(v);
        }
    }
}
