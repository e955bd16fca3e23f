/*
 * Places child views left to right and wraps them into rows. When not showing all, it stops at
 * three rows and inserts a caller-supplied expand view where the third row overflows. The caller
 * passes the full child list to setChildViews, and the real children are rebuilt from that list on
 * reset, expand, collapse and removal, since the public removeView and removeAllViews do nothing.
 * onMeasure decides the row breaks, the expand position and one shared row height, and onLayout
 * reuses that height to place the children.
 */
package com.jalvovel.zenvovia.globalsearch.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jalvovel.zenvovia.R;

import java.util.ArrayList;

public class MultiLineWrapLayout extends ViewGroup {

    private View collapseView;
    private View expandView;
    /**
     * Row pitch that onMeasure writes and onLayout reads: the tallest measured child height plus
     * vSpacing, shared by every row.
     */
    private int line_height;
    private int MAX_LINE = 3;
    private int hSpacing = 1;
    private int vSpacing = 1;
    private boolean mCanShowAll = false;
    private ArrayList<View> orgViews;
    private int mActionBarHeight = 0;

    public MultiLineWrapLayout(Context context) {
        super(context);
        initView();
    }

    public MultiLineWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both spacings default to 15 px when the attribute is absent, while the one-argument
        // constructor keeps the field defaults of 1 px.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiLineWrapLayout);
        // styleable indices: 0 = horizontal spacing, 2 = vertical spacing
        hSpacing = a.getDimensionPixelSize(0, 15);
        vSpacing = a.getDimensionPixelSize(2, 15);
        a.recycle();
        initView();
    }

    public MultiLineWrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiLineWrapLayout, defStyleAttr, 0);
        hSpacing = a.getDimensionPixelSize(0, 15);
        vSpacing = a.getDimensionPixelSize(2, 15);
        a.recycle();
        initView();
    }

    private void initView() {
    }

    public interface OnClickListener {
        public void onCollapsed();

        public void onExpanded();
    }

    private OnClickListener mClickListener;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        int width = r - l;

        int hPos = getPaddingLeft();
        int vPos = getPaddingTop();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;

            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();

            // Rows break by width alone, with no row limit, and r - l is compared without
            // subtracting the right padding; every row advances by the single line_height from the
            // last measure.
            if (hPos + cWidth > width) {
                hPos = getPaddingLeft();
                vPos += line_height;
            }

            child.layout(hPos, vPos, hPos + cWidth, vPos + cHeight);

            hPos += cWidth + hSpacing;
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        if (p instanceof LayoutParams)
            return true;

        return false;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public View getCollapseView() {
        return collapseView;
    }

    public View getExpandView() {
        return expandView;
    }

    public boolean isCanShowAll() {
        return mCanShowAll;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthMode == MeasureSpec.UNSPECIFIED)
            throw new RuntimeException("LineWrapLayout: child MeasureSpec mode undefined!");

        int height = heightSize + getPaddingBottom() + getPaddingTop();

        int allChildLineNum = 1;

        int hPos = getPaddingLeft();
        int vPos = getPaddingTop();
        int line_height = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;

            LayoutParams lp = child.getLayoutParams();

            // the raw layout size is added to the EXACTLY mode bits
            final int childWidthSpec = lp.width + MeasureSpec.EXACTLY;
            final int childHeightSpec = lp.height + MeasureSpec.EXACTLY;
            child.measure(childWidthSpec, childHeightSpec);

            int cWidth = child.getMeasuredWidth();
            // The height is kept as a maximum over all children measured so far, not per row, so
            // one tall child sets the pitch for every row.
            line_height = Math.max(line_height, child.getMeasuredHeight() + vSpacing);

            if (hPos + cWidth > widthSize) {
                if (mCanShowAll) {
                    hPos = getPaddingLeft();
                    vPos += line_height;
                    allChildLineNum++;
                } else {
                    // On the third row while not showing all, no new row is started; hPos keeps
                    // growing past the width so that the overflow check below fires.
                    if (allChildLineNum != MAX_LINE) {
                        hPos = getPaddingLeft();
                        vPos += line_height;
                        allChildLineNum++;
                    }
                }
            }

            hPos += cWidth + hSpacing;


            // For example, with widthSize 300 and mActionBarHeight 60, a third-row child that ends
            // with hPos at 250 gives 310 > 300, so the expand view goes in at index i, ahead of
            // that child, and measuring stops. insertExpandPosition prevents a second insertion
            // until reset, collapse or expand sets it back to -1.
            if (!mCanShowAll && allChildLineNum == MAX_LINE && mActionBarHeight + hPos > widthSize) {
                if (insertExpandPosition == -1) {
                    insertExpandPosition = i;
                    wrapLayoutChecker.insertExpandChecked(i, widthMeasureSpec, heightMeasureSpec);
                }
                break;
            }

        }

        if (mCanShowAll) {
            // addCollapseView adds the collapse view during measure once, and later measure passes
            // while showing all only measure it again.
            addCollapseView(widthMeasureSpec, heightMeasureSpec);
        }

        this.line_height = line_height;

        // Outside AT_MOST the height is the content height vPos + line_height. Under AT_MOST it is
        // the smaller of that and heightSize plus both paddings, so content of 120 against a limit
        // of 100 gives 100.
        if (heightMode != MeasureSpec.AT_MOST) {
            height = vPos + line_height;
        } else {
            int t = vPos + line_height;
            height = t < height ? t : height;
        }

        setMeasuredDimension(widthSize, height);
    }

    public void setActionBarHeight(int height) {
        mActionBarHeight = height;
    }

    /**
     * setCollapseView must have been called first, since the view is used directly. It is added
     * only when it is not already a child, and it is measured on every show-all pass.
     */
    private void addCollapseView(int widthMeasureSpec, int heightMeasureSpec) {
        View v = getCollapseView();
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                collapseLayout();
                if (mClickListener != null)
                    mClickListener.onCollapsed();
            }
        });
        if (v.getParent() != this)
            addView(v);
        measureChild(v, widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * These calls do nothing here; the class itself removes children only through
     * super.removeAllViews, in resetLayout and in the private rebuild.
     */
    @Override
    public void removeView(View v) {
    }

    @Override
    public void removeAllViews() {
    }

    /**
     * Removes v from the stored list and rebuilds the children from it, which also drops any
     * attached expand or collapse view.
     */
    public void removeViewFromLayout(View v) {
        orgViews.remove(v);
        removeAllViews(orgViews);

    }

    public void resetLayout() {
        insertExpandPosition = -1;
        mCanShowAll = false;
        super.removeAllViews();

    }

    private void collapseLayout() {
        insertExpandPosition = -1;
        mCanShowAll = false;
        removeAllViews(orgViews);
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to it appear on the next rebuild;
     * the state is reset to collapsed before every view is added.
     */
    public void setChildViews(ArrayList<View> orgViews) {
        this.orgViews = orgViews;
        resetLayout();
        removeAllViews(orgViews);
    }

    int insertExpandPosition = -1;

    private void expandLayout() {
        insertExpandPosition = -1;
        mCanShowAll = true;
        removeAllViews(orgViews);
    }

    /**
     * Clears the children through the superclass and adds the given views back in list order.
     */
    private void removeAllViews(ArrayList<View> views) {
        super.removeAllViews();
        for (View view : views) {
            addView(view);
        }
    }

    public void setCanShowAll(boolean showAll) {
        mCanShowAll = showAll;
    }

    public void setCollapseView(View v) {
        this.collapseView = v;
    }

    public void setExpandView(View v) {
        this.expandView = v;
    }

    public void setOnClickListener(OnClickListener listener) {

        this.mClickListener = listener;
    }

    public interface WrapLayoutChecker {
        public void insertExpandChecked(int position, int widthMeasureSpec, int heightMeasureSpec);
    }

    /**
     * Default checker run from onMeasure, which needs setExpandView first. It inserts the expand
     * view into a copy of orgViews at the overflow index, rebuilds the children from that copy and
     * measures the inserted view so it has a size in this pass. Tapping it switches to show-all
     * and rebuilds from orgViews, which leaves the expand view out again.
     */
    private WrapLayoutChecker wrapLayoutChecker = new WrapLayoutChecker() {

        @Override
        public void insertExpandChecked(int position,
                                        int widthMeasureSpec, int heightMeasureSpec) {

            View childView = getExpandView();
            childView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    expandLayout();
                    if (mClickListener != null)
                        mClickListener.onExpanded();
                }
            });

            if (orgViews == null)
                return;

            ArrayList<View> views = (ArrayList<View>) orgViews.clone();
            views.add(position, childView);

            removeAllViews(views);

            childView = getChildAt(position);

            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
        }
    };
}
