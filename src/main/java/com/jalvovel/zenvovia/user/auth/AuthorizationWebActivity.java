/*
 * Runs the OAuth 2.0 browser login for one tenant inside a WebView. onCreate reads the tenant,
 * builds the views and starts Auth2WebViewAuthFlow. Its URL_READY state loads the authorization
 * page, and when a page under the redirect URI finishes loading, the WebView client hands that URL
 * to the flow for token exchange. COMPLETE starts a LoginInitFlow with the auth data, whose own
 * COMPLETE opens MainActivity. Errors from either flow show retry dialogs and report the elapsed
 * login time.
 */
package com.jalvovel.zenvovia.user.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zenvovia.common.base.ActivityEx;
import com.zenvovia.common.login.ILoginFlowActivity;
import com.zenvovia.common.newrelic.NewRelicUtils;
import com.zenvovia.common.newrelic.model.LoginEventEntity;
import com.zenvovia.common.util.DialogUtils;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.zenvovia.MainActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.WebViewUtils;
import com.jalvovel.zenvovia.user.auth.login.Auth2WebViewAuthFlow;
import com.jalvovel.zenvovia.user.auth.login.LoginInitFlow;
import com.jalvovel.zenvovia.user.auth.login.fms.FeatureManagerViewUtils;
import com.jalvovel.zenvovia.user.auth.suggestion.OAuth2InputSuggestion;
import com.jalvovel.zenvovia.widget.appbar.SimpleTitleBar;
import com.jalvovel.zenvovia.widget.dialog.AlertOKCancelListener;

import java.net.UnknownHostException;

import io.reactivex.exceptions.CompositeException;

public class AuthorizationWebActivity extends ActivityEx implements ILoginFlowActivity {
    /**
     * Intent extra key under which gotoPage stores the tenant and parseIntent reads it.
     */
    private static final String EXTRA_TENANT = "AuthorizationWebActivity.EXTRA_TENANT";
    private Auth2WebViewAuthFlow authFlow;
    private String tenant;
    /**
     * Last redirect URI received; it holds the authorization response that is passed to the flow.
     */
    private Uri codeResponse;
    private OAuth2InputSuggestion mSuggestion;

    private WebView mWebView;
    private ProgressBar mProgress;
    /**
     * Last non-null user name seen from an init flow, kept for error logs.
     */
    private String loginUserName;

    /**
     * Set when a code flow starts. Init retries do not reset it, so reported times run from the
     * last code flow start.
     */
    private long startLoginTime;

    /**
     * Watches page loads to catch the redirect and to toggle the progress bar and the WebView.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Reaching the redirect URI means the authorization step has answered. The page is
            // hidden, and its URL is parsed and handed to authFlow.
            if (url.startsWith(NewAuthHelper.MY_REDIRECT_URI)) {
                mSuggestion.finishInput();
                mWebView.setVisibility(View.INVISIBLE);
                codeResponse = Uri.parse(url);
                authFlow.doTokenExchangeAfterAuthCodeResponse(codeResponse);
            } else {
                // Any other page is a login page, so the spinner is hidden and the JavaScript
                // suggestion listener is injected again, since each load replaces the page.
                mProgress.setVisibility(View.INVISIBLE);
                mSuggestion.injectJsListener();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shows the WebView again, because an earlier redirect may have hidden it, for example
            // when a retry loads a fresh authorization URL.
            mWebView.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.VISIBLE);
        }

    };

    /**
     * Clears sensitive WebView data, then the general WebView state. onFinish goes only to the
     * second step, and every call here passes null.
     */
    private void clearWebViewCache(Runnable onFinish) {
        WebViewUtils.clearSensitiveCache(this, mWebView);
        WebViewUtils.clear(onFinish);
    }

    /**
     * Returns the flow's user name when it has one; otherwise it returns the last cached name,
     * which may be null.
     */
    private String getLoginUserName(LoginInitFlow flow) {

        String userName = flow.getUserName();
        if (userName != null) {
            loginUserName = userName;
        }

        return loginUserName;
    }

    public static void gotoPage(Activity activity, String tenant) {
        Intent intent = new Intent(activity, AuthorizationWebActivity.class);
        intent.putExtra(EXTRA_TENANT, tenant);
        activity.startActivity(intent);
    }

    private void initView() {
        setContentView(R.layout.activity_web_view);
        SimpleTitleBar titleBar = findViewById(com.jalvovel.offline.R.id.view_title_bar);
        titleBar.setTitle("OAuth 2.0");

        mProgress = findViewById(R.id.loading_progress);


        mWebView = findViewById(R.id.webView);

        // JavaScript is on for the injected suggestion listener, while app cache and DOM storage
        // are off.
        WebSettings settings = mWebView.getSettings();

        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(false);

        settings.setJavaScriptEnabled(true);
        settings
                .setPluginState(WebSettings.PluginState.OFF);

        mWebView.setWebViewClient(mWebViewClient);

        // Must come after the WebView is found, since the suggestion helper works on this WebView.
        mSuggestion = new OAuth2InputSuggestion(this,mWebView);

    }

    private void parseIntent() {
        tenant = getIntent().getStringExtra(EXTRA_TENANT);
    }

    /**
     * Reports a LoginWithBrowser event with the time since startLoginTime. For example, a start at
     * 10000 ms and a call at 14500 ms reports 4500 ms.
     */
    private void reportEventCostTime(boolean isSuccess, String message) {
        NewRelicUtils.getInstance().reportEventCostTime(new LoginEventEntity("Login",
                System.currentTimeMillis() - startLoginTime,
                true, isSuccess, "LoginWithBrowser", message));
    }

    /**
     * Starts or restarts the browser login. Each call creates a new flow and observes its state
     * while this activity is alive, then shows the spinner and begins the auth-code request.
     */
    private void startCodeAuthFlow() {
        startLoginTime = System.currentTimeMillis();
        authFlow = new Auth2WebViewAuthFlow(tenant);
        authFlow.getFlowState().observe(this, state -> {
            switch (state) {
                // Once the authorization URL is ready it is loaded, and the WebView client takes
                // over from there.
                case URL_READY: {
                    mWebView.loadUrl(authFlow.getAuthUrl().toString());
                }
                break;
                // The auth flow is done, so session initialization starts with the flow's auth
                // data.
                case COMPLETE: {
                    mProgress.setVisibility(View.INVISIBLE);
                    startInitFlow(authFlow);
                }
                break;
                case ERROR: {
                    mProgress.setVisibility(View.INVISIBLE);
                    // An unknown host gets the tenant-check message, and any other error uses its
                    // own localized message. For example, tenant "demo" produces "Login to tenant
                    // "demo" failed." on one line, followed by that message.
                    String errorMsg = authFlow.getError() instanceof UnknownHostException
                            ? getString(R.string.login_check_tenant_unkownhost)
                            : authFlow.getError().getLocalizedMessage();
                    reportEventCostTime(false, errorMsg);
                    DialogUtils.showConfirmDialog(getActivity(),
                            getString(R.string.error_title_txt),
                            getString(R.string.button_retry),
                            String.format("Login to tenant \"%s\" failed.\n", tenant) + errorMsg,
                            new AlertOKCancelListener() {
                                @Override
                                public void onCancelClick(Dialog dialog, View v, String result) {
                                    finish();
                                }

                                @Override
                                public void onConfirmClick(Dialog dialog, View v, String result) {
                                    // Retry builds a new auth flow and restarts the whole browser
                                    // login.
                                    startCodeAuthFlow();
                                }
                            });
                }
                break;
            }
        });
        mProgress.setVisibility(View.VISIBLE);
        authFlow.startForAuthCode();

    }

    /**
     * Runs post-login initialization with the auth data. Retries call it again with the same
     * authFlow, so no new browser login is needed.
     */
    private void startInitFlow(Auth2WebViewAuthFlow authFlow) {
        LoginInitFlow initFlow = new LoginInitFlow(authFlow.getAuthData());
        initFlow.getFlowState().observe(this, state -> {
            switch (state) {
                case COMPLETE: {
                    LoadingProgress.dismissLoadingProgress();
                    MainActivity.openPage(getActivity());
                    reportEventCostTime(true, "");
                }
                break;
                case ERROR: {
                    LoadingProgress.dismissLoadingProgress();

                    // Stays null if a CompositeException holds no exceptions.
                    String errorMsg = null;
                    if (initFlow.getError() instanceof CompositeException) {
                        CompositeException compositeException = (CompositeException) initFlow.getError();

                        // Only the first inner exception supplies the dialog text, but each one is
                        // logged with its index.
                        for (int i = 0; i < compositeException.getExceptions().size(); i++) {
                            if (i == 0) {
                                errorMsg = compositeException.getExceptions().get(i).getLocalizedMessage();
                            }
                            SMLog.e("LOGIN_FLOW", compositeException.getExceptions().get(i),
                                    "Auth2.0 Page initFlowError CompositeException[%s] userName[%s]",
                                    i, getLoginUserName(initFlow));
                        }

                    } else {
                        errorMsg = initFlow.getError().getLocalizedMessage();
                        SMLog.e("LOGIN_FLOW", initFlow.getError(),
                                "Auth2.0 Page initFlowError userName[%s]",
                                getLoginUserName(initFlow));

                    }

                    // The dialog is chosen in priority order: a login abort ends the app, a
                    // feature-manager failure offers a service retry, and anything else offers a
                    // retry or a fresh login.
                    Exception loginAbortException = initFlow.findLoginAbortException();
                    if (loginAbortException != null) {
                        DialogUtils.showTipDialog(getActivity(),
                                AppContext.getString(R.string.warning), loginAbortException.getLocalizedMessage(),
                                false, dialogInterface -> {
                                    // The tip dialog's callback closes the app and then ends the
                                    // process.
                                    SeismicApp.closeApp();
                                    System.exit(0);
                                }, null);
                    } else if (initFlow.findFeatureManagerException() != null) {
                        FeatureManagerViewUtils.showServiceErrorDialog(getActivity(), new AlertOKCancelListener() {
                            @Override
                            public void onCancelClick(Dialog dialog, View v, String result) {
                                // Cancel drops the WebView's cached data before leaving the
                                // screen.
                                clearWebViewCache(null);
                                finish();

                            }

                            @Override
                            public void onConfirmClick(Dialog dialog, View v, String result) {
                                // Retry shows the spinner again, since it was dismissed on error,
                                // and reruns init.
                                LoadingProgress.showLoadingProgress(getActivity());
                                startInitFlow(authFlow);
                            }
                        });
                    } else {
                        DialogUtils.showConfirmDialog(getActivity(),
                                getString(R.string.dialog_title_information),
                                getString(R.string.button_retry),
                                errorMsg,
                                new AlertOKCancelListener() {
                                    @Override
                                    public void onCancelClick(Dialog dialog, View v, String result) {
                                        // Cancel here clears WebView data and starts a new browser
                                        // login instead of leaving.
                                        clearWebViewCache(null);
                                        startCodeAuthFlow();
                                    }

                                    @Override
                                    public void onConfirmClick(Dialog dialog, View v, String result) {
                                        LoadingProgress.showLoadingProgress(getActivity());
                                        startInitFlow(authFlow);
                                    }
                                });
                    }

                    // Reported once per init failure, whichever dialog is shown.
                    reportEventCostTime(false, errorMsg);

                }
                break;
            }

        });

        initFlow.start(60000L);
        LoadingProgress.showLoadingProgress(getActivity());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the flow reads the tenant, and its observer uses mWebView and mProgress,
        // so both must exist before the flow starts.
        parseIntent();
        initView();
        startCodeAuthFlow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears sensitive WebView data once the screen is destroyed.
        clearWebViewCache(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cookie syncing runs only while the screen is in the foreground, and onResume restarts
        // it.
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
    }
}
