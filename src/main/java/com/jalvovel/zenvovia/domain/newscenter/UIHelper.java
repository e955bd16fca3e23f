/*
 * Static helper that estimates the height of a list's first row from its visible children.
 */
package com.jalvovel.zenvovia.domain.newscenter;

import androidx.recyclerview.widget.RecyclerView;

public class UIHelper {

    /**
     * Sums the heights of the first min(childCount, spanCount) children, split by even and odd
     * index, and returns the larger sum. For example, heights 100, 80, 120 with span 3 give
     * max(220, 80) = 220. A span of 0 or less is treated as 1.
     */
    public static int getChildHeightSumForList(RecyclerView recyclerView, int spanCount) {
        if (spanCount <= 0) spanCount = 1;

        int loopCount = Math.min(recyclerView.getChildCount(), spanCount);

        int heightSum1 = 0;
        int heightSum2 = 0;
        for (int i = 0; i < loopCount; i++) {
            if (i % 2 == 1) {
                heightSum1 += recyclerView.getChildAt(i).getHeight();
            } else {
                heightSum2 += recyclerView.getChildAt(i).getHeight();
            }
        }

        return Math.max(heightSum1, heightSum2);
    }
}
