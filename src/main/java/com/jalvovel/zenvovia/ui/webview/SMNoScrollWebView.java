/*
 * A WebView that takes its full content height instead of scrolling internally.
 */
package com.jalvovel.zenvovia.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SMNoScrollWebView extends SMWebView {

    public SMNoScrollWebView(Context context) {
        super(context);
    }

    public SMNoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SMNoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height lifts the parent's limit, and the shift keeps the size within the
        // size bits of a MeasureSpec.
        int height = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }
}
