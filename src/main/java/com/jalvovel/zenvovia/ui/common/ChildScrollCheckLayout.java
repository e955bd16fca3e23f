/*
 * A FrameLayout that leaves touch dispatch and interception to the framework defaults and records
 * the last interception result in a field.
 */
package com.jalvovel.zenvovia.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ChildScrollCheckLayout extends FrameLayout {

    private boolean handled;//是事件否处理
    private float startX;
    private float startY;
    private boolean mLastMoveValue;

    public ChildScrollCheckLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildScrollCheckLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(ev);
        int action = ev.getAction();
        // A DOWN event starts a new gesture, so the per-gesture flags are reset before this
        // event's result is stored.
        if (action == MotionEvent.ACTION_DOWN) {
            //重置
            handled = false;
            mLastMoveValue = false;
        }
        mLastMoveValue = intercepted;
        return intercepted;
    }
}
