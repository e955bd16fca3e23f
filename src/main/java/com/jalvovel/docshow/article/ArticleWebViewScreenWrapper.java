/*
 * Hosts article, home and curated pages in a WebView and routes its loading state, errors and
 * requests through a container supplied by the caller. newInstance picks a log tag by page type,
 * and the private constructor runs init once: it applies settings, installs the chrome and page
 * clients, builds the article request handler and link handler, and registers a destroy observer.
 * In online-open mode the page client intercepts requests, sending the index URL and other URLs
 * through the request handler and some Google Drive widget frames to a bundled login page. Loading
 * is shown on each page start and hidden on page finish, or in online-open mode when the link
 * handler reports the ready status.
 */
package com.jalvovel.docshow.article;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.logtrack.web.PageLoadingTrack;
import com.zenvovia.common.view.IAppView;
import com.zenvovia.common.view.IUserRelatedView;
import com.zenvovia.common.webviewclient.SeismicSafeWebViewClient;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.foundation.util.WebViewUtils;
import com.jalvovel.zenvovia.network.model.RESTFulAPIError;
import com.jalvovel.zenvovia.repository.microservice.sds.MicroServiceConfig;
import com.jalvovel.docshow.ArticleV3RequestHandler;
import com.jalvovel.docshow.GoogleLoginActivity;
import com.jalvovel.docshow.IArticleRequestHandler;
import com.jalvovel.docshow.webview.PreviewPageWebViewLinkHandler;
import com.jalvovel.offline.page.ArticleAPIKnownError;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * Wrap WebView for ArticlePage/CuratedForYou/HomePage with util methods.
 */
public final class ArticleWebViewScreenWrapper {

    private final WebView mWebView;
    private final String LOG_TAG;
    private final ArticleWebScreenContainer screenContainer;
    private final PageLoadingTrack track;
    private IArticleRequestHandler requestHandler;
    private PreviewPageWebViewLinkHandler webViewLinkHandler;
    /**
     * Set only when the link handler reports the ready status, and read only by the error log to
     * show whether an error came after the page was ready.
     */
    private boolean pageReady = false;
    /**
     * Set once in init, so the ready cost is measured from wrapper creation rather than from each
     * onPageStarted, which keeps its own pageStart.
     */
    private long pageStartTime;

    /**
     * screenContainer and track must be assigned before init runs, because init reads the user
     * context and the activity through the container.
     */
    private ArticleWebViewScreenWrapper(WebView webView, String log_tag, ArticleWebScreenContainer container) {
        this.mWebView = webView;
        this.LOG_TAG = log_tag;
        this.screenContainer = container;
        this.track = new PageLoadingTrack(LOG_TAG);
        init();
    }

    /**
     * Given to the link handler as its user name provider, so the name is read from the
     * container's user view on each request.
     */
    private String getUserFirstName() {
        UserContext userContext = getUserContext();
        return userContext.getUserInfo().getFirstName();
    }

    /**
     * The link handler calls this for every status change. For example, init at 1000 ms and ready
     * at 1450 ms logs and passes 450 to the container, then hides the loading view.
     */
    private void onPageStatusChanged(int status) {
        // 3 is the "ready" page status
        if (status == 3) {
            pageReady = true;
            track.tractPageVisible();
            long costTime = System.currentTimeMillis() - pageStartTime;
            SMLog.i(LOG_TAG, "PageStatusChange: Ready time cost[%s]ms", costTime);
            screenContainer.onWebArticlePageReady(costTime);
            safeHideWebViewLoading();
        }
    }

    /**
     * Errors are only logged; the ready flag in the message tells whether the page had already
     * become visible.
     */
    private void onPageError(String status, String message) {
        SMLog.e(LOG_TAG, "HtmlZipViewer-OnPageError: pageReady[%s] status[%s] message[%s]", pageReady, status, message);
    }

    private UserContext getUserContext() {
        return screenContainer.getContainerUserView().getUserContext();
    }

    private Activity getWebViewActivity() {
        return screenContainer.getContainerAppView().getActivity();
    }

    /***************** Start Article Request Related *****************/

    private boolean hasReloadUrlForApiError = false;

    /**
     * The first V2/V3 access error sets the flag and posts one refresh of the index URL and page.
     * The flag is never reset, so each later such error hides loading and shows the update toast
     * instead of refreshing again.
     */
    private void handleArticleV2AccessV3Error(RESTFulAPIError error) {
        if (hasReloadUrlForApiError) {
            safeHideWebViewLoading();
            UIViewUtils.showToast(getWebViewActivity(), "Please update your app to visit the new data.");
        } else {
            hasReloadUrlForApiError = true;
            RunInUIThread.smartRun(() -> screenContainer.refreshIndexUrlAndPage());
        }
    }

    /**
     * Runs from shouldInterceptRequest. On an API error it returns an empty HTML response rather
     * than null, so the WebView shows a blank page instead of loading the index URL from the
     * network itself.
     */
    private WebResourceResponse handleIndexUrl(String url, Map<String, String> requestHeaders) {
        WebResourceResponse response;
        try {
            response = requestHandler.getArticleHtml(url, requestHeaders);
        } catch (RESTFulAPIError e) {
            if (ArticleAPIKnownError.isV2AccessV3Error(e.apiError)) {
                handleArticleV2AccessV3Error(e);
            } else {
                safeHideWebViewLoading();
                UIViewUtils.showToast(getWebViewActivity(), e.getApiError().getMessage());
            }
            response = WebViewUtils.emptyHtmlResponse();
        }
        return response;
    }

    /***************** End Article Request Related *****************/

    private void init() {
        // Taken first, so the ready cost reported in onPageStatusChanged also includes the client
        // setup below.
        pageStartTime = System.currentTimeMillis();
        setWebViewSettings();
        initChromeClient();
        // The webViewClient field is already set here, because field initializers run before the
        // constructor body.
        mWebView.setWebViewClient(webViewClient);
        String serviceAddress = MicroServiceConfig.call().getServiceAddress("article");
        // Must exist before any page loads, since both index and non-index intercepted requests go
        // through it.
        this.requestHandler = new ArticleV3RequestHandler(getUserContext().getCredential(),serviceAddress);
        initLinkHandler();
        // Registered after initLinkHandler because the destroy observer clears webViewLinkHandler.
        observeOnDestroy();
        // Safe Browsing is started only on API 27 and above; a failed start is only logged and
        // loading continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            WebView.startSafeBrowsing(getWebViewActivity(), success -> {
                if (!success) {
                    SMLog.e("Seismic_SafeBrowsing_TAG", "Unable to initialize Safe Browsing!");
                }
            });
        }
    }

    private void initChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only delegates, so progress has no effect on the loading view.
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                String format = String.format("HtmlZip_ConsoleMessage message[%s], lineNumber[%s], messageLevel[%s], sourceId[%s]",
                        consoleMessage.message(),
                        consoleMessage.lineNumber(),
                        consoleMessage.messageLevel(),
                        consoleMessage.sourceId());
                // Debug, log and tip levels go to the Android log, while warnings and errors go to
                // SMLog; any other level is not logged.
                switch (consoleMessage.messageLevel()) {
                    case DEBUG:
                    case LOG:
                    case TIP:
                        Log.d(LOG_TAG, format);
                        break;
                    case WARNING:
                    case ERROR:
                        SMLog.d(LOG_TAG, format);
                        break;
                }
                return super.onConsoleMessage(consoleMessage);
            }

        });
    }

    /**
     * The three callbacks connect the handler's user name, status and error reports back to this
     * wrapper. The container is told last, so it receives a handler that is already wired.
     */
    private void initLinkHandler() {
        webViewLinkHandler = new PreviewPageWebViewLinkHandler(
                screenContainer.getContainerAppView().getActivity(),
                mWebView,
                getUserContext().getCredential());
        webViewLinkHandler.setUserNameProvider(this::getUserFirstName);
        webViewLinkHandler.setPageStatusChangeListener(this::onPageStatusChanged);
        webViewLinkHandler.setOnPageErrorListener(this::onPageError);
        screenContainer.onLinkHandlerCreated(webViewLinkHandler);
    }

    /**
     * Three page types map to fixed tags, for example HomePage becomes "CDSHome"; any other type
     * uses its enum name. The tag is used for every log and for PageLoadingTrack.
     */
    public static ArticleWebViewScreenWrapper newInstance(final WebView webView,
                                                          ArticlePageType type,
                                                          final ArticleWebScreenContainer webScreenContainer) {
        String logTag;
        switch (type) {
            case Article: {
                logTag = "article";
                break;
            }
            case HomePage: {
                logTag = "CDSHome";
                break;
            }
            case CuratedForYou: {
                logTag = "curated for you";
                break;
            }
            default: {
                logTag = type.name();
            }
        }
        return new ArticleWebViewScreenWrapper(webView, logTag, webScreenContainer);
    }

    private void observeOnDestroy() {
        // Tied to the container's view lifecycle. On ON_DESTROY the link handler is cleared and
        // the observer removes itself, so the cleanup runs only once.
        screenContainer.getContainerViewLifeCycleOwner().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    webViewLinkHandler.onCleared();
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    /**
     * Clients should implement this minimum interface to use utils.
     *
     */
    public static abstract class ArticleWebScreenContainer {

        public abstract LifecycleOwner getContainerViewLifeCycleOwner();

        /**
         * Compared by exact string equality in onPageFinished and shouldInterceptRequest, so a URL
         * that differs only in its query or trailing slash is not treated as the index.
         */
        public abstract String getIndexUrl();

        /**
         * Used as a prefix in shouldOverrideUrlLoading: when online open is off, URLs under this
         * root load in the WebView itself.
         */
        public abstract String getWebRootURL();

        public abstract IAppView getContainerAppView();

        public abstract IUserRelatedView getContainerUserView();

        /**
         * Called only through safeHideWebViewLoading and safeShowWebViewLoading, which post the
         * call through RunInUIThread.
         */
        public abstract void hideWebViewLoading();

        public abstract void showWebViewLoading();

        public abstract void onWebArticlePageReady(long timeCost);

        /**
         * Called at most once per wrapper, on the first V2/V3 access error for the index URL.
         */
        public abstract void refreshIndexUrlAndPage();

        /**
         * @return true if you need full online open feature, false if you need default behavior.
         */
        public abstract boolean isOnLineOpen();

        /**
         * Called for every URL that reaches shouldOverrideUrlLoading, before any routing decision.
         */
        public abstract void notifyClickOnUrl();

        /**
         * Optional hook that runs once from init, after the handler's callbacks are set.
         */
        public void onLinkHandlerCreated(PreviewPageWebViewLinkHandler linkHandler) {
            //default implementation.
        }

    }

    /**
     * Goes through RunInUIThread.smartRun because callers include shouldInterceptRequest, which
     * WebView runs on a background thread.
     */
    public final void safeHideWebViewLoading() {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                screenContainer.hideWebViewLoading();
            }
        });
    }

    public final void safeShowWebViewLoading() {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                screenContainer.showWebViewLoading();
            }
        });
    }

    /**
     * pageStart times each page load separately from the wrapper's pageStartTime.
     * loggedShouldInterceptRequest limits logging to the first intercepted URL of each page.
     */
    private final WebViewClient webViewClient = new SeismicSafeWebViewClient() {
        private long pageStart;
        private boolean loggedShouldInterceptRequest = false;

        @Override
        public void onPageFinished(WebView view, String url) {

            track.trackHtmlLoaded();

            if (url.equals(screenContainer.getIndexUrl())) {
                // Clearing history when the index page finishes keeps back navigation from
                // returning to pages loaded before the index.
                mWebView.clearHistory();
            }

            super.onPageFinished(view, url);

            //For online open, the loading view is hidden once the page reports ready.
            if (!screenContainer.isOnLineOpen()) {
                safeHideWebViewLoading();
            }
            SMLog.i(LOG_TAG,
                    "onPageFinished time cost [%s] url[%s]",
                    (System.currentTimeMillis() - pageStart),
                    url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            track.tractLoadStart();

            // Loading is shown on every page start, including reloads after Google login.
            safeShowWebViewLoading();
            pageStart = System.currentTimeMillis();
            SMLog.i(LOG_TAG, "onPageStarted start time [%s] url[%s]", System.currentTimeMillis(), url);
            // Reset here so the first intercepted request of the new page is logged again.
            loggedShouldInterceptRequest = false;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedError(WebView view,
                                    WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);

            SMLog.i(LOG_TAG, "onReceivedError ErrorCode [%s, %s] url[%s]", error.getErrorCode(), error.getDescription(), request.getUrl().toString());
            // Only main-frame failures produce a toast; failed subresources are only logged.
            if (request.isForMainFrame()) {
                UIViewUtils.showToast(getWebViewActivity(), error.getDescription().toString());
            }
        }

        @Override
        public void onReceivedHttpError(WebView view,
                                        WebResourceRequest request,
                                        WebResourceResponse response) {
            super.onReceivedHttpError(view, request, response);
            SMLog.i(LOG_TAG, "onReceivedHttpError StatusCode [%s] url[%s]", response.getStatusCode(), request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler,
                                       SslError error) {
            SMLog.d(LOG_TAG, "onReceivedSslError error [%s]", error.toString());
            // Every SSL error cancels the load; no certificate is ever accepted here.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Without online open, no request is intercepted and the WebView loads everything
            // itself.
            if (!screenContainer.isOnLineOpen()) {
                return super.shouldInterceptRequest(view, request);
            }

            final String url = request.getUrl().toString();
            if (!loggedShouldInterceptRequest) {
                SMLog.d(LOG_TAG, "shouldInterceptRequest url [%s]", url);
                loggedShouldInterceptRequest = true;
            }

            long requestStart = System.currentTimeMillis();
            WebResourceResponse response;
            if (url.equals(screenContainer.getIndexUrl())) {
                response = handleIndexUrl(url, request.getRequestHeaders());
            } else {
                // A null result means the Drive check did not handle the request, so it falls
                // through to the request handler. If that also returns null, the default WebView
                // loading is used.
                response = handleHtmlWidgetGoogleDriveRequest(request);
                if (response == null) {
                    response = requestHandler.handleRequest(request);
                }
            }
            long duration = System.currentTimeMillis() - requestStart;
            // Timing is recorded even when the response is null and the default loading is used.
            track.trackRequestTime(request, duration, response);
            return response != null ? response : super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            SMLog.d(LOG_TAG, "shouldOverrideUrlLoading url [%s]", url);
            screenContainer.notifyClickOnUrl();

            // Returning false lets the WebView load root URLs itself. This applies only when
            // online open is off; with online open on, these URLs go to the link handler.
            if (!screenContainer.isOnLineOpen() && url != null && url.startsWith(screenContainer.getWebRootURL())) {
                return false;
            }

            // This special URL opens the Google login screen and returns true so the WebView does
            // not load it. The observer removes itself on the first completion event and reloads
            // the page unless the container page has already finished.
            if ("seismic://mobile/googlelogin".equals(url)) {
                GoogleLoginActivity.openPage(getWebViewActivity());
                LiveEventBus.get("webview/googlelogin/complete")
                        .observeForever(new Observer<Object>() {
                            @Override
                            public void onChanged(Object o) {
                                LiveEventBus.get("webview/googlelogin/complete").removeObserver(this);
                                if (screenContainer.getContainerAppView().isPageFinished()) return;
                                mWebView.reload();
                            }
                        });
                return true;
            }
            // Every other URL is decided by the link handler, whose result tells the WebView
            // whether the URL was handled.
            return webViewLinkHandler.handleNewUrl(url);
        }

        /**
         * Google Drive Widget Related.
         */

        private WebResourceResponse handleHtmlWidgetGoogleDriveRequest(WebResourceRequest request) {
            // Only subframe requests are checked, so a main-frame navigation to Google is never
            // replaced.
            if (request.isForMainFrame()) return null;

            final String url = request.getUrl().toString();
            if (!(url.startsWith("https://accounts.google.com") || url.startsWith("https://docs.google.com/"))) return null;

            // The flag is read with blockingFirst and a default of false, which blocks this
            // request thread until the flag resolves.
            boolean isHtmlWidgetGoogleLoginEnabled = FeatureFlagManager.get().isHtmlWidgetGoogleLoginEnabled(false).blockingFirst();
            if (!isHtmlWidgetGoogleLoginEnabled) return null;

            // Cookies are read for the accounts host only, whatever the requested URL is.
            boolean hasSIDCookie = false;
            String host = "https://accounts.google.com";
            String cookieString = CookieManager.getInstance().getCookie(host);
            if (cookieString != null) {
                // Each cookie is trimmed after splitting on ";", since a name after the first one
                // keeps its leading space.
                for (String cookie : cookieString.split(";")) {
                    if (cookie.trim().startsWith("SID=")) {
                        hasSIDCookie = true;
                        break;
                    }
                }
            }

            // Accounts URLs always get the login button page, but Docs URLs get it only when no
            // SID cookie exists. For example, a Docs frame after a successful login returns null
            // and continues to the request handler.
            if (url.startsWith("https://accounts.google.com") || (url.startsWith("https://docs.google.com/") && !hasSIDCookie)) {
                return responseWithGoogleLoginButtonHtml();
            }
            return null;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This older callback shows a toast for every error, with no main-frame check.
            super.onReceivedError(view, errorCode, description, failingUrl);
            SMLog.i(LOG_TAG, "onReceivedError-Old ErrorCode [%s, %s] url[%s]", errorCode, description, failingUrl);
            UIViewUtils.showToast(getWebViewActivity(), description);
        }
    };


    /**
     * Reads the whole asset into a buffer sized by available(). Any throwable returns null, which
     * the Drive check passes on, so the request falls back to the request handler.
     */
    private WebResourceResponse responseWithGoogleLoginButtonHtml() {
        try {
            AssetManager assets = AppContext.instance().getAssets();
            InputStream inputStream = assets.open("googleHtmlLoginButton.html");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            return new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream(buffer));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Set webview with default enabled settings.
     */
    private void setWebViewSettings() {
        WebSettings wSettings = mWebView.getSettings();
        // JavaScript and DOM storage are enabled because page status and errors come from the link
        // handler rather than from page load callbacks.
        wSettings.setJavaScriptEnabled(true);
        wSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        wSettings.setUseWideViewPort(true);

        // Cookies, including third-party ones for this WebView, go to the same CookieManager that
        // the Drive check later reads for the SID cookie.
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);

        wSettings.setDomStorageEnabled(true);
        wSettings.setLoadWithOverviewMode(true);
        wSettings.setSupportZoom(true);
    }

}
