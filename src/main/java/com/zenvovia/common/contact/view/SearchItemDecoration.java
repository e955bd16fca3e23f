/*
 * Built only through Builder. getItemOffsets reserves space below each row, and onDraw fills that
 * space with the line. Both skip the same rows through isLast.
 */
package com.zenvovia.common.contact.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider line of the given colour and height under every row of a search result list but the
 * last.
 */
public class SearchItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mDividerHeight;

    private SearchItemDecoration(Builder builder) {
        mPaint.setColor(builder.dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
        mDividerHeight = builder.dividerHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!isLast(view, parent, state)) {
            // A bottom offset equal to the height makes room for the line; the default height of 1
            // leaves a 1 px gap.
            outRect.set(0, 0, 0, mDividerHeight);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            // The line starts just below the child's bottom margin and spans the list's width
            // inside its padding.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + mDividerHeight, mPaint);
        }
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position is treated as last, so it gets neither a gap nor a line.
        return position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1;
    }

    public static class Builder {
        private int dividerColor;
        /**
         * The height defaults to 1 px; an unset colour stays 0, which Android draws fully
         * transparent.
         */
        private int dividerHeight = 1;

        public Builder setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder setDividerHeight(int height) {
            this.dividerHeight = height;
            return this;
        }

        public SearchItemDecoration build() {
            return new SearchItemDecoration(this);
        }
    }
}
