package com.zenvovia.common.view.sliding;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the items of a RecyclerView out in one horizontal row like the pages of a ViewPager: the
 * current page is centred and its neighbours show at the sides, one interval (page width plus
 * the item space) apart. Subclasses style each page by its distance from the centre;
 * {@link CenterScrollListener} snaps to the nearest page and reports page changes.
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {

    public interface OnPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);
    }

    public OnPageChangeListener onPageChangeListener;

    protected final int itemSpace;
    /** Horizontal scroll offset in pixels; page i is centred when it equals i * interval. */
    private float mOffset;
    private int mItemWidth;
    private int mItemHeight;
    private int mPendingPosition = RecyclerView.NO_POSITION;
    private boolean mSmoothScrollbarEnabled;

    protected ViewPagerLayoutManager(int itemSpace) {
        this.itemSpace = itemSpace;
    }

    /**
     * Styles a laid-out page; targetOffset is its distance from the centre, in pixels (negative
     * on the left).
     */
    protected abstract void setItemViewProperty(View itemView, float targetOffset);

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public void setSmoothScrollbarEnabled(boolean enabled) {
        mSmoothScrollbarEnabled = enabled;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private float interval() {
        return mItemWidth + itemSpace;
    }

    private float maxOffset() {
        return Math.max(0, (getItemCount() - 1) * interval());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            return;
        }
        View scrap = recycler.getViewForPosition(0);
        measureChildWithMargins(scrap, 0, 0);
        mItemWidth = getDecoratedMeasuredWidth(scrap);
        mItemHeight = getDecoratedMeasuredHeight(scrap);
        recycler.recycleView(scrap);
        if (mPendingPosition != RecyclerView.NO_POSITION) {
            mOffset = mPendingPosition * interval();
            mPendingPosition = RecyclerView.NO_POSITION;
        }
        mOffset = Math.max(0, Math.min(mOffset, maxOffset()));
        layoutItems(recycler);
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        float interval = interval();
        if (interval > 0) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int centreLeft = getPaddingLeft() + (width - mItemWidth) / 2;
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - mItemHeight) / 2;
            for (int i = 0; i < getItemCount(); i++) {
                float targetOffset = i * interval - mOffset;
                int left = centreLeft + Math.round(targetOffset);
                if (left + mItemWidth < 0 || left > getWidth()) {
                    continue;
                }
                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                layoutDecorated(view, left, top, left + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view));
                setItemViewProperty(view, targetOffset);
            }
        }
        List<RecyclerView.ViewHolder> scrapList = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrapList) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dx == 0) {
            return 0;
        }
        float target = Math.max(0, Math.min(mOffset + dx, maxOffset()));
        int consumed = Math.round(target - mOffset);
        mOffset += consumed;
        layoutItems(recycler);
        return consumed;
    }

    /** The page nearest to the centre. */
    public int getCurrentPosition() {
        if (getItemCount() == 0 || interval() <= 0) {
            return 0;
        }
        int position = Math.round(mOffset / interval());
        return Math.max(0, Math.min(position, getItemCount() - 1));
    }

    /** Pixels to scroll for the current page to sit exactly in the centre. */
    public int getOffsetCenterView() {
        return Math.round(getCurrentPosition() * interval() - mOffset);
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        mPendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        recyclerView.smoothScrollBy(Math.round(position * interval() - mOffset), 0);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return mSmoothScrollbarEnabled ? Math.round(mOffset) : getCurrentPosition() * Math.round(interval());
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return Math.round(interval());
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return Math.round(maxOffset() + interval());
    }
}
