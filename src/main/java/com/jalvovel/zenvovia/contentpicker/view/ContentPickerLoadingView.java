/*
 * Loading indicator: each constructor inflates a layout holding a progress bar and tints the bar's
 * indeterminate drawable with Utility.getCustomColor().
 */
package com.jalvovel.zenvovia.contentpicker.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.R;

public class ContentPickerLoadingView extends RelativeLayout {
    public ContentPickerLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public ContentPickerLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContentPickerLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.content_picker_loading_layout, this, true);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        // getCurrent() tints the drawable currently in use. With MULTIPLY, white pixels take the
        // custom color and transparent pixels stay transparent.
        progressBar.getIndeterminateDrawable().getCurrent()
                .setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);
    }
}
