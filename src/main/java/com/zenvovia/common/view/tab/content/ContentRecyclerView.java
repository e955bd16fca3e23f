package com.zenvovia.common.view.tab.content;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of a tab's content page; it can bring a row to its top with a smooth scroll.
 */
public class ContentRecyclerView extends RecyclerView {
    /**
     * -1 means no move is pending.
     */
    private int pendingPosition = -1;

    public ContentRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ContentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Scrolls smoothly until the row at the position is the list's first visible row.
     */
    public static void smoothMoveToPosition(RecyclerView recyclerView, int position) {
        // Nothing to measure against without laid-out children.
        if (position < 0 || recyclerView.getChildCount() == 0) {
            return;
        }
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // A row above the screen stops at the top, so one scroll is enough.
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // Row 7 with row 5 first is child 2; scrolling by its top lifts it to the top.
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            // A row below stops at the bottom, so the position waits for the idle state to finish
            // the move.
            recyclerView.smoothScrollToPosition(position);
            if (recyclerView instanceof ContentRecyclerView) {
                ((ContentRecyclerView) recyclerView).pendingPosition = position;
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // A row that lay below the screen is first scrolled into view, then moved to the top.
        if (state == SCROLL_STATE_IDLE && pendingPosition >= 0) {
            int position = pendingPosition;
            pendingPosition = -1;
            if (getLayoutManager() instanceof LinearLayoutManager) {
                smoothMoveToPosition(this, position);
            }
        }
    }
}
