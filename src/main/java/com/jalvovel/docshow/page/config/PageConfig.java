/*
 * Applies a fixed set of WebView settings and installs the clients held by a PageConfig. The
 * WebViewClient comes from the WebViewClientConfig given to the constructor. defaultWebSetting
 * must receive a non-null config, since it reads the client from it.
 */
package com.jalvovel.docshow.page.config;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PageConfig {
    private final WebViewClientConfig mConfig;

    public PageConfig(WebViewClientConfig config) {
        mConfig = config;
    }

    public WebViewClient getWebViewClient() {
        // Delegates to the config on every call, so whether a new client is built each time
        // depends on the implementation.
        return mConfig.get();
    }

    public WebChromeClient getChromeClient() {
        // Always null, so defaultWebSetting never installs a chrome client.
        return null;
    }

    public static void defaultWebSetting(WebView webView, PageConfig config) {

        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBuiltInZoomControls(true);
        // Keeps pinch zoom working while hiding the on-screen zoom buttons.
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(config.getWebViewClient());
        if (config.getChromeClient() != null) {
            webView.setWebChromeClient(config.getChromeClient());
        }
    }

}
