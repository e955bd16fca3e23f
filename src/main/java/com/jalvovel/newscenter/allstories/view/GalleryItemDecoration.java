/*
 * Sizes and spaces carousel pages so each page sits between thin margins with part of its
 * neighbours showing. getItemOffsets adds extra outer space to the first and last page, then sets
 * each page's width and side margins from the parent's width.
 */
package com.jalvovel.newscenter.allstories.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.foundation.util.ScreenUtil;

public class GalleryItemDecoration extends RecyclerView.ItemDecoration {

    private int mPageMarginDp = ScreenUtil.dpToPx(4);
    private int mPageVisibleWidth = ScreenUtil.dpToPx(50);

    private void onSetHorizontalParams(ViewGroup parent, View itemView, int itemPosition, int totalItemCount) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Falls back to the measured width when layout has not yet set a width.
        int parentWidth = parent.getWidth() == 0 ? parent.getMeasuredWidth() : parent.getWidth();
        // leave room for the margins and the peeking edges of the neighbouring pages
        int childWidth = parentWidth - (mPageMarginDp * 4 + mPageVisibleWidth * 2);
        // Inner margins only: the first page has no start margin and the last has no end margin,
        // because their outer gaps come from getItemOffsets.
        if (itemPosition != 0) {
            params.setMarginStart(mPageMarginDp);
        }

        if (itemPosition != totalItemCount - 1) {
            params.setMarginEnd(mPageMarginDp);
        }

        // Layout params are replaced only when the width changes, so offset passes with an
        // unchanged width request no new layout.
        if (params.width != childWidth) {
            params.width = childWidth;
            itemView.setLayoutParams(params);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        int totalItemCount = state.getItemCount();
        if (itemPosition == 0) {
            // The first page gets a left offset of 4 + 50 = 54 dp, and the last page gets the same
            // on its right.
            outRect.left = mPageMarginDp + mPageVisibleWidth;
        }

        if (itemPosition == totalItemCount - 1) {
            outRect.right = mPageMarginDp + mPageVisibleWidth;
        }

        onSetHorizontalParams(parent, view, itemPosition, totalItemCount);
    }
}
