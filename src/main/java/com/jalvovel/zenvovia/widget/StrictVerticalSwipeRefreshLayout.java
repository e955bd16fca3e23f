/*
 * Stops a pull-to-refresh layout from taking sideways swipes, so a child that scrolls horizontally
 * keeps them. A down event records the start point and clears the flag. Each move compares the
 * travel on both axes, and once the gesture counts as horizontal the layout stops intercepting for
 * the rest of it. Up or cancel clear the flag again. The child scroll check is also guarded
 * against exceptions.
 */
package com.jalvovel.zenvovia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvovel.zenvovia.foundation.log.SMLog;

/**
 * SwipeRefreshLayout只处理垂直方向上的滑动事件
 * 消除水平方向的滑动事件的干扰
 */

public class StrictVerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    // 最小的滑动距离，大于此距离才认为这是一次滑动
    private final int mTouchSlop;
    // 点击事件X坐标
    private float startX;
    // 点击事件Y坐标
    private float startY;
    /**
     * True once the current gesture has been judged horizontal; the next down, up or cancel clears
     * it.
     */
    private boolean mIsVerticalDragger;

    public StrictVerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean canChildScrollUp() {
        // With at most one child this reports that nothing can scroll up, so a pull can always
        // begin a refresh; the library check runs only with two or more children.
        if (getChildCount() <= 1) {
            return false;
        }
        // Any throwable from the library check is logged and treated as cannot scroll up.
        try {
            return super.canChildScrollUp();
        } catch (Throwable e) {//添加异常捕捉
            SMLog.e("SwipeRefresh", e, "canChildScrollUp childCount=[%s]", this.getChildCount());
            return false;
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记录手指按下时的坐标
                startY = event.getY();
                startX = event.getX();
                // 初始化标记
                mIsVerticalDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 如果已被判定为水平方向移动
                // 所有的MOVE事件都不再拦截，交由子View处理
                if (mIsVerticalDragger) {
                    return false;
                }
                // 获取当前手指位置
                float currentY = event.getY();
                float currentX = event.getX();
                // 获取水平方向的移动距离
                float xDistence = Math.abs(currentX - startX);
                // 获取竖直方向的移动距离
                float yDistence = Math.abs(currentY - startY);
                // 如果水平方向大于竖直方向，并大于最小滑动值
                // 则认为是水平方向移动，否则认为是竖直方向移动
                if (xDistence > mTouchSlop && xDistence > yDistence) {

                    mIsVerticalDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVerticalDragger = false;
                break;
        }
        // 事件传递
        return super.onInterceptTouchEvent(event);
    }
}
