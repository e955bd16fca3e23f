/*
 * Turns a RecyclerView into a list whose rows slide left under the finger to reveal an action
 * area, and can be swiped far enough to ask for removal. One OnItemTouchListener records the row
 * under the finger on ACTION_DOWN and claims the gesture once it is mostly horizontal. It then
 * nudges that row's scrollX on each move, and when the finger lifts it snaps the row to closed,
 * open or fully off screen, reporting the result through ItemStateChangeListener. A row counts as
 * open whenever its scrollX reaches openDistancesPx. A separate adapter observer swaps the list
 * with an optional empty view whenever the item count may have changed.
 */
package com.jalvovel.zenvovia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;

/**
 * Description :左滑后删除组件，配合RecyclerView
 */
public class RecycleViewWithHorizontalSlide extends RecyclerView {

    /**
     * Divisor applied to each move step, so a row covers only a tenth of its remaining gap to the
     * finger per event; the right-swipe clamp below multiplies by the literal 10 to undo this
     * division.
     */
    private static final int SPEED = 10;//慢速移除渐变滑动时对滑动速度取得缩小系数（除以该数）
    /**
     * Width of the action area in dp, converted once to pixels into openDistancesPx.
     */
    private static final int MAX_DISTANCES_DPI = 60;//转换dp获得

    /**
     * Finger position at ACTION_DOWN; every displacement in the gesture is measured from it.
     */
    private float downX;
    private float downY;
    /**
     * X of the previous handled move event, used only for the sign of the latest step.
     */
    private float lastX;
    private float finalX;
    private int touchSlop;//最小滑动距离
    private int screenWidth;//屏幕宽度
    private int openDistancesPx;//openDistances 相当于操作区域的宽度
    /**
     * Two thirds of the screen width in pixels; a left swipe at least this long scrolls the row
     * off screen and asks the listener to remove it.
     */
    private int removeDistances;//removeDistances超过该距离直接移除item

    private Scroller mScroller;//漫滑辅助者
    /**
     * Row under the finger at ACTION_DOWN, or null when the touch landed outside any row; all
     * sliding acts on it.
     */
    private View targetView;
    /**
     * Row currently being animated shut by mScroller, driven from computeScroll.
     */
    private View toClosedView;
    /**
     * Optional view shown in place of the list while the adapter has no items.
     */
    private View emptyView;

    /**
     * Field default for instances created in code; the XML constructor replaces it with the
     * slideEnable attribute, which defaults to false.
     */
    private boolean slideEnable = true;

    private ItemStateChangeListener mItemOpenListener;

    /**
     * Item open state change listener
     */
    public interface ItemStateChangeListener {
        /**
         * Close item at position.
         *
         * @param position Position index.
         */
        void closeAt(int position);

        /**
         * Open item at position.
         *
         * @param position Position index.
         */
        void openAt(int position);

        /**
         * Sent after a left swipe of at least removeDistances has pushed the row off screen;
         * removing the item is left to the receiver.
         */
        void removeAt(int position);
    }

    /**
     * 当前item的状态，超出操作区域显示开这个item
     */
    enum STATE {
        OPEN,
        CLOSE
    }


    /**
     * Shows the empty view and hides the list when the adapter reports zero items, and the reverse
     * otherwise; with no adapter set, nothing changes.
     */
    private void displayEmptyView() {
        Adapter<?> adapter = getAdapter();
        if (adapter != null) {
            int itemCount = adapter.getItemCount();

            if (itemCount == 0) {
                if (emptyView != null) {
                    emptyView.setVisibility(VISIBLE);
                }
                this.setVisibility(GONE);
            } else {
                if (emptyView != null) {
                    emptyView.setVisibility(GONE);
                }
                this.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Insertions, removals, moves and full changes re-check emptiness here.
     */
    private AdapterDataObserver adapterObserver = new AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            displayEmptyView();
            super.onItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            displayEmptyView();
            super.onItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            displayEmptyView();
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        }

        @Override
        public void onChanged() {
            displayEmptyView();
            super.onChanged();
        }
    };

    /**
     * Classifies a row by how far its content is scrolled left: below openDistancesPx is CLOSE, at
     * or beyond it is OPEN, so a row pushed off screen also counts as OPEN. Null yields null,
     * which makes the state checks in the callers fail and turns them into no-ops.
     */
    private STATE getState(View view) {
        if (view == null) {
            return null;
        }
        if (view.getScrollX() < openDistancesPx) {
            return STATE.CLOSE;
        } else {
            return STATE.OPEN;
        }
    }

    //直接关闭当前view
    public void closeDirectly(View openView) {
        if (getState(openView) == STATE.OPEN) {
            // Jumps straight to closed, with no animation and no listener callback.
            openView.scrollTo(0, 0);
            postInvalidate();
        }
    }

    //带动画效果的关闭当前view
    public void closeWithListener(View openView) {
        if (getState(openView) == STATE.OPEN) {
            // Remembered so computeScroll knows which row to move while the 200 ms animation from
            // the current scrollX back to 0 runs.
            toClosedView = openView;
            mScroller.startScroll(openView.getScrollX(), 0, -openView.getScrollX(), 0, 200);
            postInvalidate();

            if (mItemOpenListener != null) {
                // The listener is told at once, before the animation has finished.
                mItemOpenListener.closeAt(getChildAdapterPosition(openView));
            }
        }
    }

    //直接开启当前view
    public void openDirectly(View closeView) {
        if (getState(closeView) == STATE.CLOSE) {
            // Unlike a finger swipe, this snap does not notify the listener.
            closeView.scrollTo(openDistancesPx, 0);
            postInvalidate();
        }
    }

    //实现View滚动效果
    @Override
    public void computeScroll() {
        if (toClosedView == null) {
            return;
        }
        // Each frame applies the scroller's current offset to the row being closed; once the
        // animation ends, computeScrollOffset returns false and the row stays at 0.
        if (mScroller.computeScrollOffset()) {
            toClosedView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            toClosedView.postInvalidate();
        }
    }

    public RecycleViewWithHorizontalSlide(Context context) {
        super(context);
        initConfigure(context);
    }

    public RecycleViewWithHorizontalSlide(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecycleViewWithHorizontalSlide);
        // Sliding is off unless the layout sets slideEnable to true.
        slideEnable = typedArray.getBoolean(R.styleable.RecycleViewWithHorizontalSlide_slideEnable, false);
        typedArray.recycle();
        initConfigure(context);
    }

    public void initConfigure(Context context) {
        mScroller = new Scroller(context);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        openDistancesPx = ScreenUtil.dip2px(context, MAX_DISTANCES_DPI);
        screenWidth = ScreenUtil.getScreenWidth(context);
        // Integer math: a 1080 px wide screen gives 720 px.
        removeDistances = screenWidth * 2 / 3;

        this.addOnItemTouchListener(new OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
                //获取被触摸item，并设置到targetView中去
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                    // A touch outside any row clears targetView, so later move and up events do
                    // not act on a row from an earlier gesture.
                    View itemView = findChildViewUnder(downX, downY);
                    if (itemView == null) {
                        targetView = null;
                        return false;
                    }
                    ViewHolder viewHolder = getChildViewHolder(itemView);
                    targetView = viewHolder.itemView;
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    //根据滑动距离条件，拦截该事件，自己处理
                    float moveX = event.getX() - downX;
                    float moveY = event.getY() - downY;
                    // Moves that are mostly vertical are left to the list's own scrolling and to
                    // the parent.
                    if (Math.abs(moveX) < Math.abs(moveY)) {
                        //若为上下滑动，则丢回给父布局
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }

                    if (targetView == null) {
                        return false;
                    }

                    // A right swipe on a closed row has nothing to reveal, so it is not claimed.
                    if (moveX > 0 && targetView.getScrollX() == 0) {
                        //若为右滑动，且为初始状态，则丢回给父布局
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }

                    // Returning true claims the gesture, after which RecyclerView routes the rest
                    // of it to onTouchEvent below; the direct call makes this first move already
                    // slide the row. An exact tie between the axes falls through and is not
                    // claimed.
                    if (Math.abs(moveX) > Math.abs(moveY)) {
                        if (slideEnable) {
                            onTouchEvent(rv, event);//走一下滑动效果
                        }
                        return true;
                    }
                }

                // Reached for up or cancel before the gesture was claimed; if the finger travelled
                // more than touchSlop horizontally, the snap logic still runs so a partly slid row
                // is settled.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    finalX = event.getX();
                    if (Math.abs(downX - finalX) > touchSlop) {
                        if (slideEnable) {
                            onTouchEvent(rv, event);
                        }
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent event) {
                if (!slideEnable){
                    return;
                }
                // Up or cancel: the row's final position comes from the total horizontal travel
                // since ACTION_DOWN. Rows still at scrollX 0 are left alone.
                if (event.getAction() != MotionEvent.ACTION_MOVE) {
                    //手指抬起，继续完成后面的收尾
                    if (targetView != null && targetView.getScrollX() != 0) {
                        float moveX = event.getX() - downX;
                        if (moveX < 0) {//左滑
                            // With openDistancesPx at 180 the half is 90: a 100 px left swipe
                            // opens the row, a 60 px one closes it, and one at or past
                            // removeDistances pushes it off screen.
                            if (Math.abs(moveX) > (openDistancesPx / 2) && Math.abs(moveX) < removeDistances) {
                                //左滑超过item操作区域的一半就开启操作
                                targetView.scrollTo(openDistancesPx, 0);
                            } else if (Math.abs(moveX) >= removeDistances) {//左滑的距离达到removeDistances，移除该item
                                targetView.scrollTo(screenWidth, 0);

                                // scrollX now equals screenWidth, so the OPEN check passes
                                // whenever screenWidth is at least openDistancesPx; the state
                                // report below then also calls openAt for the same row.
                                if(mItemOpenListener!=null && getState(targetView)==STATE.OPEN){
                                    mItemOpenListener.removeAt(getChildAdapterPosition(targetView));
                                }
                            } else {
                                targetView.scrollTo(0, 0);
                            }

                        } else {//右滑
                            // Dragging right by more than half the action width closes the row; a
                            // shorter drag springs it back open.
                            if (Math.abs(moveX) > (openDistancesPx / 2)) {
                                targetView.scrollTo(0, 0);
                            } else {
                                targetView.scrollTo(openDistancesPx, 0);
                            }
                        }
                        //回调当前状态
                        if (mItemOpenListener != null) {
                            // Reported after every snap, so one release gives exactly one openAt
                            // or closeAt, plus removeAt in the removal case.
                            if (getState(targetView) == STATE.OPEN) {
                                mItemOpenListener.openAt(getChildAdapterPosition(targetView));
                            } else {
                                mItemOpenListener.closeAt(getChildAdapterPosition(targetView));
                            }
                        }

                    }
                    //恢复父布局对触摸事件的拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (targetView != null) {
                        // moveX is the total travel since ACTION_DOWN and sets the target offset;
                        // moveSlideX is the step since the previous move and only picks the
                        // direction.
                        float moveX = event.getX() - downX;
                        float moveSlideX = event.getX() - lastX;
                        lastX = event.getX();
                        //targetView滑动时不让父布局拦截触摸
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // Travel shorter than touchSlop moves nothing, though the parent is
                        // already barred from intercepting.
                        if (Math.abs(moveX) < touchSlop) {//当手指的位移距离大于TouchSlop值时移动view
                            return;
                        } else {
                            // Gap between how far the finger has gone and how far the row has
                            // scrolled: 200 px of travel with scrollX 100 gives 100, so the row
                            // moves 100 / 10 = 10 px on this event. Integer division means a gap
                            // under 10 px moves nothing.
                            int increasing = (int) Math.abs(moveX) - targetView.getScrollX();
                            if (moveSlideX < 0) {//左滑
                                // The row has already caught up with the finger, so a left drag
                                // never carries it past the finger's travel.
                                if(increasing<=0){
                                    return;
                                }
                                targetView.scrollBy(increasing / SPEED, 0);
                            } else {//右滑
                                // A right step acts only while the row is scrolled left, and pulls
                                // it back toward 0.
                                if (moveSlideX > 0 && targetView.getScrollX() > 0) {//只有在item header 处于非正常状态下时才允许右滑复原
                                    if (increasing >= 0) {
                                        increasing = -increasing;
                                    }
                                    // Clamp at the closed position: scrollX 5 with increasing -100
                                    // would land at -5, so increasing becomes -50, and -50 / 10
                                    // brings the row to exactly 0.
                                    if ((targetView.getScrollX() + increasing / SPEED) < 0) {//滑过初始位置的话就复原
                                        increasing = -targetView.getScrollX() * 10;
                                    }
                                    targetView.scrollBy(increasing / SPEED, 0);
                                }
                            }

                        }
                    }
                }

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * The listener receives positions from getChildAdapterPosition, taken at the moment of each
     * callback.
     */
    public void setItemOpenListener(ItemStateChangeListener itemOpenListener) {
        mItemOpenListener = itemOpenListener;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The observer moves from the old adapter to the new one so only the current adapter
        // drives the empty view; the immediate onChanged call syncs visibility with the new item
        // count.
        Adapter<?> oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
            adapterObserver.onChanged();
        }
    }

    /**
     * emptyView must be non-null because its tips and image are set before it is stored; its
     * visibility is only adjusted on the next adapter change or setAdapter call.
     */
    public void setEmptyView(EmptyDataLayout emptyView) {
        emptyView.setTips(AppContext.getString(R.string.empty_folder_tips));
        emptyView.setImage(R.mipmap.empty_folder);
        this.emptyView = emptyView;
    }

    /**
     * Takes effect from the next touch event; a row already slid open stays where it is.
     */
    public void setSlideEnable(boolean enable) {
        slideEnable = enable;
    }
}
