/*
 * Wraps ViewPager with a flag that, when false, blocks all swipe handling while page changes made
 * in code keep working. Scrolling is on by default.
 */
package com.jalvovel.zenvovia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping between pages can be switched off; pages still change through
 * setCurrentItem.
 */
public class ExViewPager extends ViewPager {
    private boolean enableScroll = true;

    public ExViewPager(Context context) {
        super(context);
    }

    public ExViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, the short circuit skips ViewPager entirely, so it never starts a
        // drag and the pages keep the touches.
        return enableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableScroll && super.onTouchEvent(ev);
    }
}
