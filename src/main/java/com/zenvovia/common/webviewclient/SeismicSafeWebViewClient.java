/*
 * After the default handling of a Safe Browsing hit, sends the WebView back to safety and shows a
 * toast saying the page was blocked.
 */
package com.zenvovia.common.webviewclient;

import android.os.Build;
import android.webkit.SafeBrowsingResponse;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvovel.zenvovia.foundation.util.UIViewUtils;

public class SeismicSafeWebViewClient extends WebViewClient {
    public static final String SAFE_LOG_TAG = "Seismic_SafeBrowsing_TAG";

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        super.onSafeBrowsingHit(view, request, threatType, callback);
        // SafeBrowsingResponse calls need API 27, and the true argument also asks for a threat
        // report.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            callback.backToSafety(true);
        }
        UIViewUtils.showToast(view.getContext(), "Unsafe web page blocked.");
    }
}
