package com.zenvovia.common.view.expandable.utils;

import android.content.Context;

/**
 * Unit conversions of the expandable views.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int sp2px(Context context, float spValue) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }
}
