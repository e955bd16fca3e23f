package com.jalvovel.docshow.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView that the viewer layouts declare for documents shown as web pages (HTML zips,
 * articles, links).
 */
public class ZipCustomerWebView extends WebView {

    public ZipCustomerWebView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this two-argument constructor; the others follow WebView's own
     * constructors.
     */
    public ZipCustomerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZipCustomerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
