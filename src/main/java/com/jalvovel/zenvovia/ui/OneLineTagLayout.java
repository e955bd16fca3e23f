/*
 * Lays out its children in one row, each at its natural size, and keeps as many from the start as
 * fit. onMeasure works out how many fit and stores that number in shownCount. onLayout places
 * those tags, then the "+N" view when any tag was left out, and gives every other child an empty
 * rectangle. Both passes treat the last child as the count view when that view is present.
 */
package com.jalvovel.zenvovia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Shows tag views on a single line, as many as fit; when some are left out, a "+N" tag in the
 * fixed colour closes the line.
 */
public class OneLineTagLayout extends ViewGroup {
    private final int spacing;
    private final TextView moreView;
    /**
     * Written by onMeasure and read by onLayout, so layout uses the count from the latest measure
     * pass.
     */
    private int shownCount;

    public OneLineTagLayout(Context context) {
        this(context, null);
    }

    public OneLineTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneLineTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = (int) (6 * getResources().getDisplayMetrics().density);
        moreView = new TextView(context);
        moreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    public void setFixedColor(int color) {
        moreView.setTextColor(color);
    }

    /**
     * The count view must stay after every tag, because both passes take the tags to be the first
     * getChildCount() - 1 children.
     */
    public void addViewsIntoLayout(List<View> views) {
        for (View view : views) {
            addView(view);
        }
        addView(moreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // With no width limit, every tag fits.
        int available = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int tags = indexOfChild(moreView) < 0 ? getChildCount() : getChildCount() - 1;
        int used = 0;
        int height = 0;
        shownCount = 0;
        for (int i = 0; i < tags; i++) {
            View child = getChildAt(i);
            child.measure(unbounded, unbounded);
            int next = used + (shownCount > 0 ? spacing : 0) + child.getMeasuredWidth();
            // Stops at the first tag that doesn't fit, and later, narrower tags are not tried, so
            // the shown tags are always a leading run.
            if (next > available) {
                break;
            }
            used = next;
            shownCount++;
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Example: available 100, spacing 6, tag widths 40, 30, 40. Widths 40 and 76 fit, 122 does
        // not, so 2 tags show and the label reads "+1". If that label is 20 wide, 76 + 6 + 20 =
        // 102 is too wide, so the loop drops the 30 tag, used becomes 40, the label becomes "+2",
        // and 40 + 6 + 20 = 66 fits.
        if (shownCount < tags) {
            String more = "+" + (tags - shownCount);
            // Unchanged text is not set again, so the label does not ask for another layout.
            if (!more.contentEquals(moreView.getText())) {
                moreView.setText(more);
            }
            moreView.measure(unbounded, unbounded);
            while (shownCount > 0 && used + spacing + moreView.getMeasuredWidth() > available) {
                shownCount--;
                // Takes off the dropped tag's width and the gap before it; the first tag has no
                // gap before it.
                used -= getChildAt(shownCount).getMeasuredWidth() + (shownCount > 0 ? spacing : 0);
                moreView.setText("+" + (tags - shownCount));
                moreView.measure(unbounded, unbounded);
            }
            // When no tag fits beside the label, the label is shown alone, with no leading gap.
            used += (shownCount > 0 ? spacing : 0) + moreView.getMeasuredWidth();
            height = Math.max(height, moreView.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(used + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int tags = indexOfChild(moreView) < 0 ? getChildCount() : getChildCount() - 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean shown = i < shownCount || (child == moreView && shownCount < tags);
            if (!shown) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            // Centres the child vertically inside the padding: a 20px child in a 40px layout with
            // no padding gets top 10.
            int top = getPaddingTop() + (b - t - getPaddingTop() - getPaddingBottom() - child.getMeasuredHeight()) / 2;
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
        }
    }
}
