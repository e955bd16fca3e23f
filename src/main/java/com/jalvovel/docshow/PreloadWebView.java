/*
 * Lazily created singleton that warms up a WebView for a tenant. preload stores the tenant and
 * queues UI-thread work that builds a WebView on a MutableContextWrapper around the application
 * context, enables JavaScript and DOM storage, and loads the tenant's commonResources URL with
 * tenant and client-name headers. The attached clients log load errors and otherwise keep default
 * behavior.
 */
package com.jalvovel.docshow;

import android.annotation.SuppressLint;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.network.NetService;

import java.util.HashMap;
import java.util.Map;

public class PreloadWebView {


    /**
     * Holder class initialization delays creating INSTANCE until the first getInstance call, and
     * JVM class-init rules make that creation happen once across threads.
     */
    private static class Holder {
        private static final PreloadWebView INSTANCE = new PreloadWebView();
    }

    public static PreloadWebView getInstance() {
        return Holder.INSTANCE;
    }

    private static String LOG_TAG = "PreloadWebView";

    /**
     * Written by preload and read later when the queued UI work runs, so two quick preload calls
     * can both load the most recent tenant.
     */
    private String tenant;

    private WebView createWebView() {
        // Built on the application context inside a MutableContextWrapper, whose base context can
        // be swapped later.
        return new WebView(new MutableContextWrapper(AppContext.instance()));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void preloadArticleURL(WebView view) {
        String host = NetService.hostForTenant(tenant);
        String commonResourcesUrl = "https://" + host + "/api/resources/v2/commonResources";

        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);

        Map<String, String> headers = new HashMap<>();
        headers.put("tenant", tenant);
        headers.put("SeismicClientName", "Android");

        view.loadUrl(commonResourcesUrl, headers);
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
        });


        // The error callbacks log the failing URL at info level before default handling; the other
        // overrides just return the default result.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request,
                                        WebResourceError error) {
                Uri uri = request.getUrl();
                String url = uri.toString();
                Log.i(LOG_TAG, String.format("onReceivedError url[%s]", url));
                super.onReceivedError(webView, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest request,
                                            WebResourceResponse response) {
                Uri uri = request.getUrl();
                String url = uri.toString();
                Log.i(LOG_TAG, String.format("onReceivedHttpError url[%s]", url));
                super.onReceivedHttpError(webView, request, response);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }
        };
        view.setWebViewClient(webViewClient);


    }

    public synchronized void preload(String tenant) {
        this.tenant = tenant;
        // The work goes to the UI thread, where Android requires a WebView to be created and used.
        RunInUIThread.asyncRun(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    WebView v = createWebView();
                    preloadArticleURL(v);
                }
            }
        });
    }

    private PreloadWebView() {

    }

}
