/*
 * Extends RecyclerView in two ways: when sliding is enabled, a horizontal drag scrolls one item's
 * content left by up to maxDistancesPx, and the list swaps visibility with an empty-data view as
 * the adapter's item count reaches or leaves zero. An item touch listener checks each MOVE and
 * claims horizontal drags. Its onTouchEvent nudges the item during the drag, snaps it fully open
 * or closed on release, and reports the result to ItemStateChangeListener. Open or closed is read
 * only from the item's scroll offset. closeWithListener animates a close through the shared
 * Scroller, which computeScroll advances frame by frame.
 */
package com.jalvovel.zenvovia.zenvovia.ui.swipe_recycleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.widget.EmptyDataLayout;

public class RecycleViewWithHorizontalSlide extends RecyclerView {

    private Scroller mScroller;

    /**
     * Minimum movement in pixels, from the system configuration, before a drag counts as a slide;
     * used to ignore small moves and to decide whether a release needs settling.
     */
    private int touchSlop;

    /**
     * Item view under the last ACTION_DOWN, or null if the touch began outside any item; all slide
     * handling acts on this view.
     */
    private View targetView;

    /**
     * downX and downY are the ACTION_DOWN coordinates; every drag distance is measured from them,
     * not from the previous event.
     */
    private float downX, downY, lastX;

    /**
     * Item being animated closed by closeWithListener; computeScroll moves this view.
     */
    private View toClosedView;

    /**
     * Scroll offset of a fully open item, derived from MAX_DISTANCES_DPI by ScreenUtil.dip2px;
     * also the threshold getState uses.
     */
    private int maxDistancesPx;

    /**
     * Divisor on the drag distance per MOVE, so a 150px drag from the touch-down point shifts the
     * item 10px per event.
     */
    private static final int SPEED = 15;

    private static final int MAX_DISTANCES_DPI = 60;

    private View emptyView;

    enum STATE {
        OPEN, CLOSE
    }

    private ItemStateChangeListener mItemOpenListener;

    public void setItemOpenListener(ItemStateChangeListener itemOpenListener) {
        mItemOpenListener = itemOpenListener;
    }

    public interface ItemStateChangeListener {
        void openAt(int index);

        void closeAt(int index);
    }

    /**
     * The true default only holds for the one-argument constructor; the attribute constructor
     * overwrites it with the styleable value, which defaults to false.
     */
    private boolean slideEnable = true;

    public RecycleViewWithHorizontalSlide(Context context) {
        super(context);
        initConfigure(context);
    }

    public RecycleViewWithHorizontalSlide(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The attribute must be read before initConfigure, which adds the slide touch listener
        // only if slideEnable is already true.
        TypedArray a = context.obtainStyledAttributes(attrs,
                com.jalvovel.zenvovia.R.styleable.RecycleViewWithHorizontalSlide);
        slideEnable = a.getBoolean(0, false);
        a.recycle();

        initConfigure(context);
    }

    /**
     * Without an adapter nothing changes; a missing emptyView only skips its own visibility
     * change.
     */
    private void displayEmptyView() {
        Adapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }

        if (adapter.getItemCount() == 0) {
            if (emptyView != null) {
                emptyView.setVisibility(VISIBLE);
            }
            setVisibility(GONE);
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(GONE);
            }
            setVisibility(VISIBLE);
        }
    }

    /**
     * Each of these count-changing notifications re-evaluates empty-state visibility before the
     * default handling.
     */
    private AdapterDataObserver adapterObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            displayEmptyView();
            super.onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            displayEmptyView();
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            displayEmptyView();
            super.onItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            displayEmptyView();
            super.onItemRangeInserted(positionStart, itemCount);
        }
    };

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        if (adapter != null) {
            // The observer reacts to changes, insertions, moves and removals. Calling it once after
            // the adapter is set applies the visibility for the adapter's initial contents.
            adapter.registerAdapterDataObserver(adapterObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapterObserver.onChanged();
        }
    }

    /**
     * Sets the tip text but does not change visibility; that happens at the next adapter
     * notification or setAdapter call.
     */
    public void setEmptyView(EmptyDataLayout emptyLayout) {
        emptyLayout.setTips(getContext().getString(R.string.search_no_result_tips));

        this.emptyView = emptyLayout;
    }

    public void initConfigure(Context context) {
        mScroller = new Scroller(context);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        maxDistancesPx = ScreenUtil.dip2px(context, MAX_DISTANCES_DPI);

        if (slideEnable) {
            addOnItemTouchListener(new OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                    if (e.getAction() == MotionEvent.ACTION_DOWN) {

                        // 判断触摸点是不是在 itemView 里
                        downX = e.getX();
                        downY = e.getY();

                        // A touch outside any child clears targetView, so later MOVE events of
                        // this gesture are not claimed.
                        View view = findChildViewUnder(downX, downY);
                        if (view == null) {
                            targetView = null;
                            return false;
                        }

                        // 获取触摸的 itemView
                        ViewHolder holder = getChildViewHolder(view);
                        targetView = holder.itemView;
                    }

                    if (e.getAction() == MotionEvent.ACTION_MOVE) {
                        float offsetX = e.getX() - downX;
                        float offsetY = e.getY() - downY;

                        // Mostly vertical movement is left to normal scrolling, and the parent may
                        // intercept again.
                        if (Math.abs(offsetX) < Math.abs(offsetY)) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        }

                        if (targetView == null) {

                            return false;
                        }

                        if (offsetX > 0 && targetView.getScrollX() == 0) {
                            // 菜单已收起时右滑，交给父布局处理
                            getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        }


                        // Returning true makes RecyclerView route the rest of the gesture to this
                        // listener's onTouchEvent, but not the current event, so it is passed
                        // along by hand first. When both offsets are exactly equal, no branch
                        // claims the event.
                        if (Math.abs(offsetX) > Math.abs(offsetY)) {
                            /*横向移动距离大于纵向时，手动分发一次 MotionEvent 到 onTouchEvent()*/
                            onTouchEvent(rv, e);
                            return true;
                        }
                    }


                    // Runs only while the gesture is unclaimed; a release after more than
                    // touchSlop of horizontal travel is still passed on so a partly scrolled item
                    // gets snapped.
                    if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                        lastX = e.getX();
                        if (Math.abs(downX - lastX) > touchSlop) {
                            onTouchEvent(rv, e);
                        }
                    }
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                    if (e.getAction() == MotionEvent.ACTION_MOVE) {
                        if (targetView == null) {
                            return;
                        }
                        // Keeps ancestors from taking over the gesture while the item is dragged.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        //手指移动的距离
                        float distance = e.getX() - downX;
                        if (Math.abs(distance) < touchSlop) {//小于系统滑动距离，不处理
                            return;
                        }
                        //手指左滑
                        if (distance < 0) {
                            //未到其限度时，一小段一小段地滑动
                            if (targetView.getScrollX() < maxDistancesPx) {
                                // Since distance is the total from touch-down, steps grow as the
                                // drag lengthens; the bound is checked before each step, so one
                                // step can pass maxDistancesPx until release snaps it. The cast
                                // binds to -distance before integer division: -151.6 gives 151 /
                                // 15 = 10.
                                targetView.scrollBy((int) -distance / SPEED, 0);
                            }
                        }
                        //手指右滑
                        else {
                            // Here distance is positive, so scrollBy gets a negative amount that
                            // reduces the offset while any remains.
                            if (targetView.getScrollX() > 0) {
                                targetView.scrollBy((int) -distance / SPEED, 0);
                            }

                        }
                    } else {

                        // Any event other than MOVE settles the item; an unscrolled item needs no
                        // settling.
                        if (targetView != null && targetView.getScrollX() != 0) {

                            //手指移动的距离
                            float distance = e.getX() - downX;

                            //判断距离，如果超过了菜单的一半就弹出
                            if (distance < 0) {//向左滑
                                //大于一半
                                if (Math.abs(distance) > maxDistancesPx / 2) {
                                    // maxDistancesPx / 2 is integer division; with a 180px width,
                                    // a 100px left drag ends fully open at 180 and an 80px one
                                    // springs back to 0.
                                    targetView.scrollTo(maxDistancesPx, 0);
                                } else {//不大于
                                    targetView.scrollTo(0, 0);//向右滑回来
                                }
                            } else {//向右滑
                                // A right drag past half the width closes the item; a shorter one
                                // reopens it fully.
                                if (Math.abs(distance) > maxDistancesPx / 2) {
                                    targetView.scrollTo(0, 0);
                                } else {
                                    targetView.scrollTo(maxDistancesPx, 0);

                                }
                            }
                            // After snapping the offset is exactly 0 or maxDistancesPx, so
                            // getState reports the final state.
                            if (mItemOpenListener != null) {
                                if (getState(targetView) == STATE.OPEN) {
                                    mItemOpenListener.openAt(getChildAdapterPosition(targetView));
                                } else {
                                    mItemOpenListener.closeAt(getChildAdapterPosition(targetView));
                                }
                            }
                        }
                        // Hands interception back to the parent once the gesture ends.
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });
        }


    }

    /**
     * 移动到展开按钮的位置
     */
    public void openDirectly(View view) {
        // Jumps straight to the open offset with no animation and no listener call; a null view
        // makes getState return null, so nothing happens.
        if (getState(view) == STATE.CLOSE) {
            view.scrollTo(maxDistancesPx, 0);
            invalidate();
        }
    }

    public void closeDirectly(View view) {
        // Immediate close, also without notifying the listener.
        if (getState(view) == STATE.OPEN) {
            view.scrollTo(0, 0);
            invalidate();
        }
    }

    public void closeWithListener(View view) {
        // The Scroller animates from the current offset to 0 over 200 ms and computeScroll applies
        // each frame to toClosedView; closeAt fires when the animation starts, not when it ends.
        if (getState(view) == STATE.OPEN) {
            //开始移动
            toClosedView = view;
            mScroller.startScroll(view.getScrollX(), 0, -view.getScrollX(), 0, 200);
            invalidate();//通知UI线程的更新
            if (mItemOpenListener != null) {
                mItemOpenListener.closeAt(getChildAdapterPosition(view));
            }
        }
    }

    /**
     * Any offset below maxDistancesPx, including a partial drag, counts as closed; only a
     * full-width offset or more is open.
     */
    private STATE getState(View view) {
        if (view == null) {
            return null;
        }

        int scrollX = view.getScrollX();
        if (scrollX < maxDistancesPx)
            return STATE.CLOSE;
        else
            return STATE.OPEN;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation is over, after which this does
        // nothing until the next closeWithListener.
        if (toClosedView != null && mScroller.computeScrollOffset()) {//判断Scroller是否执行完毕：
            toClosedView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
//这里调用View的scrollTo()完成实际的滚动
            toClosedView.postInvalidate();
//必须调用该方法，否则不一定能看到滚动效果
        }
    }

}
