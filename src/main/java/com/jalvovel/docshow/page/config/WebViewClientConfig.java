/*
 * Supplies the WebViewClient that PageConfig installs on a WebView.
 */
package com.jalvovel.docshow.page.config;

import android.webkit.WebViewClient;

public interface WebViewClientConfig {

    WebViewClient get();
}
