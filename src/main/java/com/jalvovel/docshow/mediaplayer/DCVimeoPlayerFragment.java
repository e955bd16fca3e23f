/*
 * Shows a web page, whose address comes from the fragment arguments, in an HTML5WebView. A
 * progress spinner is hidden once the page reports ready, finishes, reaches full progress or
 * fails. A single tap schedules a full-screen toggle 500 ms later on the fragment's Handler. A
 * link navigation, or console output after the page is ready, posts a message that cancels that
 * pending toggle. onAttach must supply the Activity before onCreate builds the gesture detector,
 * and listeners are wired only once the web view exists.
 */
package com.jalvovel.docshow.mediaplayer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.widget.web.HTML5WebView;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.R;
import com.jalvovel.docshow.webview.PreviewPageWebViewLinkHandler;

public class DCVimeoPlayerFragment extends BaseViewerFragment implements Handler.Callback {

    /**
     * Message codes for the Handler: the delayed tap that toggles full screen, and the link or
     * page event that cancels a pending tap.
     */
    private static final int CLICK_ON_WEB_VIEW = 1001;
    private static final int CLICK_ON_URL = 1002;

    private ProgressBar loading;
    private HTML5WebView webView;
    private PreviewPageWebViewLinkHandler webViewLinkHandler;
    private Activity context;
    private boolean isFullScreen = false;
    private String vimeoUrl;
    private GestureDetector mGesture;
    private Handler handler;
    /**
     * Set once the link handler reports status 3; until then console messages do not cancel a
     * pending tap.
     */
    private boolean pageReady = false;

    private void handlePageStatus(int status) {
        // status 3: page is ready
        if (status == 3) {
            loading.setVisibility(View.GONE);
            pageReady = true;
        }
    }

    private void handlePageError(String url, String error) {
        loading.setVisibility(View.GONE);
        webView.stopLoading();
    }

    /**
     * Needs webView, webViewLinkHandler and mGesture to be non-null, so it runs at the end of
     * onCreateView.
     */
    private void syncEvent() {
        webView.setOnTouchListener((view, motionEvent) -> onWebViewTouch(view, motionEvent));
        webViewLinkHandler.setPageStatusChangeListener(status -> handlePageStatus(status));
        webViewLinkHandler.setOnPageErrorListener((url, desc) -> handlePageError(url, desc));
    }

    private boolean onWebViewTouch(View view, MotionEvent motionEvent) {
        mGesture.onTouchEvent(motionEvent);
        // Returning false leaves the event to the web view, so scrolling and link clicks still
        // work while the detector only watches.
        return false;
    }

    private void syncGesture() {
        mGesture = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                // Deferred 500 ms so a navigation started by the same tap can cancel it: a tap at
                // 0 ms on a link posts CLICK_ON_URL within that window, which removes this message
                // before it fires.
                handler.sendEmptyMessageDelayed(CLICK_ON_WEB_VIEW, 500);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    private void syncLoading(ProgressBar loading) {
        Drawable drawable = loading.getIndeterminateDrawable();
        if (drawable != null) {
            // SRC_IN keeps the drawable's shape and replaces its colour with the theme colour; a
            // bar with no indeterminate drawable is left as is.
            drawable.setColorFilter(SMTheme.sharedInstance().getCustomColor(), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case CLICK_ON_URL:
                // Drops a tap queued within the last 500 ms, so the page handles the click and
                // full screen stays as it is.
                handler.removeMessages(CLICK_ON_WEB_VIEW);
                return true;
            case CLICK_ON_WEB_VIEW:
                // Passes the value before the toggle: the first tap reports false and leaves the
                // field true, the second reports true and leaves it false.
                callBack.isFullScreen(isFullScreen);
                isFullScreen = !isFullScreen;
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
    public void onCreate(Bundle savedInstanceState) {
        // The retained instance keeps vimeoUrl, handler and mGesture across configuration changes.
        setRetainInstance(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            vimeoUrl = bundle.getString("content_media_url");
        }
        handler = new Handler(this);
        super.onCreate(savedInstanceState);
        syncGesture();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(vimeoUrl)) webView.loadUrl(vimeoUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewer_dc_vimeo_layout, null);
        FrameLayout webLayout = view.findViewById(R.id.webViewLayout);
        loading = view.findViewById(R.id.web_loading_progress);
        syncLoading(loading);

        webView = new HTML5WebView(context);
        webViewLinkHandler = new PreviewPageWebViewLinkHandler(getActivity(), webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.OFF);
        webView.getSettings().setAllowFileAccess(true);
        webLayout.addView(webView.getLayout());
        webView.setWebViewClient(webViewClient);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Any console output after readiness counts like a link click and cancels a
                // pending tap toggle.
                if (pageReady) handler.sendEmptyMessage(CLICK_ON_URL);
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    loading.setVisibility(View.GONE);
                }
            }
        });
        syncEvent();
        return view;
    }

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
            // Here handler is the SslErrorHandler parameter, which shadows the fragment's Handler;
            // cancel() stops the load instead of proceeding past the certificate error.
            handler.cancel();
            SMLog.w("DCVimeoPlayer","onReceivedSslError error [%s]",error.toString());
            loading.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Sent first so a tap that started this navigation does not also toggle full screen.
            handler.sendEmptyMessage(CLICK_ON_URL);
            if (!webViewLinkHandler.handleNewUrl(url)) {
                // URLs the link handler does not take are loaded in this same web view; returning
                // true keeps WebView from loading them a second time itself.
                webView.loadUrl(url);
            }
            return true;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released here rather than in onDestroyView, so with the retained instance this happens
        // only when the fragment itself is removed.
        webView.destroyDrawingCache();
        webView.destroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
