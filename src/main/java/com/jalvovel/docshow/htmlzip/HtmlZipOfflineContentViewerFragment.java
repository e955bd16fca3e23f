/*
 * Shows an HTML document in a WebView, either from an unpacked zip folder served by a local HTTP
 * server on the loopback address, or from an online index URL whose HTML is fetched through the
 * article request handler. onCreate reads the folder path and view data from the arguments and
 * builds the tap detector. onCreateView then sets up the WebView, its clients and the channel bar,
 * and finally calls loadIndexHtml, which picks the online or offline mode. The shared
 * WebViewClient shows and hides the spinner, keeps links under the local root inside the WebView
 * and sends other links to the UrlHandler. A single tap toggles full screen after 500 ms unless a
 * link navigation cancels it first.
 */
package com.jalvovel.docshow.htmlzip;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.zenvovia.common.base.BaseUserActivity;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.foundation.util.WebViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.SeismicServerInterface;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.network.model.RESTFulAPIError;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.microservice.sds.MicroServiceConfig;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;
import com.jalvovel.zenvovia.widget.dialog.CommonDialog;
import com.jalvovel.zenvovia.widget.dialog.SimpleAlertConfirmListener;
import com.jalvovel.docshow.ArticleV3RequestHandler;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.R;
import com.jalvovel.docshow.article.ChannelViewNeedsModel;
import com.jalvovel.docshow.article.ChannelsView;
import com.jalvovel.docshow.localserver.SimpleWebServer;
import com.jalvovel.docshow.page.PageManager;
import com.jalvovel.docshow.page.config.PageConfig;
import com.jalvovel.docshow.page.js.UrlHandler;
import com.jalvovel.docshow.page.js.command.callback.PageCallback;
import com.jalvovel.docshow.webview.ZipCustomerWebView;

import java.io.File;
import java.io.IOException;

public class HtmlZipOfflineContentViewerFragment extends BaseViewerFragment implements android.os.Handler.Callback {
    /**
     * Message codes for handleMessage. A tap posts CLICK_ON_WEB_VIEW with a delay, and any link
     * navigation posts CLICK_ON_URL, which removes the pending tap message so that following a
     * link does not also toggle full screen.
     */
    private static final int CLICK_ON_WEB_VIEW = 1001;
    private static final int CLICK_ON_URL = 1002;
    /**
     * getWebRoot looks for this name at the top level and one folder down.
     */
    private final String WEB_INDEX_PAGE_NAME = "index.html";
    public ZipCustomerWebView webView;
    private Activity context;
    private GestureDetector mGesture;
    private Handler handler;
    private ProgressBar loading;
    private UrlHandler webViewLinkHandler;
    private String zipFolderPath;
    private String zipFilePath;
    private HtmlZipViewerViewData docNode;
    private SimpleWebServer mWebServer;
    /**
     * The local server binds to loopback only, and getWebRootURL builds the prefix that
     * shouldOverrideUrlLoading tests links against from this host and port.
     */
    private final String host = "127.0.0.1";
    /**
     * The 8080 default is replaced by the real listening port once loadIndexHtml has started the
     * server on port 0. Until then, getWebRootURL reports 8080.
     */
    private int port = 8080;
    private String localRootUrl = "";
    private boolean isFullScreen = false;
    private final static String TAG = "HtmlZipViewerFragment";
    private final boolean flag_hideLoadingByJSCmd = false;
    private boolean hasShowPageErrorDialog = false;
    private boolean pageReady = false;
    /**
     * Set only on the online path. shouldInterceptRequest compares requests against it, and
     * isOnLineOpen tests it for null.
     */
    private String indexUrl;
    private ArticleV3RequestHandler requestHandler;

    // The web root is the folder holding index.html, either the given folder or one of its sub folders
    private File getWebRoot(String path) {
        // Returns null when the path does not exist, cannot be listed, or holds no index.html at
        // the top level or in a folder one level down.
        File webRoot = new File(path);
        if (!webRoot.exists()) {
            return null;
        }
        File subFolder = null;
        File[] files = webRoot.listFiles();
        if (files == null) {
            return null;
        }
        // The top level matches index.html in any letter case; a directory holding index.html is
        // remembered as the fallback, and only it is searched one level down.
        for (int i = 0; i < files.length; ++i) {
            File file = files[i];
            // A later matching directory overwrites an earlier one, so with several candidates the
            // last one in listFiles order wins, and that order is unspecified. A top-level index
            // file still returns at once, even if a matching directory was seen before it.
            if (file.isDirectory() && new File(file, WEB_INDEX_PAGE_NAME).exists()) {
                subFolder = file;
            } else if (file.getName().toLowerCase().equals(WEB_INDEX_PAGE_NAME)) {
                return webRoot;
            }
        }

        if (subFolder == null) {
            return null;
        }
        files = subFolder.listFiles();
        if (files == null) {
            return null;
        }
        for (int i = 0; i < files.length; ++i) {
            File file = files[i];
            if (file.getName().equals("index.html")) {
                return subFolder;
            }
        }
        return null;
    }

    private String getWebRootURL() {
        return "http://" + host + ":" + port + "/";
    }

    /**
     * Routed through RunInUIThread because WebViewClient callbacks such as shouldInterceptRequest
     * run off the main thread, and views may only be touched on the main thread.
     */
    private void hideLoading() {
        RunInUIThread.smartRun(() -> hideProgressBar());
    }

    private void hideProgressBar() {
        loading.setVisibility(View.GONE);
    }

    /**
     * Does nothing if the fragment is detached. It shows a toast instead of navigating when the
     * service is unavailable. Otherwise it routes to "newscenter/channelStory" with the channel's
     * name and published version id.
     */
    private void intentToChannelStories(EntityBelongChannelProfile channelProfile) {
        FragmentActivity activityContext = getActivity();
        if (activityContext == null) {
            return;
        }

        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showToast(activityContext, getString(R.string.error_connection_lost_txt));
            return;
        }

        com.xiaojinzi.component.impl.Navigator builder = com.xiaojinzi.component.impl.Router.with(activityContext);
        builder.hostAndPath("newscenter/channelStory");
        builder.putString("CHANNEL_NAME", channelProfile.getName());
        builder.putString("CHANNEL_VERSION_ID", channelProfile.getChannelProfilePublishedVersionId());
        builder.forward();
    }

    private WebViewClient getWebViewClient() {
        return webViewClient;
    }

    /**
     * Any status other than 3 is ignored.
     */
    private void onPageStatusChanged(int status) {
        // 3: page ready
        if (status == 3) {
            SMLog.i("OPEN_ARTICLE", "PageStatusChange: Ready");
            hideLoading();
            pageReady = true;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onCreate later replaces this with getActivity().
        context = activity;
    }

    @Override
    public boolean onBackPressed() {
        // Steps back through the WebView's own page history before letting the base class handle
        // back.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The retained instance keeps fields such as mWebServer and port across configuration
        // changes. onCreateView still runs again, and loadIndexHtml stops the old server before
        // starting a new one.
        setRetainInstance(true);
        context = getActivity();
        // Passing this as the callback sends both click messages to handleMessage on the looper of
        // the creating thread.
        handler = new Handler(this);

        Bundle args = getArguments();
        if (args != null) {
            // A non-empty folder path selects offline serving in loadIndexHtml, and an empty or
            // missing one selects the online index.
            zipFolderPath = args.getString("content_file_path");
            zipFilePath = args.getString("content_zip_path");
            docNode = (HtmlZipViewerViewData) args.getSerializable("content_object");
        }
        super.onCreate(savedInstanceState);
        // Must run after context and handler are set, because the detector is built with context
        // and its tap callback posts to handler.
        syncGesture();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dc_htmlzip_viewer, null);
        // Must run first, because syncLoading and the WebView setup below use the loading and
        // webView fields it fills.
        syncView(view);
        syncLoading();
        String serviceAddress = MicroServiceConfig.call().getServiceAddress("article");
        // Created before loadIndexHtml, because shouldInterceptRequest needs it to fetch the
        // online index page.
        requestHandler = new ArticleV3RequestHandler(getUserContext().getCredential(), serviceAddress);

        webViewLinkHandler = new UrlHandler(getActivity());

        // For HTML archive zip documents, the UrlHandler is told not to handle external links.
        if (docNode.getDocumentType() == DocumentType.HTMLARCHIVEZIP) {
            webViewLinkHandler.handleExternalLink(false);
        }

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                String message = String.format("HtmlZip_ConsoleMessage message[%s]," +
                                " lineNumber[%s], messageLevel[%s], sourceId[%s]",
                        consoleMessage.message(), consoleMessage.lineNumber(),
                        consoleMessage.messageLevel(), consoleMessage.sourceId()
                );

                // LOG, TIP and DEBUG go to the Android log, while WARNING and ERROR go to SMLog.
                // Any other level is only formatted.
                switch (consoleMessage.messageLevel()) {
                    case LOG:
                    case TIP:
                    case DEBUG:
                        Log.d("OPEN_ARTICLE", message);
                        break;
                    case WARNING:
                    case ERROR:
                        SMLog.d("OPEN_ARTICLE", message);
                        break;
                }

                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };

        // PageConfig is given the WebViewClient through a method reference and overrides the
        // chrome client, so the page manager installs both on webView.
        PageConfig pageConfig = new PageConfig(this::getWebViewClient) {
            @Override
            public WebChromeClient getChromeClient() {
                return webChromeClient;
            }
        };
        PageCallback pageCallback = new PageCallback(null, null);
        PageManager.call().initWebView(
                "OPEN_ARTICLE",
                webView,
                (BaseUserActivity) getActivity(),
                pageCallback,
                pageConfig
                );
        // The touch listener is attached only after the page manager has configured the WebView.
        syncEvent();

        ChannelsView channelView = view.findViewById(R.id.channel_view);
        // The channel bar is shown only when the document has at least one owning channel. Tapping
        // a channel goes to intentToChannelStories.
        if (!haveBelongChannels(docNode.getBelongChannels())) {
            channelView.setVisibility(View.GONE);
        } else {
            channelView.setVisibility(View.VISIBLE);
            ChannelViewNeedsModel needsModel = new ChannelViewNeedsModel(docNode.getPublishTime(), docNode.getVersionId());
            channelView.setChannelViewNeedsModel(getUserContext(), needsModel, this);
            channelView.setChannelViewOption(this::intentToChannelStories);
        }

        // Called last so the first load already goes through the installed clients and touch
        // listener.
        loadIndexHtml();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The server is stopped on a new thread, which keeps the stop off the main thread.
        Thread stopWebServer = new Thread(() -> stopWebServer());
        stopWebServer.start();
    }

    /**
     * Any earlier server is stopped first, for example when the retained fragment recreates its
     * view. An empty folder path loads the online JSON index URL for the version id. Otherwise the
     * web root is served locally, and a missing root shows a toast and finishes the activity.
     */
    private void loadIndexHtml() {
        if (mWebServer != null) {
            mWebServer.stop();
        }
        if (TextUtils.isEmpty(zipFolderPath)) {
            String indexPath = SeismicServerInterface.sharedInstance().getJsonIndexUrl(docNode.getVersionId());
            indexUrl = indexPath;
            webView.loadUrl(indexPath);
        } else {
            File webRoot = getWebRoot(zipFolderPath);
            if (webRoot == null) {
                UIViewUtils.showToast(getActivity(), getString(R.string.open_failed));
                getActivity().finish();
                return;
            }
            // Port 0 lets the system pick a free port, which is read back below.
            mWebServer = new SimpleWebServer(host, 0, webRoot, true);
            try {
                mWebServer.start();
                port = mWebServer.getListeningPort();
                SMLog.d("htmlZip", "port = " + port);
                localRootUrl = getWebRootURL();
                // The WebView identifies itself with the user agent string the server supplies.
                webView.getSettings().setUserAgentString(mWebServer.getUserAgentString());
                webView.loadUrl(localRootUrl);
            } catch (IOException error) {
                // The failure is only logged: nothing is loaded and the spinner stays visible.
                SMLog.d("htmlZip", "startWebServer error = " + error);
            }
        }
    }

    private void stopWebServer() {
        if (mWebServer != null) {
            mWebServer.stop();
        }
    }

    private void showProgressBar() {
        loading.setVisibility(View.VISIBLE);
    }

    private boolean onWebViewTouch(View v, MotionEvent event) {
        mGesture.onTouchEvent(event);
        // Returning false lets the WebView still receive every touch for scrolling and links,
        // while the detector only observes.
        return false;
    }

    private void showLoading() {
        RunInUIThread.smartRun(() -> showProgressBar());
    }

    private void syncEvent() {
        webView.setOnTouchListener((v, event) -> onWebViewTouch(v, event));
    }

    private void syncGesture() {
        mGesture = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The 500 ms delay leaves time for a link navigation's CLICK_ON_URL to remove this
                // message before it fires.
                handler.sendEmptyMessageDelayed(CLICK_ON_WEB_VIEW, 500);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                    float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                    float velocityY) {
                return false;
            }
        });
    }

    private void syncLoading() {
        // The indeterminate spinner is tinted with the theme's custom color, and nothing is
        // changed if it has no drawable.
        Drawable drawable = loading.getIndeterminateDrawable();
        if (drawable != null) {
            int color = SMTheme.sharedInstance().getCustomColor();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    private void syncView(View view) {
        loading = (ProgressBar) view.findViewById(R.id.web_view_loading);
        webView = (ZipCustomerWebView) view.findViewById(R.id.article_viewer);

    }

    @Override
    public boolean handleMessage(Message msg) {
        // CLICK_ON_WEB_VIEW passes the current isFullScreen value to callBack and then flips it.
        // The first tap reports false and sets true, and the second tap reports true and sets
        // false.
        switch (msg.what) {
            case CLICK_ON_URL:
                handler.removeMessages(CLICK_ON_WEB_VIEW);
                return true;
            case CLICK_ON_WEB_VIEW:
                Log.e("HtmlZipViewerFragment", "fragment: " + isFullScreen);
                callBack.isFullScreen(isFullScreen);
                isFullScreen = !isFullScreen;
                return true;
            default:
                return false;
        }
    }

    /**
     * Created with the fragment instance and handed out through getWebViewClient, so one client
     * keeps its timing and logging state across page loads.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        // The start time of the current page, used for the time cost logged in onPageFinished.
        private long pageStart;
        // only the first intercepted request of each page load is logged
        private boolean loggedShouldInterceptRequest = false;

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            hideLoading();
            SMLog.i("OPEN_ARTICLE", "onPageFinished time cost [%s] url[%s]", System.currentTimeMillis() - pageStart, url);
        }

        @Override
        public void onPageStarted(final WebView view, final String url,
                                  final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading();
            // Re-arms the one-time error dialog for each new page load.
            hasShowPageErrorDialog = false;

            pageStart = System.currentTimeMillis();
            SMLog.i("OPEN_ARTICLE", "onPageStarted start time [%s] url[%s]", System.currentTimeMillis(), url);

            loggedShouldInterceptRequest = false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            SMLog.i("OPEN_ARTICLE", "onReceivedError ErrorCode [%s, %s] url[%s]",
                    error.getErrorCode(), error.getDescription(), request.getUrl().toString());

            // Every error is logged, but only main-frame failures show a toast, so a missing image
            // or script stays silent.
            if (request.isForMainFrame()) {
                UIViewUtils.showToast(getActivity(), error.getDescription().toString());
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            SMLog.i("OPEN_ARTICLE", "onReceivedHttpError StatusCode [%s] url[%s]",
                    errorResponse.getStatusCode(), request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            SMLog.d("OPEN_ARTICLE", "onReceivedSslError error [%s]", error.toString());
            // Cancelling aborts any load that meets a certificate error.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
            if (!loggedShouldInterceptRequest) {
                SMLog.d("OPEN_ARTICLE", "shouldInterceptRequest url [%s]", url);
                loggedShouldInterceptRequest = true;
            }

            // Only the exact online index URL is fetched through requestHandler. Offline, indexUrl
            // is null, so every request falls through to the default handling. On an API error,
            // the spinner is hidden, a toast is shown and an empty HTML page is returned.
            if (url.equals(indexUrl)) {
                try {
                    return requestHandler.getArticleHtml(url, null);
                } catch (RESTFulAPIError error) {
                    hideLoading();
                    UIViewUtils.showToast(getActivity(), error.getApiError().getMessage());

                    return WebViewUtils.emptyHtmlResponse();
                }
            }

            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            SMLog.d("OPEN_ARTICLE", "shouldOverrideUrlLoading url [%s]", url);

            // Sent for every navigation, so a pending tap toggle is cancelled.
            handler.sendEmptyMessage(CLICK_ON_URL);

            boolean shouldInterceptLink = true;
            if (url != null) {
                if (url.startsWith(getWebRootURL())) {
                    shouldInterceptLink = false;
                } else {
                    shouldInterceptLink = true;
                }
            }
            if (!shouldInterceptLink) {
                return false;
            }
            return webViewLinkHandler.handleUrl(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            SMLog.i("OPEN_ARTICLE", "onReceivedError-Old ErrorCode [%s, %s] url[%s]",
                    errorCode, description, failingUrl);
            UIViewUtils.showToast(getActivity(), description);
        }
    };

    private void showPageErrorDialog(String title, String message) {
        // Guarded by hasShowPageErrorDialog, so this runs at most once per page load until
        // onPageStarted clears the flag. The retry button reloads indexUrl.
        if (hasShowPageErrorDialog) {
            return;
        }
        hasShowPageErrorDialog = true;

        showLoading();
        webView.stopLoading();
        SimpleAlertConfirmListener confirmListener = new SimpleAlertConfirmListener() {
            @Override
            public void onConfirmClick(Dialog dialog, View view, String tag) {

                webView.loadUrl(indexUrl);
                hideLoading();
            }
        };

        // The dialog is created only while the fragment is attached, because getActivity and
        // getString need a host.
        if (isAdded()) {
            Dialog dialog = CommonDialog.createIOSStyleDialog(
                    getActivity(),
                    getString(R.string.dialog_title_information),
                    getString(R.string.tips_article_load_failed),
                    null,
                    false,
                    0,
                    R.string.cancel,
                    R.string.retry,
                    null,
                    confirmListener,
                    false);

            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public boolean haveBelongChannels(EntityBelongChannelProfile[] belongChannels) {
        // False for both null and an empty array.
        return (null != belongChannels && belongChannels.length > 0);
    }

    boolean isOnLineOpen ()
    {
        // True only on the online path, where loadIndexHtml sets indexUrl.
        return indexUrl == null ? false : true;
    }

}
