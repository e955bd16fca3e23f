package com.jalvovel.zenvovia.foundation.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import java.io.ByteArrayInputStream;

/**
 * WebView helpers: wiping what a login or viewer page left behind, and an empty page reply.
 */
public class WebViewUtils {

    public static WebResourceResponse emptyHtmlResponse() {
        // Zero-length HTML body; each call makes a new stream, since a read stream cannot be read
        // again.
        return new WebResourceResponse("text/html", "UTF-8", new ByteArrayInputStream(new byte[0]));
    }

    /**
     * Clears the view's cache, history and form data, and the web storage and saved passwords.
     */
    public static void clearSensitiveCache(Context context, WebView webView) {
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
        }
        // Web storage for all origins is cleared even when webView is null.
        WebStorage.getInstance().deleteAllData();
        if (context != null) {
            // Saved form data and HTTP auth logins stay when context is null.
            WebViewDatabase database = WebViewDatabase.getInstance(context);
            database.clearFormData();
            database.clearHttpAuthUsernamePassword();
        }
    }

    /**
     * Removes all cookies, then runs onFinish (may be null).
     */
    public static void clear(final Runnable onFinish) {
        CookieManager cookieManager = CookieManager.getInstance();
        // The callback runs later on the calling thread's looper, so call this from a looper
        // thread; onFinish has not run on return.
        cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        });
        // Writes the cookie store to disk now instead of at the next periodic save.
        cookieManager.flush();
    }
}
