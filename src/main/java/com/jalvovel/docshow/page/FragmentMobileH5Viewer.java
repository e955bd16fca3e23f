/*
 * Hosts a WebView that shows an H5 page chosen by a project and page name, and registers native
 * commands the page's JavaScript can call: app options, a proxied HTTP POST, page status, page
 * info and auth info. onCreate reads the arguments and builds the load tracker. onCreateView
 * builds the views, the request handler and the command list, then hands them to PageManager with
 * this fragment's WebViewClient. onViewCreated creates the MobileH5Viewer, watches network
 * changes, and either starts the load or shows the error view. The flag pageLoadSuccess is set
 * only when the page reports "Ready" through onPageStatus, and it decides when loading is hidden
 * and when a reload is retried. Most setters are read while the view is built, so they take effect
 * only if called before then.
 */
package com.jalvovel.docshow.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.base.BaseUserActivity;
import com.zenvovia.common.logtrack.web.PageLoadingTrack;
import com.zenvovia.common.util.ToastUtil;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.webviewclient.SeismicSafeWebViewClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.StreamUtils;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.widget.EmptyDataLayout;
import com.jalvovel.docshow.R;
import com.jalvovel.docshow.page.config.PageConfig;
import com.jalvovel.docshow.page.config.WebViewClientConfig;
import com.jalvovel.docshow.page.js.CanScrollUp;
import com.jalvovel.docshow.page.js.UrlHandler;
import com.jalvovel.docshow.page.js.command.CmdBaseGetAppOptions;
import com.jalvovel.docshow.page.js.command.Command;
import com.jalvovel.docshow.page.js.command.GetAuthInfo;
import com.jalvovel.docshow.page.js.command.NativeMethod;
import com.jalvovel.docshow.page.js.command.callback.OnPageStatus;
import com.jalvovel.docshow.page.js.command.callback.PageCallback;
import com.jalvovel.docshow.page.offline.PageWebRequestHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be created through newInstance or given the same arguments, because onCreate reads them
 * with no null check on the Bundle.
 */
public class FragmentMobileH5Viewer extends BaseFragment {

    private static final String LOG_TAG = "MobileH5Viewer";

    /**
     * Argument key for the URL fragment, which is later passed to MobileH5Viewer.
     */
    private static final String URL_FRAGMENT = "urlFragment";

    /** 页面是否加载完毕 **/
    private boolean pageLoadSuccess = false;

    /** 是否考虑滚动可以刷新 **/
    private CanScrollUp canScrollUp;

    /**
     * Applied to the WebView only in onCreateView, so it must be set before the view is created.
     */
    private DownloadListener mDownloadListener;

    /** 是否订阅下载通知 **/
    private boolean receiveDownloadEvent = false;

    /**
     * When false, a "Ready" status turns pull-to-refresh off; onPageLoadFailed turns it back on
     * either way.
     */
    private boolean enablePullRefreshAfterPageReady = false;

    /**
     * Built in onCreate from the derived page name; records load start, HTML loaded, request
     * timings and page visibility.
     */
    private PageLoadingTrack loadingTrack;

    /**
     * Created in onViewCreated; startPageLoad, getPageUrl and the request interception all call
     * it, so they need it to exist first.
     */
    private MobileH5Viewer mMobileH5Viewer;

    /** 页面的 url fragment **/
    private String urlFragment;

    /**
     * When true, the load starts even if the service monitor reports the service unavailable,
     * instead of showing the error view.
     */
    private boolean enableOfflineShow = false;

    /**
     * Copied into the request handler once, when the view is created.
     */
    private boolean forceUseCache = false;

    /**
     * Both come from the arguments and feed the tracking name, the app options command and the
     * WebView id passed to PageManager.
     */
    private String project;

    private String page;

    /**
     * Set on the WebView in onCreateView; if it is not set before then, null is passed.
     */
    private WebChromeClient webChromeClient;

    /**
     * Built per view with the user credential; serves the index HTML, GET and OPTIONS requests,
     * and proxied POSTs, and keeps the page info sent by setPageInfo.
     */
    private PageWebRequestHandler requestHandler;

    private SwipeRefreshLayout refresh_layout;
    private WebView web_view;
    private ProgressBar web_view_loading;
    private EmptyDataLayout empty_view;

    /**
     * Decides navigations whose URL does not start with the page URL.
     */
    private UrlHandler urlHandler;

    /**
     * Notified with the value 3 when the page reports "Ready".
     */
    private OnPageStatus pageStatusCallback;

    /**
     * Read when each httpPost result is built, so it can be set or replaced at any time.
     */
    private HttpPostAction httpPostAction;

    public void setHttpPostAction(HttpPostAction httpPostAction) {
        this.httpPostAction = httpPostAction;
    }

    /**
     * Returning true hands the request to the superclass handling, skipping the page request
     * handler and the timing record.
     */
    public interface RequestInterceptionFilter {

        /**
         * 忽略特定的请求
         * 当前使用于 WebView 的请求处理。
         *
         * @return true-不会调用页面 {@link WebResourceRequest} 请求处理。
         */
        boolean ignoreRequest(WebResourceRequest request);
    }

    /**
     * Optional; when null every request goes through the page handling in shouldInterceptRequest.
     */
    private RequestInterceptionFilter interceptionFilter;

    /**
     * Non-null only between initReceivers and onDestroyView.
     */
    private BroadcastReceiver downloadReceiver;

    public void setRequestInterceptionFilter(RequestInterceptionFilter interceptionFilter) {
        this.interceptionFilter = interceptionFilter;
    }

    /**
     * Gets the parsed request JSON and a result with "status", "headers" and "body"; it runs on an
     * RxJava io thread, not the UI thread.
     */
    public interface HttpPostAction {
        void after(JsonObject requestJson, JsonObject resultJson);
    }

    /**
     * Both arguments are ignored; the decision comes from canChildScrollUp.
     */
    private boolean isChildScrollUpForRefresh(SwipeRefreshLayout parent, View child) {
        return canChildScrollUp();
    }

    /**
     * Same as the three-argument form with no error message.
     */
    private void changePageStatus(boolean isShowError, boolean isShowLoading) {
        changePageStatus(isShowError, isShowLoading, null);
    }

    public static boolean isPad(Context context) {
        return ScreenUtil.isPad(context);
    }

    /**
     * Registers the receiver even when receiveDownloadEvent is false; with no actions in the
     * filter it simply receives nothing. It runs from onViewCreated, so setReceiveDownloadEvent
     * must be called before that.
     */
    private void initReceivers() {
        IntentFilter filter = new IntentFilter();
        if (receiveDownloadEvent) {
            filter.addAction("com.jalvovel.zenvovia.business.BC.downloading_status_changed");
            filter.addAction("com.jalvovel.zenvovia.business.BC.downloading_progress");
        }
        // The receiver is kept in a field so it can be unregistered when the view is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both actions carry the document version id; intents without it are dropped
                // below.
                String docVersionId = intent.getStringExtra("com.jalvovel.zenvovia.business.EK.doc_version_id");
                double progress = 0;
                DocDownloadingStatus downloadingStatus = null;
                // A status-change intent supplies the status itself, and progress stays 0.
                if ("com.jalvovel.zenvovia.business.BC.downloading_status_changed".equals(intent.getAction())) {
                    downloadingStatus = (DocDownloadingStatus) intent.getSerializableExtra("com.jalvovel.zenvovia.business.EK.downloading_status");
                } else if ("com.jalvovel.zenvovia.business.BC.downloading_progress".equals(intent.getAction())) {
                    // A progress intent has no status extra, so the status is taken as
                    // DOWNLOADING, with the reported progress, defaulting to 0.
                    progress = intent.getDoubleExtra("com.jalvovel.zenvovia.business.EK.downloading_progress", 0);
                    downloadingStatus = DocDownloadingStatus.DOWNLOADING;
                }
                // Only forwards when both the id and a status are present, so intents with other
                // actions or a blank id are ignored.
                if (!TextUtils.isEmpty(docVersionId) && downloadingStatus != null) {
                    mMobileH5Viewer.notifyDownloadStatusChanged(docVersionId, downloadingStatus, progress);
                }
            }
        }, filter);
    }

    /**
     * True means the content can still scroll up, so SwipeRefreshLayout holds back the refresh
     * gesture. Without a CanScrollUp this is true whenever the WebView's scrollY is above 0.
     */
    private boolean canChildScrollUp() {
        if (canScrollUp != null) {
            return canScrollUp.enable();
        } else {
            return web_view.getScrollY() > 0;
        }
    }

    /**
     * Does nothing if the view has not been created yet.
     */
    public void onAppBarRightIconClick() {
        if (web_view != null) {
            // 调用页面 js 方法，操作即可
            web_view.evaluateJavascript("javascript:window.$Mobile.web.onAppBarRightIconClick();", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        project = getArguments().getString("project");
        page = getArguments().getString("page");
        urlFragment = getArguments().getString(URL_FRAGMENT);
        // Two project names with an empty page map to fixed tracking names. Another project, with
        // no page condition, maps to its own fixed name. Every other case joins the project and
        // the page.
        String pageName = project;
        if ("seismic-collection".equals(project) && TextUtils.isEmpty(page)) {
            pageName = "Collections";
        } else if ("seismic-engagement-center".equals(project) && TextUtils.isEmpty(page)) {
            pageName = "EngagementCenter";
        } else if ("@seismic/universal-player".equals(project)) {
            pageName = "uplayer";
        } else {
            // For example project "docs" with page "list" gives "docs/list"; with an empty page it
            // stays "docs".
            pageName += TextUtils.isEmpty(page) ? "" : "/" + page;
        }
        loadingTrack = new PageLoadingTrack(pageName);
        // WebView.startSafeBrowsing exists only from API 27 (O_MR1), and it also needs an attached
        // activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (getActivity() != null) {
                WebView.startSafeBrowsing(getActivity(), new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean success) {
                        // Failure is only logged; the page still loads.
                        if (!success) {
                            SMLog.e("Seismic_SafeBrowsing_TAG", "Unable to initialize Safe Browsing!");
                        }
                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mobile_h5_viewer, container, false);
        web_view = rootView.findViewById(R.id.web_view);
        // Tap detection is attached to the touch listener before any other WebView setup.
        initWebViewOnClickEvent(web_view);
        urlHandler = new UrlHandler(getActivity());
        if (mDownloadListener != null) {
            web_view.setDownloadListener(mDownloadListener);
        }
        web_view_loading = (ProgressBar) rootView.findViewById(R.id.web_view_loading);
        // Tints the indeterminate spinner with the app's custom color.
        web_view_loading.getIndeterminateDrawable().getCurrent()
                .setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);

        empty_view = rootView.findViewById(R.id.empty_view);
        empty_view.setImage(R.mipmap.empty_folder);
        empty_view.setTips(getString(R.string.empty_folder_tips));

        // forceUseCache is copied now, so later setForceUseCache calls do not reach this handler.
        requestHandler = new PageWebRequestHandler(getUserCredential());
        requestHandler.setForceUseCache(forceUseCache);

        // Fills the options object in a fixed order: base options, then extra string options, then
        // extra page settings inside the page-settings object, then deviceInfo, then extra JSON
        // elements. Gson's add and addProperty replace an existing key, so later writes win. For
        // example, an element keyed "deviceInfo" replaces the one built here.
        final CmdBaseGetAppOptions cmdGetAppOptions = new CmdBaseGetAppOptions(getUserContext(), web_view) {
            @Override
            protected String getPageName() {
                return page;
            }

            @Override
            public String getProjectName() {
                return project;
            }

            /**
             * 可以追加输出自定义的 AppOptions
             * @param jsonOptions
             */
            @Override
            protected void appendAppOptions(JsonObject jsonOptions) {
                super.appendAppOptions(jsonOptions);
                // The extra maps are read each time the page asks for options, not when the view
                // is built, so setters called later still apply to later requests.
                if (extraAppOptions != null) {
                    for (String key : extraAppOptions.keySet()) {
                        jsonOptions.addProperty(key, extraAppOptions.get(key));
                    }
                }

                if (extraPageSettings != null) {
                    // These keys go into the object returned by getPageSettings, not into the top
                    // level.
                    JsonObject appData = getPageSettings(jsonOptions);
                    for (String key : extraPageSettings.keySet()) {
                        appData.addProperty(key, extraPageSettings.get(key));
                    }
                }

                // 传递是在手机还是在平板
                JsonObject deviceInfoObj = new JsonObject();
                deviceInfoObj.addProperty("deviceType", isPad(getActivity()) ? "tablet" : "phone");
                // Android
                deviceInfoObj.addProperty("os", "android");
                // 传递操作系统版本
                deviceInfoObj.addProperty("osVersion", Build.VERSION.SDK_INT);
                jsonOptions.add("deviceInfo", deviceInfoObj);

                if (extraAppOptionElements != null) {
                    for (String key : extraAppOptionElements.keySet()) {
                        jsonOptions.add(key, extraAppOptionElements.get(key));
                    }
                }
            }
        };

        // Lets page JavaScript send a POST through requestHandler; the result goes back through
        // the JS callback as a JSON string, or as an empty string on failure.
        final Command httpPostCommand = new Command() {

            @Override
            public String getCommand() {
                return "httpPost";
            }

            // Turns the org.json request into a Gson JsonObject by way of its string form, so
            // HttpPostAction sees Gson types on both sides.
            private void runAfterAction(final Object command, final JsonObject resultJson) {
                final JsonObject requestJson = GSonUtils.toJavaObject((command instanceof JSONObject) ? JSONObjectInstrumentation.toString((JSONObject) command) : command.toString(), JsonObject.class);
                httpPostAction.after(requestJson, resultJson);
            }

            // Does nothing when no action is set; otherwise runAfterAction is scheduled on the
            // RxJava io scheduler and may run before or after the JS callback.
            private void httpPostAction(final Object command, final JsonObject resultJson) {
                if (httpPostAction != null) {
                    io.reactivex.schedulers.Schedulers.io()
                            .scheduleDirect(new Runnable() {
                                @Override
                                public void run() {
                                    runAfterAction(command, resultJson);
                                }
                            });
                }
            }

            @Override
            public NativeMethod getMethod() {
                return new NativeMethod() {

                    @Override
                    public void execute(final String jsonParam, final String callback) {
                        try {
                            final JSONObject jsonObject = new JSONObject(jsonParam);
                            // "url" and "headers" are required: if either is missing a
                            // JSONException is thrown, a toast shows, and the callback is never
                            // evaluated. "body" is optional and defaults to an empty string.
                            String url = jsonObject.getString("url");
                            String body = jsonObject.optString("body");
                            JSONObject rh = jsonObject.getJSONObject("headers");
                            HashMap<String, String> headers = new HashMap<>();
                            Iterator<String> keys = rh.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                headers.put(key, rh.getString(key));
                            }
                            WebResourceResponse response = requestHandler.handlePostRequest(url, body, headers);
                            // With no response the page still gets its callback, with an empty
                            // result.
                            if (response == null) {
                                evaluateJavascript(web_view, callback, "", "JSCommand");
                                return;
                            }
                            JsonObject resultJson = new JsonObject();
                            // The status code is sent as a string, for example "200".
                            resultJson.addProperty("status", String.valueOf(response.getStatusCode()));

                            JsonObject headerJson = new JsonObject();
                            Set<Map.Entry<String, String>> entrySet = response.getResponseHeaders().entrySet();
                            for (Map.Entry<String, String> entry : entrySet) {
                                headerJson.addProperty(entry.getKey(), entry.getValue());
                            }
                            resultJson.add("headers", headerJson);
                            try {
                                // The body is read with the response's own encoding. If reading
                                // fails, the page gets an empty result and HttpPostAction is not
                                // run.
                                resultJson.addProperty("body", StreamUtils.inputStreamToString(response.getData(), response.getEncoding()));
                                // The action is scheduled only for a complete result, and before
                                // the callback is sent.
                                httpPostAction(jsonObject, resultJson);
                                evaluateJavascript(web_view, callback, resultJson.toString(), "JSCommand");
                            } catch (IOException e) {
                                e.printStackTrace();
                                evaluateJavascript(web_view, callback, "", "JSCommand");
                            }
                        } catch (JSONException e) {
                            UIViewUtils.showToast(getActivity(), e.getMessage());
                        }
                    }
                };
            }
        };

        Command onPageStatus = new Command() {
            @Override
            public String getCommand() {
                return "onPageStatus";
            }

            @Override
            public NativeMethod getMethod() {
                return new NativeMethod() {
                    @Override
                    public void execute(String jsonParam, String callback) {
                        try {
                            // A missing "status" throws and shows a toast; "message" is optional.
                            final JSONObject jsonObject = new JSONObject(jsonParam);
                            final String status = jsonObject.getString("status");
                            final String message = jsonObject.optString("message");
                            RunInUIThread.smartRun(new Runnable() {
                                @Override
                                public void run() {
                                    // "Ready" is matched ignoring case, "Error" exactly; any other
                                    // status is ignored.
                                    if ("Ready".equalsIgnoreCase(status)) {
                                        if (!enablePullRefreshAfterPageReady) {
                                            refresh_layout.setEnabled(false);
                                        }
                                        // From here on, network events stop reloading, and
                                        // onPageFinished and setLoading(false) may hide loading.
                                        pageLoadSuccess = true;
                                        loadingTrack.tractPageVisible();
                                        changePageStatus(false, false);
                                        if (pageStatusCallback != null) {
                                            pageStatusCallback.change(3);
                                        }
                                    } else if ("Error".equals(status)) {
                                        // The page's message, if any, becomes the error text
                                        // unless the service is unavailable.
                                        onPageLoadFailed(message);
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            UIViewUtils.showToast(getActivity(), e.getMessage());
                        }
                    }
                };
            }
        };

        // 设置 page info 信息
        Command setPageInfo = new Command() {
            @Override
            public String getCommand() {
                return "setPageInfo";
            }

            @Override
            public NativeMethod getMethod() {
                return new NativeMethod() {
                    @Override
                    public void execute(String jsonParam, String callback) {
                        try {
                            // Any parse or handler failure is only logged; no callback is sent to
                            // the page.
                            PageWebRequestHandler.H5PageInfo pageInfo = GSonUtils.toJavaObject(jsonParam, PageWebRequestHandler.H5PageInfo.class);
                            requestHandler.setH5PageInfo(pageInfo);
                        } catch (Throwable e) {
                            SMLog.e("H5Viewer", e, "setPageInfo");
                        }
                    }
                };
            }
        };

        // Built-in commands are added first, and commands from pageCommandHandler after them.
        List<Command> commands = new ArrayList<>();
        commands.add(cmdGetAppOptions);
        commands.add(httpPostCommand);
        commands.add(onPageStatus);
        commands.add(setPageInfo);
        commands.add(new GetAuthInfo(web_view, getUserCredential()));
        if (pageCommandHandler != null) {
            commands.addAll(Arrays.asList(pageCommandHandler.getCommands()));
        }

        // The random UUID makes each fragment's id unique even for the same project and page. With
        // a null page, string joining gives, for example, "docsnull" followed by the UUID.
        PageManager.call().initWebView(
                project + page + UUID.randomUUID().toString(),
                web_view,
                (BaseUserActivity) getActivity(),
                new PageCallback(null, null),
                new PageConfig(
                        new WebViewClientConfig() {
                            @Override
                            public WebViewClient get() {
                                // Returns this fragment's webViewClient field, which is set during
                                // construction and so is already set here.
                                return webViewClient;
                            }
                        }
                ),
                commands.toArray(new Command[commands.size()])
        );

        web_view.getSettings().setSupportZoom(false);
        web_view.getSettings().setAllowFileAccess(true);
        web_view.setWebChromeClient(webChromeClient);

        refresh_layout = rootView.findViewById(R.id.refresh_layout);
        refresh_layout.setColorSchemeColors(Utility.getCustomColor());
        // The pull-to-refresh gesture starts only when canChildScrollUp returns false.
        refresh_layout.setOnChildScrollUpCallback((parent, child) -> isChildScrollUpForRefresh(parent, child));
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once, and the fragment's own loading bar takes over.
                // A reload starts only when the network check passes.
                refresh_layout.setRefreshing(false);
                if (ToastUtil.alertNetworkConnection()) {
                    startPageLoad();
                }
            }
        });
        return rootView;
    }

    /**
     * The flag is cleared before the load so that only a "Ready" from this load can set it again.
     */
    private void startPageLoad() {
        pageLoadSuccess = false;
        mMobileH5Viewer.loadOnlineViewer();
        changePageStatus(false, true);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super and clears the field, so a repeated onDestroyView does not
        // unregister twice.
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        web_view.destroy();
    }

    private void changePageStatus(boolean isShowError, boolean isShowLoading, String errorMsg) {
        // 避免已经退出了，还在显示页面
        if (isPageFinished()) {
            return;
        }
        if (isShowError) {
            // When the service is unavailable, the network message replaces any message passed in.
            // Otherwise a non-empty message is shown, falling back to the empty-folder tips.
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                empty_view.setTips(getString(R.string.dialog_description_network_alert));
            } else {
                if (!TextUtils.isEmpty(errorMsg)) {
                    empty_view.setTips(errorMsg);
                } else {
                    empty_view.setTips(getString(R.string.empty_folder_tips));
                }
            }
            empty_view.setVisibility(View.VISIBLE);
            web_view.setVisibility(View.GONE);
            web_view_loading.setVisibility(View.GONE);
        } else {
            empty_view.setVisibility(View.GONE);
            web_view.setVisibility(View.VISIBLE);
            // Without an error the WebView is always shown; only the loading bar depends on
            // isShowLoading.
            web_view_loading.setVisibility((isShowLoading) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the observer and the first load, because startPageLoad calls it.
        mMobileH5Viewer = new MobileH5Viewer((BaseUserActivity) getActivity(), web_view, urlFragment);

        // observe network
        SeismicServiceMonitor.networkChangedEvent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean available) {
                // Each time the network becomes available before a "Ready", the page is loaded
                // again. The observer is tied to the view lifecycle, so it stops with the view.
                if (available && !pageLoadSuccess) {
                    startPageLoad();
                }
            }
        });

        // With the service down and offline display off, only the error view is shown; the network
        // observer starts the load later.
        if (!SeismicServiceMonitor.isServiceAvailable() && !enableOfflineShow) {
            changePageStatus(true, false);
        } else {
            startPageLoad();
        }
        // Runs after the load starts, and reads receiveDownloadEvent at this point.
        initReceivers();
    }

    private void onPageLoadFailed(String errorMsg) {
        changePageStatus(true, false, errorMsg);
        // Re-enables pull-to-refresh so the user can retry, even after a "Ready" turned it off.
        refresh_layout.setEnabled(true);
    }

    public String getPageUrl() {
        return mMobileH5Viewer.getPageUrl();
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refresh_layout;
    }

    public WebView getWebView() {
        return web_view;
    }

    public void setDownloadListener(DownloadListener mDownloadListener) {
        this.mDownloadListener = mDownloadListener;
    }

    public void setExtraAppOptions(HashMap<String, String> extraAppOptions) {
        this.extraAppOptions = extraAppOptions;
    }

    public void setExtraAppOptionElements(HashMap<String, JsonElement> extraAppOptionElements) {
        this.extraAppOptionElements = extraAppOptionElements;
    }

    public void setExtraPageSettings(HashMap<String, String> extraPageSettings) {
        this.extraPageSettings = extraPageSettings;
    }

    private PageCommandHandler pageCommandHandler;

    public void setPageCommandHandler(PageCommandHandler pageCommandHandler) {
        this.pageCommandHandler = pageCommandHandler;
    }

    public void setEnableOfflineShow(boolean enableOfflineShow) {
        this.enableOfflineShow = enableOfflineShow;
    }

    private HashMap<String, String> extraAppOptions;

    private HashMap<String, JsonElement> extraAppOptionElements;

    private HashMap<String, String> extraPageSettings;

    public void setOnPageStatus(OnPageStatus onPageStatus) {
        this.pageStatusCallback = onPageStatus;
    }

    public void setCanChildScrollUp(CanScrollUp canScrollUp) {
        this.canScrollUp = canScrollUp;
    }

    public void setReceiveDownloadEvent(boolean receiveDownloadEvent) {
        this.receiveDownloadEvent = receiveDownloadEvent;
    }

    /**
     * A request to hide loading is ignored until the page is "Ready", so loading stays up.
     * setLoading(true) always shows the WebView with the loading bar over it.
     */
    public void setLoading(boolean loading) {
        if (!loading && !pageLoadSuccess) {
            return;
        }
        changePageStatus(false, loading, null);
    }

    public static FragmentMobileH5Viewer newInstance(String project, String page) {
        // Passes an empty URL fragment.
        return newInstance(project, page, "");
    }

    public static FragmentMobileH5Viewer newInstance(String project, String page, String urlFragment) {
        Bundle args = new Bundle();
        args.putString("project", project);
        args.putString("page", page);
        args.putString(URL_FRAGMENT, urlFragment);
        FragmentMobileH5Viewer fragment = new FragmentMobileH5Viewer();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * WebView 点击事件处理。
     */
    private View.OnClickListener mWebViewClickListener;

    public void setWebViewOnClickListener(View.OnClickListener clickListener) {
        mWebViewClickListener = clickListener;
    }

    /**
     * A single tap on the WebView is forwarded to mWebViewClickListener, if one is set.
     */
    private void initWebViewOnClickEvent(final WebView webView) {
        final GestureDetector gestureDetector = new GestureDetector(webView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The listener is read at tap time, so it can be set at any point in the
                // lifecycle.
                if (mWebViewClickListener != null) {
                    mWebViewClickListener.onClick(webView);
                }
                return true;
            }
        });

        // 返回 false，不屏蔽自带的触摸事件。
        webView.setOnTouchListener((v, event) -> {
            // Every touch event goes to the detector; returning false leaves scrolling and clicks
            // to the WebView.
            gestureDetector.onTouchEvent(event);
            return false;
        });
    }

    public void setForceUseCache(boolean forceUseCache) {
        this.forceUseCache = forceUseCache;
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
    }

    public void setEnablePullRefreshAfterPageReady(boolean enablePullRefreshAfterPageReady) {
        this.enablePullRefreshAfterPageReady = enablePullRefreshAfterPageReady;
    }

    /**
     * One client per fragment. It drives the loading and error views, serves requests from
     * requestHandler, and sends outside navigation to urlHandler.
     */
    private final WebViewClient webViewClient = new SeismicSafeWebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 开始页面加载，显示 loading
            changePageStatus(false, true);
            // 页面loading
            loadingTrack.tractLoadStart();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 页面准备完毕后，隐藏 loading；
            loadingTrack.trackHtmlLoaded();
            // Loading is hidden here only if "Ready" has already arrived; otherwise it stays until
            // the page reports "Ready".
            if (pageLoadSuccess) {
                changePageStatus(false, false);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Requests the filter accepts skip both the page handler and the timing record.
            if (interceptionFilter != null && interceptionFilter.ignoreRequest(request)) {
                return super.shouldInterceptRequest(view, request);
            }

            long startTime = System.currentTimeMillis();
            WebResourceResponse response = null;
            // This is a prefix match, so any URL that starts with the page URL, such as the page
            // URL with a hash or query added, gets the index HTML.
            if (request.getUrl().toString().startsWith(mMobileH5Viewer.getPageUrl())) {
                // 注意：PATH 是 index.html 的操作。
                response = requestHandler.getIndexHtml(mMobileH5Viewer.getPageUrl(), request.getRequestHeaders());
            } else if (request.getMethod().equalsIgnoreCase("GET") || request.getMethod().equalsIgnoreCase("OPTIONS")) {  // 仅仅处理 GET & OPTIONS 请求
                response = requestHandler.handleRequest(request);
                // HTML from outside the page URL goes to the superclass, and no timing is recorded
                // for it.
                if (response != null && response.getMimeType() != null &&
                        response.getMimeType().contains("text/html")) {
                    // path 之外的 html 文件交给默认处理
                    return super.shouldInterceptRequest(view, request);
                }
            }
            // The time is recorded even when the handler returns null.
            long time = System.currentTimeMillis() - startTime;
            loadingTrack.trackRequestTime(request, time, response);
            return response;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            SMLog.w(LOG_TAG, "onReceivedError url[%s] msg[%s]", failingUrl, description);
            // Shows the error view with the WebView's description and re-enables pull-to-refresh.
            onPageLoadFailed(description);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The load over the certificate error is always cancelled; the error is only logged,
            // and the error view is not shown.
            handler.cancel();
            SMLog.w(LOG_TAG, "Directory: onReceivedSslError [%s]", error.toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Navigation inside the page URL stays in the WebView. Any other URL goes to
            // urlHandler, and its return value decides whether the WebView skips the load.
            if (request.getUrl().toString().startsWith(mMobileH5Viewer.getPageUrl())) {
                // 放行 PATH 操作。
                return false;
            }
            return urlHandler.handleUrl(request.getUrl().toString());
        }
    };

}
