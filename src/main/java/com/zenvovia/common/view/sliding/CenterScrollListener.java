/*
 * Keeps a pager-style RecyclerView centered on one item after each scroll, and forwards
 * scroll-state and page-selection events to the layout manager's page-change listener. When the
 * list goes idle off-center, it starts a corrective smooth scroll. mAutoSet makes the idle that
 * ends that scroll report the page instead of measuring again.
 */
package com.zenvovia.common.view.sliding;

import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {
    /**
     * True while a snap scroll started here is running, so the next idle only reports the selected
     * page.
     */
    private boolean mAutoSet = false;
    private int dx = 0;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof ViewPagerLayoutManager)) {
            mAutoSet = true;
            return;
        }
        ViewPagerLayoutManager pagerLayoutManager = (ViewPagerLayoutManager) layoutManager;
        ViewPagerLayoutManager.OnPageChangeListener onPageChangeListener = pagerLayoutManager.onPageChangeListener;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(newState);
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (mAutoSet) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(pagerLayoutManager.getCurrentPosition());
                }
                mAutoSet = false;
            } else {
                // Offset of the nearest item from center; zero means already aligned, so the page
                // is reported. For example, 40 px scrolls by 40 px, and the idle that ends that
                // scroll takes the mAutoSet branch.
                dx = pagerLayoutManager.getOffsetCenterView();
                if (dx == 0) {
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onPageSelected(pagerLayoutManager.getCurrentPosition());
                    }
                    mAutoSet = false;
                } else {
                    recyclerView.smoothScrollBy(dx, 0, new LinearInterpolator());
                    mAutoSet = true;
                }
            }
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            // A user drag or fling clears the flag so the next idle measures the offset again.
            mAutoSet = false;
        }
    }
}
