/*
 * Placeholder for a picker list with no entries. Every constructor inflates the layout into this
 * RelativeLayout and shows the default no-search-result tip, which setText and setTipTextSize can
 * later replace.
 */
package com.jalvovel.zenvovia.contentpicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovel.zenvovia.R;

public class ContentPickerEmptyView extends RelativeLayout {
    private TextView tipsTv;

    public ContentPickerEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public ContentPickerEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContentPickerEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot adds the layout's children directly to this view, which is why tv_tips can
        // be found on this view right after inflation.
        LayoutInflater.from(context).inflate(R.layout.content_picker_empty_layout, this, true);
        tipsTv = findViewById(R.id.tv_tips);
        tipsTv.setText(R.string.search_no_result_tips);
    }

    public void setText(int resId) {
        tipsTv.setText(resId);
    }

    /**
     * The size is read as sp, so a value of 14 scales with the user's font setting.
     */
    public void setTipTextSize(int size) {
        tipsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
