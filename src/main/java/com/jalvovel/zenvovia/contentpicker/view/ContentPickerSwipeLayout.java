/*
 * FrameLayout that lets the user drag its first child rightward from the left edge; on release the
 * child either slides off to the right or springs back. ViewDragHelper receives the touch events
 * from onInterceptTouchEvent and onTouchEvent. Its callback clamps the child to [0, width],
 * records the child's offset and dragged fraction, and on release picks a target and notifies each
 * SwipeListener. computeScroll drives the settle animation frame by frame, and onLayout places the
 * child at the recorded offset so a relayout keeps the dragged position.
 */
package com.jalvovel.zenvovia.contentpicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

public class ContentPickerSwipeLayout extends FrameLayout {
    /**
     * Fraction of the child's width that a zero-velocity release must exceed to close; with a
     * width of 1000 px, a drag past 400 px closes.
     */
    private static final float DEFAULT_SCROLL_THRESHOLD = 0.4f;
    /**
     * Extra pixels beyond the child's width, so a closing child settles fully past the right edge.
     */
    private static final int OVER_SCROLL_DISTANCE = 10;
    /**
     * Converted to px in init(). Releases slower than this reach onViewReleased with a velocity of
     * 0, so the dragged fraction decides.
     */
    private static final int MIN_FLING_VELOCITY = 400; // dp/s
    private View mContentView;
    private int mContentTop;
    private int mContentLeft;
    private ViewDragHelper mDragHelper;
    private float mScrollPercent;
    /**
     * True only while onLayout runs; requestLayout ignores calls made during that time.
     */
    private boolean mInLayout;

    // 接口回调
    private List<SwipeListener> mListeners;

    public ContentPickerSwipeLayout(Context context) {
        super(context);
        init();
    }

    public ContentPickerSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContentPickerSwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The first child is cached on the first call, so children added later do not replace it.
     */
    private View getContentView() {
        if (mContentView == null) {
            // 默认情况的第0个View
            mContentView = getChildAt(0);
        }
        return mContentView;
    }

    private void init() {
        // 获取 ViewDragHelper 的实例
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            // A drag is captured only when it began on the left edge.
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // 只捕获左边滑动的View
                return mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            }

            // 获取拖动范围
            @Override
            public int getViewHorizontalDragRange(View child) {
                // A nonzero drag range lets the helper take over horizontal drags that start on
                // clickable children.
                return getMeasuredWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // left 表示建议的位置
                left = Math.max(left, 0);
                // Keeps the child between its resting spot and one full width to the right; a
                // proposed left of -50 becomes 0.
                left = Math.min(left, child.getWidth());
                return left;
            }

            // 这个是手指拖动使View移动回调的方法
            @Override
            public void onViewPositionChanged(View changedView,
                                              int left,
                                              int top,
                                              int dx,
                                              int dy) {
                mContentLeft = left;
                mContentTop = top;

                invalidate();

                // With left 300 and a width of 1000, the fraction is 0.3.
                mScrollPercent = Math.abs((float) left /
                        (float) getContentView().getWidth());
            }

            // 手指抬起来的时候回调的方法
            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean isClose = false;
                // 如果水平方向的速度大于零
                if (xvel > 0) {
                    isClose = true;
                } else if (xvel == 0 && mScrollPercent > DEFAULT_SCROLL_THRESHOLD) {
                    isClose = true;
                }

                // With a width of 1000, the child settles at 1010 when closing and at 0 otherwise.
                int finalLeft = isClose ? releasedChild.getWidth() +
                        OVER_SCROLL_DISTANCE : 0;

                // 表示滑动的View的左距离 上距离
                mDragHelper.settleCapturedViewAt(finalLeft, 0);
                invalidate();

                // 这样就是让手指抬起来回调此方法
                if (mListeners != null && !mListeners.isEmpty()) {
                    for (SwipeListener listener : mListeners) {
                        listener.onViewReleased(finalLeft > 0);
                    }
                }
            }

            @Override
            public void onEdgeTouched(int edgeFlags, int pointerId) {
                // 左边边缘滑动
                if (edgeFlags == ViewDragHelper.EDGE_LEFT) {
                    // 滑动View
                    mDragHelper.captureChildView(getChildAt(0), pointerId);
                }
            }
        });

        // 左边缘滑动的跟踪
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        float density = getResources().getDisplayMetrics().density;
        float minVel = MIN_FLING_VELOCITY * density;
        mDragHelper.setMinVelocity(minVel);
    }

    // 添加滑动监听
    public void addSwipeListener(SwipeListener listener) {
        if (mListeners == null) {
            mListeners = new ArrayList<SwipeListener>();
        }
        mListeners.add(listener);
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) moves the child one step, and invalidation repeats until it
        // returns false.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Exceptions from the helper are printed and swallowed. Returning true keeps this view
        // receiving the rest of the gesture.
        try {
            // 我们写 ViewDragHelper 的框架就是为了使View随着手指的滑动而滑动
            // 所以我们要把touch事件传递过去
            mDragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void requestLayout() {
        if (!mInLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mInLayout = true;
        View child = getContentView();
        // Using the recorded offsets keeps a dragged or settled child in place across layouts;
        // mContentView was set by getContentView() on the line above.
        child.layout(mContentLeft,
                mContentTop,
                mContentLeft + mContentView.getMeasuredWidth(),
                mContentTop + mContentView.getMeasuredHeight());
        mInLayout = false;
    }

    public interface SwipeListener {
        /**
         * isClose is true when the child is settling off to the right.
         */
        void onViewReleased(boolean isClose);
    }
}
