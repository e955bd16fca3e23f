/*
 * A WebView that applies fixed settings at construction and sends every navigation request to a
 * PreviewPageWebViewLinkHandler. All constructors funnel into init, so the handler exists before
 * any page loads.
 */
package com.jalvovel.zenvovia.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvovel.docshow.webview.PreviewPageWebViewLinkHandler;

public class SMWebView extends WebView {
    /**
     * The handler field is read only when a URL is requested, after init has assigned it.
     * Returning true stops the WebView from loading that URL itself.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return webViewLinkHandler.handleNewUrl(url);
        }
    };
    private PreviewPageWebViewLinkHandler webViewLinkHandler;

    public SMWebView(Context context) {
        this(context, null);
    }

    public SMWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SMWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // The cast needs an Activity context; any other Context throws ClassCastException here.
        webViewLinkHandler = new PreviewPageWebViewLinkHandler((Activity) context, this);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        setWebViewClient(webViewClient);
    }

    /**
     * WebView never calls this itself, so the owning screen must call it during teardown.
     */
    public void onDestroy() {
        webViewLinkHandler.onCleared();
    }

}
