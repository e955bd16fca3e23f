package com.jalvovel.zenvovia.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatEditText;

import com.jalvovel.zenvovia.widget.scroll.CustomerScrollView;

/**
 * Edit text that competes with scrolling parents for touch gestures. Horizontal-leaning drags stay
 * with the field.
 */
public class HEditText extends AppCompatEditText {
    int move_x = 0;
    int move_y = 0;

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
                move_x = (int) event.getX();
                move_y = (int) event.getY();
                // On touch down, the direct parent is told not to intercept, so the gesture starts
                // inside this field.
                getParent().requestDisallowInterceptTouchEvent(true);

                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) event.getY();
                int moveX = (int) event.getX();
                // mostly horizontal moves keep the enclosing CustomerScrollView from intercepting
                boolean isV = (Math.abs(moveY - move_y) <= Math.abs(moveX - move_x) * 2);
                if (isV) {
                    ViewParent parent = getParent();
                    // Walks up from the grandparent until it finds a CustomerScrollView. There
                    // must be one among the ancestors, or getParent eventually returns null and
                    // the loop throws.
                    do {
                        parent = parent.getParent();
                    } while (!(parent instanceof CustomerScrollView));

                    parent.requestDisallowInterceptTouchEvent(true);

                } else {
                    // Vertical drags release the direct parent, so it can scroll.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);

    }

}
