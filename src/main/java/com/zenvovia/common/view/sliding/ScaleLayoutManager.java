package com.zenvovia.common.view.sliding;

import android.view.View;

/**
 * Pager layout whose side pages are shown smaller than the centred one: a page shrinks linearly
 * to MIN_SCALE as it moves one interval away from the centre.
 */
public class ScaleLayoutManager extends ViewPagerLayoutManager {

    private static final float MIN_SCALE = 0.8f;

    public ScaleLayoutManager(int itemSpace) {
        super(itemSpace);
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        float interval = itemView.getMeasuredWidth() + itemSpace;
        float fraction = interval <= 0 ? 0 : Math.min(1f, Math.abs(targetOffset) / interval);
        float scale = 1f - (1f - MIN_SCALE) * fraction;
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }
}
