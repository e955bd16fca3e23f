/*
 * LinearLayout that only inflates sales_force_view_layout into itself; every constructor stores
 * the context first, because init reads that field.
 */
package com.zenvovia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenvovia.common.R;

public class SalesForceView extends LinearLayout {
    private Context context;

    public SalesForceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        init();
    }

    public SalesForceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        init();
    }

    public SalesForceView(Context context) {
        super(context);

        this.context = context;
        init();
    }

    /**
     * Passing this as root with attachToRoot true makes the inflated views children of this
     * layout.
     */
    public void init() {
        LayoutInflater.from(context).inflate(R.layout.sales_force_view_layout, this, true);
    }
}
