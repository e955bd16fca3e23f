/*
 * Shows caller-supplied content as a speech-bubble popup next to an anchor view, with the bubble's
 * arrow pointing back at the anchor. setBubbleView must be called before any show call, because
 * show and both measuring getters work on the BubbleLayout it installs as the content view. Each
 * show call maps the gravity to the opposite arrow side, passes the arrow centre to the layout,
 * and then places the window from the anchor's on-screen position and the freshly measured content
 * size. Calling show while the popup is visible dismisses it instead, so repeated calls toggle it.
 */
package com.zenvovia.common.view.bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** 气泡弹窗，依据气泡布局实现 */
public class BubbleWindow extends PopupWindow {

    private final Context context;
    private BubbleLayout bubbleView;
    private int width;

    public BubbleWindow(Context context) {
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // The popup takes focus and does not close on outside touches; with clipping off, the
        // window may extend past the screen edges.
        setOutsideTouchable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 获取弹窗内容的高度
     */
    public int getMeasureHeight() {
        // Measures the content at its natural size on every call, so the result follows the
        // current content rather than a cached value.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return getContentView().getMeasuredHeight();
    }

    /**
     * 获取弹窗内容的宽度
     */
    public int getMeasuredWidth() {
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return getContentView().getMeasuredWidth();
    }

    /**
     * 设置气泡布局
     */
    public void setBubbleView(View contentView) {
        bubbleView = new BubbleLayout(context);
        // Clears the layout's own background to fully transparent, so only the bubble and its
        // content show.
        bubbleView.setBackgroundColor(0x00000000);
        bubbleView.addView(contentView);
        setContentView(bubbleView);
    }

    /**
     * 设置弹窗的宽度和高度
     */
    public void setParam(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    @Override
    public void setWidth(int width) {
        // Records the width for show(anchor, gravity). With WRAP_CONTENT (-2) the recorded width
        // is negative, so show falls back to the measured width.
        this.width = width;
        super.setWidth(width);
    }


    /**
     * 显示弹窗，枚举位置{@link Gravity}, 弹窗工具类
     */
    public void show(View anchorView) {
        int gravity = Gravity.TOP;
        // Always uses the measured width here, even when a fixed width was set, and places the
        // popup above the anchor.
        int bubbleCenter = getMeasuredWidth() / 2;
        show(anchorView, gravity, bubbleCenter);
    }

    /**
     * 显示弹窗，枚举位置{@link Gravity}, 弹窗工具类；在不使用时记得关闭弹窗
     */
    public void show(View anchorView, int gravity) {
        // Uses the recorded width when it is fixed, otherwise the measured one. For a fixed width
        // of 200 the arrow centre is 100.
        int bubbleCenter = (width >= 0 ? width : getMeasuredWidth()) / 2;
        show(anchorView, gravity, bubbleCenter);
    }

    /**
     * 显示弹窗，枚举位置{@link Gravity}, 弹窗工具类,bubbleCenter是气泡三角在气泡布局中间的位置
     * 在不使用时记得关闭弹窗
     */
    public void show(View anchorView, int gravity, float bubbleCenter) {
        // LEFT is the default, so Gravity.RIGHT, which has no case in the first switch, gets a
        // left-side arrow pointing back at an anchor on its left.
        BubbleLayout.BubbleArrowPosition position = BubbleLayout.BubbleArrowPosition.LEFT;
        if (!isShowing()) {
            switch (gravity) {
                case Gravity.LEFT:
                    position = BubbleLayout.BubbleArrowPosition.RIGHT;
                    break;

                case Gravity.TOP:
                    position = BubbleLayout.BubbleArrowPosition.BOTTOM;
                    break;

                case Gravity.BOTTOM:
                    position = BubbleLayout.BubbleArrowPosition.TOP;
                    break;
            }

            // The arrow parameters are set before the window is placed, so the bubble is drawn
            // with its arrow in the final position.
            bubbleView.setBubbleParams(position, bubbleCenter);
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            switch (gravity) {
                case Gravity.LEFT:
                    // The popup sits left of the anchor: with the anchor at (300, 500), an anchor
                    // height of 40 and a popup width of 120, the window goes to (180, 480).
                    showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - getMeasuredWidth(), location[1] - anchorView.getHeight() / 2);
                    break;

                case Gravity.RIGHT:
                    showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + anchorView.getWidth(), location[1] - anchorView.getHeight() / 2);
                    break;

                case Gravity.TOP:
                    // The popup sits above the anchor: with the anchor top at 500 and a content
                    // height of 80, the window's top is at 420.
                    showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] - getMeasureHeight());
                    break;

                case Gravity.BOTTOM:
                    // With zero offsets, the window drops down directly below the anchor, aligned
                    // to its left edge.
                    showAsDropDown(anchorView, 0, 0, Gravity.NO_GRAVITY);
                    break;
            }
        } else {
            dismiss();
        }
    }
}
