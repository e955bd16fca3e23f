/*
 * Shows a titled screen whose WebView opens the Google accounts page, with a theme-colored spinner
 * visible while each page loads. onCreate sets up the loading bar before configuring the WebView,
 * because the client's start and finish callbacks toggle that bar. The WebView is handed to
 * PageManager under the name GoogleAccountPage, together with a page callback whose second handler
 * stops the current load. On stop the activity sets RESULT_OK and, when the inherited
 * isPageFinished check passes, posts a null event on the webview/googlelogin/complete channel.
 */
package com.jalvovel.docshow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zenvovia.common.base.BaseUserActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.widget.appbar.SimpleTitleBar;
import com.jalvovel.docshow.page.PageManager;
import com.jalvovel.docshow.page.config.PageConfig;
import com.jalvovel.docshow.page.js.command.callback.PageCallback;

public class GoogleLoginActivity extends BaseUserActivity {

    private WebView webView;

    /**
     * Shared by setWebViewClient and the PageConfig supplier, so both paths use the same client
     * and the same spinner behavior.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            webViewLoading.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            webViewLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this same WebView instead of being handed off
            // elsewhere.
            webView.loadUrl(url);
            return true;
        }
    };

    private ProgressBar webViewLoading;

    /**
     * url and src are ignored; any call just stops the current load.
     */
    private void stopWebLoading(String url, String src) {
        webView.stopLoading();
    }


    private WebViewClient getWebViewClient() {
        return this.webViewClient;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_login);
        initTitleBar();
        // Runs before the WebView is configured, so webViewLoading is already set when
        // onPageStarted and onPageFinished use it.
        initWebViewLoading();
        webView = findViewById(R.id.webView_viewer);
        webView.setWebViewClient(webViewClient);
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

        };
        PageCallback pageCallback = new PageCallback(cb -> {

        }, (url, title) -> stopWebLoading(url, title));
        // The supplier returns the field client; the chrome client passed here only defers console
        // messages to default handling and ignores progress.
        PageConfig pageConfig = new PageConfig(() -> getWebViewClient()) {
            @Override
            public WebChromeClient getChromeClient() {
                return webChromeClient;
            }
        };
        PageManager.call().initWebView("GoogleAccountPage", webView, (BaseUserActivity) this.getActivity(), pageCallback, pageConfig);
        webView.loadUrl("https://accounts.google.com");
    }

    private void initTitleBar() {
        SimpleTitleBar titleBar = findViewById(R.id.view_title_bar);
        titleBar.setTitle(getString(R.string.page_title_google_login));
    }

    private void initWebViewLoading() {
        this.webViewLoading = findViewById(R.id.web_view_loading);
        Drawable drawable = webViewLoading.getIndeterminateDrawable();
        // The indeterminate drawable can be null, in which case tinting is skipped; SRC_IN
        // recolors it with the theme's custom color.
        if (drawable != null) {
            drawable.setColorFilter(SMTheme.sharedInstance().getCustomColor(), PorterDuff.Mode.SRC_IN);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        setResult(RESULT_OK);
        if (isPageFinished()) {
            LiveEventBus.get("webview/googlelogin/complete").post(null);
        }
    }

    public static void openPage(Activity activity) {
        activity.startActivity(new Intent(activity, GoogleLoginActivity.class));
    }
}
