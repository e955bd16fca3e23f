/*
 * RecyclerView for the workflow list that limits its own height so that a long list scrolls inside
 * a bounded area.
 */
package com.zenvovia.common.features.workflow.widget.submitapproval.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.foundation.util.ScreenUtil;

public class ApprovalRecyclerView extends RecyclerView {

    public ApprovalRecyclerView(Context context) {
        super(context);
    }

    // Caps the list height at 260dp.
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is replaced by an AT_MOST bound, so the list wraps its content
        // when short and stops growing once it reaches the cap.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(ScreenUtil.dpToPx(260), MeasureSpec.AT_MOST));
    }

    public ApprovalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ApprovalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
