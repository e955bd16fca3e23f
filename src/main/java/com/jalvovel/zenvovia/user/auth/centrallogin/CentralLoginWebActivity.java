/*
 * Shows the central login page in a WebView and drives the login from it. Navigation is watched
 * for two things: a /tenants/{tenant}/connect/authorize path, which hands the tenant to the flow,
 * and the redirect callback, which hands the full callback URL to the flow for token exchange.
 * When the flow reports COMPLETE, a LoginInitFlow runs on its auth data and either opens the main
 * page or shows an error dialog offering retry or a fresh login. A flow ERROR reloads the login
 * page. onCreate must call parseIntent before initView, because initView loads mUri.
 */
package com.jalvovel.zenvovia.user.auth.centrallogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.zenvovia.common.base.ActivityEx;
import com.zenvovia.common.util.DialogUtils;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.zenvovia.MainActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.WebViewUtils;
import com.jalvovel.zenvovia.user.auth.login.CommonFlowState;
import com.jalvovel.zenvovia.user.auth.login.LoginInitFlow;
import com.jalvovel.zenvovia.user.auth.login.fms.FeatureManagerViewUtils;
import com.jalvovel.zenvovia.widget.appbar.SimpleTitleBar;
import com.jalvovel.zenvovia.widget.dialog.AlertOKCancelListener;

import io.reactivex.exceptions.CompositeException;

import java.util.List;

public class CentralLoginWebActivity extends ActivityEx {

    private final String LOG_TAG = "CentralLogin";

    private WebView mWebView;
    private ProgressBar mProgress;

    private Uri mUri;

    /**
     * Created in the constructor, so each new activity starts a new flow and marks any earlier one
     * canceled.
     */
    private final CentralLoginFlow loginFlow;

    private WebViewClient mWebViewClient = new WebViewClient() {
        // Only observes the URL; returning the default result lets the WebView keep loading as
        // usual.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String pagePath = request.getUrl().getPath();
            if (pagePath != null && pagePath.startsWith("/tenants/") && pagePath.endsWith("/connect/authorize")) {

                // path is /tenants/{tenant}/connect/authorize
                List<String> segments = request.getUrl().getPathSegments();
                // For "/tenants/t1/connect/authorize" the segments are [tenants, t1, connect,
                // authorize], so size is 4 and segment 1 is "t1"; any other count leaves the
                // tenant unset.
                if (segments != null && segments.size() == 4) {
                    String tenant = segments.get(1);
                    loginFlow.onTenantReady(tenant);
                }
            }

            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The prefix matches the redirect URL in CentralLoginConfig; if one changes, the other
            // must change with it.
            if (url.startsWith("seismic://authentication/login/callback")) {
                // Hides the page that the redirect produced while the exchange runs.
                mWebView.setVisibility(View.INVISIBLE);
                // The IO task only hops back to the UI thread; the exchange is started from the UI
                // thread and does its own IO work.
                AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
                    @Override
                    public void run() {
                        RunInUIThread.smartRun(new Runnable() {
                            @Override
                            public void run() {
                                mProgress.setVisibility(View.INVISIBLE);
                                LoadingProgress.showLoadingProgress(getActivity());
                                // The whole callback URL is passed so the flow can read the code
                                // and the state.
                                loginFlow.doTokenExchangeAfterAuthCodeResponse(Uri.parse(url));
                            }
                        });
                    }
                });
            } else {
                mProgress.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows the WebView and spinner again, which undoes the hiding done
            // for the callback when the page is reloaded after an error.
            mWebView.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.VISIBLE);
        }
    };

    public CentralLoginWebActivity() {
        this.loginFlow = CentralLoginFlow.newFlow();
    }

    private void initView() {
        setContentView(R.layout.activity_web_view);

        SimpleTitleBar titleBar = findViewById(com.jalvovel.offline.R.id.view_title_bar);
        titleBar.setTitle("Central Login");

        mProgress = findViewById(R.id.loading_progress);
        mWebView = findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(false);
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.OFF);
        settings.setAllowFileAccess(false);
        mWebView.setWebViewClient(mWebViewClient);

        // mUri is set by parseIntent, which must have run already.
        mWebView.loadUrl(mUri.toString());

        // Only COMPLETE moves on. On ERROR the loading overlay is dismissed and the login page is
        // loaded again.
        loginFlow.getFlowState().observe(getLifecycleOwner(), state -> {
            switch (state) {
                case COMPLETE:
                    startInitFlow(loginFlow);
                    break;
                case ERROR:
                    LoadingProgress.dismissLoadingProgress();
                    mWebView.loadUrl(mUri.toString());
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Throws IllegalArgumentException for a null activity.
     */
    public static Intent newPageIntent(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException();
        }
        return new Intent(activity, CentralLoginWebActivity.class);
    }

    private void parseIntent() {
        mUri = Uri.parse(loginFlow.getConfig().getCentralLoginUrl());
    }

    private void startInitFlow(CentralLoginFlow authFlow) {
        // Auth data from the flow is read only after it reports COMPLETE.
        LoginInitFlow initFlow = new LoginInitFlow(authFlow.getAuthData());
        // Registered before start so the first state change reaches this observer.
        initFlow.getFlowState().observe(getLifecycleOwner(), new Observer<CommonFlowState>() {
            @Override
            public void onChanged(CommonFlowState flowState) {
                switch (flowState) {
                    case COMPLETE:
                        LoadingProgress.dismissLoadingProgress();
                        MainActivity.openPage(getActivity());
                        break;
                    case ERROR:
                        LoadingProgress.dismissLoadingProgress();
                        String errorMessage = null;
                        // For a composite error, the first inner message is shown to the user and
                        // every inner exception is logged.
                        if (initFlow.getError() instanceof CompositeException) {
                            CompositeException compositeException = (CompositeException) initFlow.getError();
                            for (int i = 0; i < compositeException.getExceptions().size(); i++) {
                                if (i == 0)
                                    errorMessage = compositeException.getExceptions().get(i).getLocalizedMessage();
                                SMLog.e(
                                        "LOGIN_FLOW", compositeException.getExceptions().get(i),
                                        "Auth2.0 Page initFlowError CompositeException[%s] userName[%s]",
                                        i, getLoginUserName(initFlow));
                            }
                        } else {
                            errorMessage = initFlow.getError().getLocalizedMessage();
                            SMLog.e("LOGIN_FLOW", initFlow.getError(),
                                    "Auth2.0 Page initFlowError userName[%s]",
                                    getLoginUserName(initFlow));
                        }
                        // An abort error ends the app: when the dialog is dismissed, the app is
                        // closed and the process exits.
                        Exception flowAbortException = initFlow.findLoginAbortException();
                        if (flowAbortException != null) {
                            DialogUtils.showTipDialog(getActivity(),
                                    AppContext.getString(R.string.warning),
                                    flowAbortException.getLocalizedMessage(),
                                    false, dialog -> {
                                        SeismicApp.closeApp();
                                        System.exit(0);
                                    }, null);
                        } else {
                            // Feature-manager errors get their own dialog. Cancel reloads the
                            // login page; confirm reruns only the init flow with the same auth
                            // data, without a new web login.
                            Exception error = initFlow.findFeatureManagerException();
                            if (error != null) {
                                FeatureManagerViewUtils.showServiceErrorDialog(getActivity(), new AlertOKCancelListener() {
                                    @Override
                                    public void onCancelClick(Dialog dialog, View titleView, String inputValue) {
                                        mWebView.loadUrl(mUri.toString());
                                    }

                                    @Override
                                    public void onConfirmClick(Dialog dialog, View titleView, String inputValue) {
                                        LoadingProgress.showLoadingProgress(getActivity());
                                        startInitFlow(authFlow);
                                    }
                                });
                            } else {
                                // Any other error shows errorMessage, which stays null if the
                                // composite held no exceptions. Its buttons behave like the
                                // feature-manager dialog.
                                DialogUtils.showConfirmDialog(
                                        getActivity(),
                                        getString(R.string.dialog_title_information),
                                        getString(R.string.button_retry),
                                        errorMessage, new AlertOKCancelListener() {
                                            @Override
                                            public void onCancelClick(Dialog dialog, View titleView, String inputValue) {
                                                mWebView.loadUrl(mUri.toString());
                                            }

                                            @Override
                                            public void onConfirmClick(Dialog dialog, View titleView, String inputValue) {
                                                LoadingProgress.showLoadingProgress(getActivity());
                                                startInitFlow(authFlow);
                                            }
                                        });
                            }
                        }
                        break;
                }
            }
        });
        // Starts with 60 * 1000 = 60000 and then shows the loading overlay until a terminal state
        // dismisses it.
        initFlow.start(60 * 1000);
        LoadingProgress.showLoadingProgress(getActivity());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initView, which loads the URL that this sets.
        parseIntent();

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears data the WebView may hold from the login once the screen is gone.
        WebViewUtils.clearSensitiveCache(this, mWebView);
        WebViewUtils.clear(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cookie syncing is paused and resumed together with the activity.
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
    }

    /**
     * Always returns the literal string "null", so log lines show userName[null].
     */
    private Object getLoginUserName(LoginInitFlow initFlow) {
        return "null";
    }
}
