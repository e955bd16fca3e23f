/*
 * Moves a content panel up and down by scrolling this layout to the negative of an offset, so the
 * offset is how far the content sits below the layout's top. Drags are caught in
 * onInterceptTouchEvent and followed in onTouchEvent. On release, settle picks a resting offset,
 * and a Scroller animates there through computeScroll. Every position change, whether set, dragged
 * or animated, passes through scrollTo, which reports progress and, at a resting offset, the
 * status through finishAt. The offsets must be set before use, and progress and settle read them
 * as minOffset < maxOffset < exitOffset.
 */
package com.jalvovel.zenvovia.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A panel that slides over the page and rests in one of three places, each measured from the top
 * of this layout: OPENED at minOffset, CLOSED at maxOffset and, when exit is supported, EXIT at the
 * exit offset (the screen height less the value given to setExitOffset). The content is moved by
 * scrolling this layout to -offset. Progress is 0 when opened and 1 when closed; between closed
 * and exit it is negative.
 */
public class ScrollContentLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnScrollChangedListener onScrollChangedListener;
    /**
     * Starts as OPENED whatever the scroll position, and changes only in finishAt.
     */
    private Status currentStatus = Status.OPENED;
    /**
     * False until the first resting place is reached; after that, finishAt drops repeated reports
     * of the same status.
     */
    private boolean settled;
    private int minOffset;
    private int maxOffset;
    private int exitOffset;
    private boolean isSupportExit;
    private boolean isAllowHorizontalScroll = true;
    private boolean isDraggable = true;
    /**
     * True once this layout has claimed the gesture; only then does a release settle the panel.
     */
    private boolean dragging;
    /**
     * downX and downY mark where the gesture began, for the slop and direction test, while lastY
     * is the previous Y, giving the step for each move.
     */
    private float downX;
    private float downY;
    private float lastY;

    public ScrollContentLayout(Context context) {
        this(context, null);
    }

    public ScrollContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // A release counts as a fling only above four times the system minimum, in pixels per
        // second.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        // Until setExitOffset is called, the exit offset is the full screen height.
        exitOffset = getResources().getDisplayMetrics().heightPixels;
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    /** The panel keeps exitOffset pixels of the screen bottom when it exits. */
    public void setExitOffset(int exitOffset) {
        // For example, a 2000 px screen and setExitOffset(200) give an exit offset of 1800.
        this.exitOffset = getResources().getDisplayMetrics().heightPixels - exitOffset;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    /** When allowed, mostly horizontal moves are left to the children. */
    public void setAllowHorizontalScroll(boolean isAllowHorizontalScroll) {
        this.isAllowHorizontalScroll = isAllowHorizontalScroll;
    }

    public void setDraggable(boolean draggable) {
        this.isDraggable = draggable;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    public void setToOpen() {
        // Stops any running animation so computeScroll does not drag the panel away after the
        // jump.
        scroller.abortAnimation();
        scrollTo(0, -minOffset);
    }

    public void setToClosed() {
        scroller.abortAnimation();
        scrollTo(0, -maxOffset);
    }

    public void setToExit() {
        if (!isSupportExit) {
            return;
        }
        scroller.abortAnimation();
        scrollTo(0, -exitOffset);
    }

    public void scrollToOpen() {
        smoothScrollToOffset(minOffset);
    }

    public void scrollToClose() {
        smoothScrollToOffset(maxOffset);
    }

    public void scrollToExit() {
        if (isSupportExit) {
            smoothScrollToOffset(exitOffset);
        }
    }

    private void smoothScrollToOffset(int offset) {
        // The difference is in scroll units; from offset 200 (scrollY -200) to offset 600, dy =
        // -600 + 200 = -400.
        int dy = -offset - getScrollY();
        if (dy == 0) {
            // With no distance to cover, no animation starts, but scrollTo still runs so the
            // listener hears the status.
            scrollTo(0, -offset);
            return;
        }
        scroller.abortAnimation();
        // Duration is half the distance in milliseconds, kept within 100 to 400: 400 px takes 200
        // ms, 1000 px takes 400 ms, 50 px takes 100 ms.
        scroller.startScroll(0, getScrollY(), 0, dy, Math.max(100, Math.min(400, Math.abs(dy) / 2)));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            // Asks for the next frame, so computeScroll keeps stepping until the Scroller reports
            // it is done.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        int offset = -y;
        // Equal min and max offsets would divide by zero, so progress is not reported then.
        if (onScrollChangedListener != null && maxOffset != minOffset) {
            if (offset <= maxOffset) {
                onScrollChangedListener.onScrollProgressChanged((float) (offset - minOffset) / (maxOffset - minOffset));
            } else if (exitOffset != maxOffset) {
                // Past closed, progress goes negative: with max 600 and exit 1800, offset 1200
                // gives 600 / -1200 = -0.5.
                onScrollChangedListener.onScrollProgressChanged((float) (offset - maxOffset) / (maxOffset - exitOffset));
            }
        }
        // Only the exact resting offsets report a status; positions in between leave currentStatus
        // unchanged.
        if (offset == minOffset) {
            finishAt(Status.OPENED);
        } else if (offset == maxOffset) {
            finishAt(Status.CLOSED);
        } else if (isSupportExit && offset == exitOffset) {
            finishAt(Status.EXIT);
        }
    }

    private void finishAt(Status status) {
        if (settled && currentStatus == status) {
            return;
        }
        settled = true;
        currentStatus = status;
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollFinished(status);
        }
    }

    /** Called by a CustomerScrollView inside this panel when its content scrolls. */
    void notifyChildScroll(int top) {
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onChildScroll(top);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches above the panel's top edge belong to the page beneath it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() < -getScrollY()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isDraggable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                // A touch during an animation catches the panel: the Scroller stops where it is
                // and the gesture is claimed at once.
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                return dragging;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Moves under the slop, or mostly sideways when horizontal scrolling is allowed,
                // go to the children.
                if (Math.abs(dy) < touchSlop || (isAllowHorizontalScroll && Math.abs(dx) > Math.abs(dy))) {
                    return false;
                }
                // While opened, a child that can still scroll in the drag's direction keeps the move.
                if (currentStatus == Status.OPENED && -getScrollY() == minOffset
                        && childCanScroll(this, (int) ev.getX(), (int) ev.getY() + getScrollY(), dy > 0 ? -1 : 1)) {
                    return false;
                }
                dragging = true;
                lastY = ev.getY();
                return true;
            default:
                return false;
        }
    }

    /**
     * Hit-tests the point against visible children and their descendants, turning it into each
     * child's own coordinates and adding that child's scroll. The caller adds getScrollY() to the
     * touch Y to get content coordinates. A finger moving down (dy > 0) asks whether content can
     * scroll up (direction -1).
     */
    private static boolean childCanScroll(View view, int x, int y, int direction) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()
                        && (child.canScrollVertically(direction) || childCanScroll(child,
                        x - child.getLeft() + child.getScrollX(), y - child.getTop() + child.getScrollY(), direction))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isDraggable) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int lowest = isSupportExit ? exitOffset : maxOffset;
                // The new offset is the current one plus the finger's step since the last event:
                // offset 300 and a 20 px move down give 320.
                int offset = (int) (-getScrollY() + event.getY() - lastY);
                lastY = event.getY();
                dragging = true;
                // Clamped between opened and the lowest place, which is exit when supported and
                // closed otherwise.
                scrollTo(0, -Math.max(minOffset, Math.min(lowest, offset)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give pixels per second; a positive value means the finger moved
                // down, toward larger offsets.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                // The tracker is recycled at the end of each gesture, and the next event obtains a
                // fresh one.
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    dragging = false;
                    settle(-getScrollY(), velocity);
                }
                return true;
            default:
                return true;
        }
    }

    /** Rests on the next place in the fling's direction, or else on the nearest place. */
    private void settle(int offset, float velocity) {
        int[] stops = isSupportExit ? new int[]{minOffset, maxOffset, exitOffset} : new int[]{minOffset, maxOffset};
        int target = stops[0];
        for (int stop : stops) {
            // Above the fling threshold, the nearest stop ahead in the fling's direction wins, and
            // the nearest stop overall is used if none is ahead. For example, with stops 0, 600
            // and 1800, offset 700 and a downward fling give 1800, while a slow release gives 600.
            if (Math.abs(velocity) > minFlingVelocity) {
                boolean ahead = velocity > 0 ? stop > offset : stop < offset;
                boolean closer = Math.abs(stop - offset) < Math.abs(target - offset);
                boolean targetAhead = velocity > 0 ? target > offset : target < offset;
                if (ahead && (!targetAhead || closer)) {
                    target = stop;
                } else if (!ahead && !targetAhead && closer) {
                    target = stop;
                }
            } else if (Math.abs(stop - offset) < Math.abs(target - offset)) {
                target = stop;
            }
        }
        smoothScrollToOffset(target);
    }
}
