package com.jalvovel.zenvovia.widget.sliding;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.jalvovel.zenvovia.widget.tab.layout.CustomerTabLayout;

/**
 * A scrollable tab strip that takes its tabs from a ViewPager's page titles and slides its
 * indicator with the pages.
 */
public class SlidingTabLayout extends CustomerTabLayout {

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Tabs keep their own width and the strip scrolls, rather than sharing the width as in
        // fixed mode.
        setTabMode(MODE_SCROLLABLE);
    }

    public void setViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager);
    }

    /** The indicator takes the first colour given. */
    public void setSelectedIndicatorColors(int... colors) {
        // With no colours given, the indicator keeps its current colour.
        if (colors.length > 0) {
            setSelectedTabIndicatorColor(colors[0]);
        }
    }
}
