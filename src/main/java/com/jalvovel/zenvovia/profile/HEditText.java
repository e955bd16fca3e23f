/*
 * Edit text that decides, for each touch gesture, whether ancestors may intercept it. A down event
 * blocks the direct parent from intercepting. Each move then either blocks the nearest
 * CustomerScrollView above the parent or lets the parent intercept again. Every event is then
 * passed on to the normal edit text handling.
 */
package com.jalvovel.zenvovia.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatEditText;

import com.jalvovel.zenvovia.widget.scroll.CustomerScrollView;

public class HEditText extends AppCompatEditText {
    /**
     * Touch-down position, which each move is compared with to measure the direction of the
     * gesture.
     */
    int downX = 0;
    int downY = 0;

    public HEditText(Context context) {
        super(context);

    }

    public HEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);

                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) event.getY();
                int moveX = (int) event.getX();
                // mostly horizontal moves keep the enclosing CustomerScrollView from intercepting
                boolean isHorizontal = (Math.abs(moveY - downY) <= Math.abs(moveX - downX) * 2);
                // Example: a down at (0,0) and a move to (10,20) give 20 <= 20, so the move counts
                // as horizontal; a move to (10,21) does not.
                if (isHorizontal) {
                    ViewParent parent = getParent();
                    do {
                        // Climbing starts above the direct parent and stops at the first
                        // CustomerScrollView.
                        parent = parent.getParent();
                    } while (!(parent instanceof CustomerScrollView));

                    parent.requestDisallowInterceptTouchEvent(true);

                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);

    }

}
