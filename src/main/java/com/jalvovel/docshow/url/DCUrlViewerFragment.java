/*
 * Shows a web URL in a WebView that is set up through PageManager, and a single tap toggles full
 * screen. Arguments supply the URL and a URLViewerV2ViewData whose DocumentType decides whether
 * links are handled as external. onViewCreated loads https URLs directly and asks before sending
 * http URLs to an outside app. It prefixes https when there is no scheme and hands any other
 * scheme to another app. A tap posts a delayed toggle message, and following a link, or any
 * console message once the page is ready, removes it, so taps on links do not toggle full screen.
 */
package com.jalvovel.docshow.url;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zenvovia.common.base.BaseUserActivity;
import com.zenvovia.common.util.DialogUtils;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.widget.dialog.AlertOKCancelListener;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.R;
import com.jalvovel.docshow.page.PageManager;
import com.jalvovel.docshow.page.config.PageConfig;
import com.jalvovel.docshow.page.js.UrlHandler;
import com.jalvovel.docshow.page.js.command.callback.PageCallback;
import com.jalvovel.docshow.webview.ZipCustomerWebView;

public class DCUrlViewerFragment extends BaseViewerFragment implements Handler.Callback {

    /**
     * Handler message codes: the delayed full-screen toggle, and the signal that removes it when a
     * link is followed.
     */
    private static final int CLICK_ON_WEB_VIEW = 1001;
    private static final int CLICK_ON_URL = 1002;
    private static final String LOG_TAG = "DCUrlViewer";
    private Activity context;
    private String Url;
    private ZipCustomerWebView webView;
    private boolean isFullScreen = false;
    private ProgressBar loading;
    private GestureDetector mGesture;
    private Handler handler;
    /**
     * Set once PageCallback reports status 3; until then, console messages do not cancel a pending
     * tap.
     */
    private boolean pageReady = false;
    private URLViewerV2ViewData docNode;

    private UrlHandler webViewLinkHandler;

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loading.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
            SMLog.w(LOG_TAG, "onReceivedSslError error [%s]", error.toString());
            loading.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            SMLog.i("UrlViewerFragment", "shouldOverrideUrlLoading url->" + url);
            handler.sendEmptyMessage(CLICK_ON_URL);
            if (isSameAsOldUrl(url)) {
                webView.loadUrl(url);
                return true;
            }
            return webViewLinkHandler.handleUrl(url);
        }

    };


    /**
     * Confirming opens the Url field with whatever app handles ACTION_VIEW. Cancel does nothing
     * and leaves the WebView empty, and a touch outside the dialog cannot dismiss it.
     */
    private void alertErrorWarning() {
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.dialog_title_open_in_browser),
                getString(R.string.open),
                getString(R.string.dialog_message_open_in_browser), new AlertOKCancelListener() {
                    @Override
                    public void onCancelClick(Dialog dialog, View view, String secretKey) {
                    }

                    @Override
                    public void onConfirmClick(Dialog dialog, View view, String secretKey) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(Url));
                        startActivity(intent);
                    }
                }).setCanceledOnTouchOutside(false);
    }

    private String getHttpsURLIfNoSchema(String url) {
        Uri uri = Uri.parse(Url);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return "https://" + url;
        }
        if (URLUtil.isHttpUrl(url)) {
            return null;
        }
        return null;
    }

    private WebViewClient getWebViewClient() {
        return webViewClient;
    }

    /**
     * Any exception from startActivity, for example when no app handles the scheme, becomes a
     * toast instead of a crash.
     */
    private void jumpToThirdActivity(Uri data) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, data));
        } catch (Exception e) {
            UIViewUtils.showToast(getActivity(), getString(R.string.no_app_open_special_scheme));
        }
    }

    /**
     * Returning false leaves the event to the WebView, so scrolling and link taps still work while
     * the detector watches for single taps.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        mGesture.onTouchEvent(event);
        return false;
    }

    private void syncEvent() {
        webView.setOnTouchListener((v, event) -> handleTouch(v, event));
    }

    private void syncGesture() {
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // The half-second delay leaves time for a CLICK_ON_URL from the same tap to remove
                // this message.
                handler.sendEmptyMessageDelayed(CLICK_ON_WEB_VIEW, 500L);
                return true;
            }
        });
    }

    private void syncIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Url = bundle.getString("content_file_path");
            docNode = (URLViewerV2ViewData) bundle.getSerializable("content_object");
        }
    }

    private void syncLoading(ProgressBar load) {
        Drawable drawable = load.getIndeterminateDrawable();
        if (drawable != null) {
            drawable.setColorFilter(SMTheme.sharedInstance().getCustomColor(), PorterDuff.Mode.SRC_IN);
        }
    }

    private void syncView(View view) {
        webView = (ZipCustomerWebView) view.findViewById(R.id.webView_viewer);
        loading = (ProgressBar) view.findViewById(R.id.web_loading_progress);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CLICK_ON_WEB_VIEW:
                callBack.isFullScreen(isFullScreen);
                isFullScreen = !isFullScreen;
                return true;
            case CLICK_ON_URL:
                handler.removeMessages(CLICK_ON_WEB_VIEW);
                return true;
        }
        return false;
    }

    public boolean isSameAsOldUrl(String url) {
        Uri uri = Uri.parse(url);
        String uriNewStr = uri.buildUpon().scheme("https").toString();
        Uri oldUri = Uri.parse(Url);
        String uriOldStr = oldUri.buildUpon().scheme("https").toString();

        if (uriNewStr.trim().equals(uriOldStr.trim())) {
            return true;
        }

        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public boolean onBackPressed() {
        // Back steps through the WebView history first, and only then falls through to the base
        // class.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments and handler are set before super.onCreate; syncGesture comes last and needs
        // the context from onAttach. A retained instance keeps Url, docNode and handler across
        // configuration changes.
        this.setRetainInstance(true);
        syncIntent();
        handler = new Handler(this);
        super.onCreate(savedInstanceState);
        syncGesture();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated on every call, so the WebView and its clients are set up again
        // each time.
        View view = inflater.inflate(R.layout.viewer_dc_url_layout, null);
        syncView(view);
        syncLoading(loading);

        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (pageReady) {
                    handler.sendEmptyMessage(CLICK_ON_URL);
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    loading.setVisibility(View.GONE);
                }

            }

        };

        PageManager.call().initWebView("DCUrlViewer", webView, (BaseUserActivity) getActivity(),
                new PageCallback(status -> {
                    // status 3 means the page is ready
                    if (status == 3) {
                        loading.setVisibility(View.GONE);
                        pageReady = true;
                    }
                }, (code, message) -> {
                    loading.setVisibility(View.GONE);
                    webView.stopLoading();
                }),
                new PageConfig(this::getWebViewClient) {
                    @Override
                    public WebChromeClient getChromeClient() {
                        return chromeClient;
                    }
                }
        );

        // Only HTMLARCHIVEZIP keeps links internal; every other type, null included, marks them
        // external. This needs content_object in the arguments, or docNode is null here.
        boolean isExternalLink = docNode.getDocumentType() != DocumentType.HTMLARCHIVEZIP;
        webViewLinkHandler = new UrlHandler(getActivity()).handleExternalLink(isExternalLink);

        // Installed after initWebView, once both webView and mGesture exist.
        syncEvent();


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SMLog.d("UrlViewerFragment", "onViewCreated url->" + Url);
        // An empty or missing Url leaves the WebView blank.
        if (!TextUtils.isEmpty(Url)) {
            if (URLUtil.isHttpsUrl(Url)) {
                webView.loadUrl(Url);
            } else if (URLUtil.isHttpUrl(Url)) {
                alertErrorWarning();
            } else {
                String url = getHttpsURLIfNoSchema(Url);
                if (url == null) {
                    jumpToThirdActivity(Uri.parse(Url));
                } else {
                    webView.loadUrl(url);
                }

            }
        }
    }

}
