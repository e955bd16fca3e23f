/*
 * Movement method that lets a TextView fire the ClickableSpan under the user's finger, shared as
 * one lazily created instance.
 */
package com.zenvovia.common.view;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomMovementMethod extends BaseMovementMethod {
    private static CustomMovementMethod customMovementMethod;

    private CustomMovementMethod(){}

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * constructing an instance.
     */
    public static CustomMovementMethod getInstance() {
        if (customMovementMethod == null) {
            synchronized (CustomMovementMethod.class) {
                if (customMovementMethod == null) {
                    customMovementMethod = new CustomMovementMethod();
                }
            }
        }
        return customMovementMethod;
    }
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        ClickableSpan[] links = null;
        int action = event.getAction();

        // Only down and up are mapped to a text offset, and onClick fires on up alone, so a tap
        // clicks once.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Touch coordinates are relative to the view, so padding is removed and scroll added
            // to reach layout coordinates; e.g. x 50 with left padding 10 and scrollX 0 gives 40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            links = buffer.getSpans(off, off, ClickableSpan.class);

            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                }
            }
        }

        // Every event is reported as consumed, even when no span lies under the finger.
        return true;
    }
}
