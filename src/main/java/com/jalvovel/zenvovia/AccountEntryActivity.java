/*
 * Runs the login entry screen. It reads a tenant name or an email from the input view, turns an
 * email into one or more tenants, logs out any earlier user and looks up the tenant's auth service
 * address. It then starts an auth-code flow, whose state changes decide how the sign-in page
 * opens: a browser app, a custom tab, the in-app web view, or a flag-driven browser path. The
 * browser returns through onNewIntent with the callback URI, which the current browserAuthFlow
 * exchanges for tokens; on COMPLETE a LoginInitFlow runs, and when that completes the main page
 * opens. browserAuthFlow is shared state that each new attempt replaces, and callbacks, cancel and
 * back handling all act on whichever flow is current.
 */
package com.jalvovel.zenvovia;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.lifecycle.Observer;

import com.zenvovia.common.base.ActivityEx;
import com.zenvovia.common.login.ILoginFlowActivity;
import com.zenvovia.common.logtrack.UserAction;
import com.zenvovia.common.logtrack.UserActionLogger;
import com.zenvovia.common.newrelic.NewRelicUtils;
import com.zenvovia.common.util.BrowserAppInfo;
import com.zenvovia.common.util.DialogUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.menu.MenuOptionPopup;
import com.jalvovel.zenvovia.domain.login.CentralLoginInputView;
import com.jalvovel.zenvovia.domain.login.INativeLoginInputView;
import com.jalvovel.zenvovia.domain.login.LoginUI;
import com.jalvovel.zenvovia.featureflag.LDFeatureFlagManager;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.RESTFulAPIError;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.auth.TenantApi;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.microservice.sds.RepoSds;
import com.jalvovel.zenvovia.repository.microservice.sds.SdsException;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;
import com.jalvovel.zenvovia.user.auth.AuthorizationWebActivity;
import com.jalvovel.zenvovia.user.auth.login.Auth2BrowserAuthFlow;
import com.jalvovel.zenvovia.user.auth.login.Auth2WebViewFlowState;
import com.jalvovel.zenvovia.user.auth.login.CommonFlowState;
import com.jalvovel.zenvovia.user.auth.login.LoginInitFlow;
import com.jalvovel.zenvovia.user.auth.login.LoginManager;
import com.jalvovel.zenvovia.user.auth.login.LogoutInfo;
import com.jalvovel.zenvovia.user.auth.login.fms.FeatureManagerViewUtils;
import com.jalvovel.zenvovia.utility.DynamicGetTime;
import com.jalvovel.zenvovia.widget.AbsMultiClickListener;
import com.jalvovel.zenvovia.widget.dialog.AlertOKCancelListener;
import com.jalvovel.zenvovia.widget.dialog.CommonDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xiaojinzi.component.impl.Navigator;
import com.xiaojinzi.component.impl.Router;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.HashMap;

import okhttp3.HttpUrl;

public class AccountEntryActivity extends ActivityEx implements ILoginFlowActivity {

    /**
     * Extra keys for the callback URI string passed in by openForBrowserLoginCallback and
     * openForBrowserLogoutCallback.
     */
    private static final String EXTRA_LOGIN_CALLBACK = "EXTRA_LOGIN_CALLBACK";
    private static final String EXTRA_LOGOUT_CALLBACK = "EXTRA_LOGOUT_CALLBACK";

    /**
     * Built in Init and added to rootView; it supplies the tenant text, the settings checkboxes
     * and the loading state, so nearly every method needs Init to have run first.
     */
    private INativeLoginInputView inputView;
    /**
     * The most recent auth-code flow, replaced on each startCodeAuthFlow call. It is null until
     * the first tenant check passes, which is why onBackPressed and onNewIntent test it for null.
     * Launch methods that read getAuthUrl from it are reached only after URL_READY.
     */
    private Auth2BrowserAuthFlow browserAuthFlow;

    /**
     * Created in onCreate before Init; it records the login way (1 for an explicit browser app, 2
     * for the web view or generic browser intents, 3 for a custom tab), the browser package and
     * the SSO setting.
     */
    private SaveSharedPreferences mPrefs;

    /**
     * Last non-null user name reported by a LoginInitFlow, kept for log lines when a later flow
     * reports none.
     */
    private String loginUserName;
    /**
     * The stop-login confirmation, kept so onNewIntent can dismiss it once the browser callback
     * arrives.
     */
    private AlertDialog dialog;
    /**
     * Created and started in onCreate after Init, because its observer recolours rootView, which
     * Init looks up.
     */
    private DynamicGetTime dynamicGetTime;
    private Context context;

    private ViewGroup rootView;

    /**
     * Set per tenant in startNewLogin from a feature flag before the tenant check runs, and read
     * only when URL_READY falls through to handleLoginWithUserUIChoosen.
     */
    private boolean useChromeTabsLogin = false;

    /**
     * Must run after setContentView because it looks up root_view; it also sets context, which
     * onCreate then passes to DynamicGetTime.
     */
    private void Init() {
        context = AccountEntryActivity.this;
        rootView = findViewById(R.id.root_view);

        inputView = new CentralLoginInputView(getActivity());
        rootView.addView((View) inputView);
        inputView.setOnLoginClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClick();
            }
        });

        // The logo gets a multi-click listener built with the count 4 that opens the developer
        // tool route.
        findViewById(R.id.login_logo).setOnClickListener(new AbsMultiClickListener(4, v -> openDevToolPage(v)));
    }

    private void openDevToolPage(View v) {
        // Navigates by host-and-path route through the router, not by an explicit Intent class.
        Navigator router = Router.with(getActivity());
        router.hostAndPath("app/DevToolPage");
        router.forward();
    }


    /**
     * True when the tenant box is empty or no longer holds this flow's tenant. When the box holds
     * an email, true only when a newer flow has replaced this one. A late ERROR from
     * an earlier flow is then ignored and does not show a dialog for a tenant the user has moved
     * away from.
     */
    private boolean authFlowNotMatchCurrentTenant(Auth2BrowserAuthFlow authFlow) {
        // Example: the box holds "acme" and an ERROR arrives from a flow for "acme", so the result
        // is false and the dialog shows; if the user has since typed "beta", the result is true
        // and the error is dropped.
        String currentTenant = inputView.getTenantFromGUI();
        // With an email in the box the tenant came from the lookup, not from the text, so the
        // flow's identity is compared with the current field instead of comparing names.
        if (!TextUtils.isEmpty(currentTenant) && Utility.isEmailAddress(currentTenant)) {
            return authFlow != browserAuthFlow;
        }
        return TextUtils.isEmpty(currentTenant)
                || !currentTenant.equals(authFlow.getTenant());
    }

    /**
     * Cancels only the current flow; older flows already replaced by startCodeAuthFlow are not
     * touched here.
     */
    private void cancelCurrentAuthFlow() {
        if (browserAuthFlow != null) {
            browserAuthFlow.cancel();
        }
    }

    /**
     * The flag is read synchronously; wrapping it in an Observable lets the caller move it to the
     * io scheduler and fall back to false on error.
     */
    private Observable<Boolean> checkEdgeLoginEnabled(String tenant) {
        boolean edgeEnabled = LDFeatureFlagManager.getInstance().isLoginWithEdgeEnabled(tenant);
        return Observable.just(edgeEnabled);
    }

    /**
     * Called at the end of startNewLogin. It emits only when getAuthHost yields a real address,
     * because not-found and discovery failures are handled inside that method's filter and end the
     * stream with no emission. Other errors reach handleTenantCheckError. AutoDispose disposes the
     * subscription at the lifecycle event matching the state at subscribe time.
     */
    private void checkTenantExists(final String tenant) {
        getAuthHost(tenant)
                .map(x -> !TextUtils.isEmpty(x))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(tenantExists -> filterTenantExists(tenantExists))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                .subscribe(tenantExists -> onTenantChecked(tenant, tenantExists), e -> handleTenantCheckError(e));
    }

    /**
     * A filter with a side effect: a false value shows the not-found state in the input view
     * before it is dropped.
     */
    private boolean filterTenantExists(Boolean tenantExists) throws Exception {
        if (!tenantExists) {
            inputView.handleInputTenantNotFound();
        }
        return tenantExists;
    }

    /**
     * Only true values pass the preceding filter, so the flag is not consulted and the auth-code
     * flow starts directly.
     */
    private void onTenantChecked(String tenant, Boolean tenantExists) throws Exception {
        startCodeAuthFlow(tenant);
    }

    private Observable<String> getAuthHost(String tenant) {
        // An empty address means the tenant was not found; "sdsError" marks a service discovery failure
        return new RepoSds().getServiceAddress(tenant, "auth")
                .onErrorResumeNext(e -> {
                    // The 404 test looks at the cause, while the SdsException test looks at the
                    // error itself. Example: a wrapped 404 becomes "", which isServiceAddressValid
                    // turns into the not-found state; an SdsException becomes the sentinel and
                    // shows the unavailable dialog; anything else is rethrown wrapped and reaches
                    // the subscriber's error handler.
                    Throwable cause = e.getCause();
                    if (cause instanceof RESTFulAPIError && ((RESTFulAPIError) cause).statusCode == 404) {
                        return Observable.just("");
                    } else if (e instanceof SdsException) {
                        return Observable.just("sdsError");
                    } else {
                        throw new Exception(e);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(url -> isServiceAddressValid("sdsError", url));
    }

    /**
     * Returns the flow's user name and caches it, or falls back to the cached one; the result is
     * null if no flow has ever reported a name.
     */
    private String getLoginUserName(LoginInitFlow loginFlow) {
        String loginUserName = loginFlow.getUserName();
        if (loginUserName != null) {
            this.loginUserName = loginUserName;
            return loginUserName;
        } else {
            return this.loginUserName;
        }
    }

    private void handleTenantCheckError(Throwable e) throws Exception {
        e.printStackTrace();
        // Loading is cleared so the login button can be used again before the toast appears.
        setLoginLoading(false);
        Utility.showToastForKnownError(e, true);
    }

    /**
     * Resolves an email to tenant names on the io scheduler. Zero tenants or a 404 shows the
     * email-not-found state, one tenant starts login directly, and several open a picker. Example:
     * ["a","b"] shows the tenant list, and tapping "b" calls startNewLogin("b").
     */
    private void handleEmailLogin(String email) {
        setLoginLoading(true);
        new TenantApi().checkTenants(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                .subscribe(new Consumer<String[]>() {
                    @Override
                    public void accept(String[] tenants) throws Exception {
                        // Loading is cleared before branching; startNewLogin turns it back on for
                        // the one-tenant case.
                        setLoginLoading(false);
                        if (tenants.length == 0) {
                            showInputTenantTips();
                        } else if (tenants.length == 1) {
                            String tenantName = tenants[0];
                            startNewLogin(tenantName);
                        } else {
                            showTenantSelectView(tenants);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        setLoginLoading(false);
                        if (e instanceof RESTFulAPIError && ((RESTFulAPIError) e).statusCode == 404) {
                            showInputTenantTips();
                        } else {
                            Utility.showToastForKnownError(e, true);
                        }
                    }
                });
    }

    /**
     * Picks how to show the sign-in page once the auth URL is ready. A checked browser box wins.
     * Otherwise a custom tab is used when the flag is set, and the web view is used when the flag
     * is off or when launching the tab throws.
     */
    private void handleLoginWithUserUIChoosen(final String tenant) {
        if (inputView.getLoginSettingView().isBrowserLoginChecked()) {
            setLoginLoading(false);
            showBrowserSelectView(tenant);
        } else {
            if (useChromeTabsLogin) {
                try {
                    startLoginWithChromeTabs();
                    // Returning here leaves loading on while the tab is open; only the web-view
                    // path below clears it after launching.
                    return;

                } catch (Throwable e) {
                    SMLog.e("LOGIN_FLOW", e, "chromeTab login failed");
                }
            }
            startLoginWithWebView(tenant);
            setLoginLoading(false);
        }
    }

    /**
     * Used as a filter predicate. It returns true only for a real address; for an empty address or
     * the sentinel it shows the matching UI and returns false, which ends the stream quietly.
     * Example: "" gives not found, "sdsError" gives the unavailable dialog, and any other string
     * passes.
     */
    private boolean isServiceAddressValid(String sdsErrorToken, String serviceAddress) throws Exception {
        if (TextUtils.isEmpty(serviceAddress)) {
            inputView.handleInputTenantNotFound();
            return false;
        } else if (sdsErrorToken.equals(serviceAddress)) {
            CommonDialog.showErrorDialogWithIOSStyle(
                    getActivity(),
                    getString(R.string.error_title_txt),
                    getString(R.string.sdb_unavailable));
            setLoginLoading(false);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Handles three inputs: empty shows not found, an email goes through tenant lookup, and a
     * tenant name is checked by building its host into an https URL. HttpUrl.parse returns null
     * when the text cannot form a well-formed URL, which is treated as not found. An unavailable
     * network stops here, before any logout.
     */
    private void onLoginClick() {
        final String tenant = inputView.getTenantFromGUI();

        if (StringUtils.isEmptyStr(tenant)) {
            inputView.handleInputTenantNotFound();
        } else if (Utility.isEmailAddress(tenant)) {
            handleEmailLogin(tenant);
        } else {
            String tenantHostName = NetService.hostForTenant(tenant);
            HttpUrl authUrl = HttpUrl.parse("https://" + tenantHostName);
            if (authUrl == null) {
                inputView.handleInputTenantNotFound();
            } else if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showToast(getActivity(), getString(R.string.network_not_available));
            } else {
                startNewLogin(tenant);
            }
        }
    }

    /**
     * Both openers start this activity with a callback URI extra. onNewIntent reads the login
     * extra and onCreate does not, so the callback is handled only when an existing instance
     * receives the intent.
     */
    public static void openForBrowserLoginCallback(String callback, Activity activity) {
        Intent intent = new Intent(activity, AccountEntryActivity.class);
        intent.putExtra(EXTRA_LOGIN_CALLBACK, callback);
        activity.startActivity(intent);
    }

    public static void openForBrowserLogoutCallback(String callback, Activity activity) {
        Intent intent = new Intent(activity, AccountEntryActivity.class);
        intent.putExtra(EXTRA_LOGOUT_CALLBACK, callback);
        activity.startActivity(intent);
    }


    /**
     * Attaches a lifecycle-bound observer to the time-scope event and swaps the root background
     * whenever the scope changes.
     */
    private void registerBroadCastReceiver() {
        dynamicGetTime.TimeScopeChangedEvent().observe(getLifecycleOwner(), new Observer<DynamicGetTime.TimeScope>() {
            @Override
            public void onChanged(DynamicGetTime.TimeScope timeScope) {
                LoginUI.changeViewBackgroundByTime(timeScope, rootView);
            }
        });
    }

    /**
     * Sends the two setting checkboxes with the login-next action. It is called from
     * startNewLogin, so picker selections are reported as well as button clicks.
     */
    private void reportLoginClick() {
        HashMap<String, Object> actionData = new HashMap<>();
        actionData.put("isDisableSSO", inputView.getLoginSettingView().isDisableSSOChecked());
        actionData.put("isBrowserLogin", inputView.getLoginSettingView().isBrowserLoginChecked());
        UserActionLogger.instance().onAction(UserAction.CLICK_LOGIN_NEXT, actionData);
    }

    private void setLoginLoading(boolean loading) {
        inputView.setLoginLoading(loading);
    }

    /**
     * With no detected browser it tries generic browser intents and then the web view. With
     * exactly one browser it launches that browser. With several it shows a picker and launches
     * the chosen one. This is reached only after URL_READY, so the auth URL exists.
     */
    private void showBrowserSelectView(final String tenant) {
        final BrowserAppInfo[] browsers = Utility.getAvailableBrowserApps(getApplicationContext());
        if (browsers.length == 0) {
            SMLog.w("LOGIN_FLOW", "no browser App detected");

            if (tryLoginWithBrowserApp()) {
                return;
            } else {
                startLoginWithWebView(tenant);
                return;
            }

        } else if (browsers.length == 1) {
            startLoginWithBrowser(browsers[0]);
            return;
        }
        MenuOptionPopup<BrowserAppInfo> browserSelectPopup = new MenuOptionPopup<>(getActivity());
        browserSelectPopup.setTitle("Select Browser");
        browserSelectPopup.setHighlightSelectedItem(false);
        browserSelectPopup.setOptions(new MenuOptionPopup.NameProvider<BrowserAppInfo>() {
            @Override
            public String getName(BrowserAppInfo browserAppInfo) {
                return browserAppInfo.getAppName();
            }
        }, browsers);
        browserSelectPopup.setItemClickListener(new MenuOptionPopup.ItemClickListener<BrowserAppInfo>() {
            @Override
            public void onOptionItemClick(int position, BrowserAppInfo item) {
                startLoginWithBrowser(item);
            }
        });
        browserSelectPopup.showPopupWindow();
    }

    private void showInputTenantTips() {
        inputView.handleInputEmailNotFound();
    }

    /**
     * Confirming cancels only the current flow and clears loading; Cancel just closes the dialog
     * and leaves the login running.
     */
    private void showStopLoginDialog() {
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_information)
                .setMessage(R.string.stop_login_confirm)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelCurrentAuthFlow();
                        setLoginLoading(false);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();


        // Button colours are set after show() because AlertDialog creates its buttons only when it
        // is shown; getButton returns null before that.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Utility.getCustomColor());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Utility.getCustomColor());

    }

    /**
     * Lists tenant names as they are; choosing one restarts the whole sequence for that tenant
     * through startNewLogin, including the logout.
     */
    private void showTenantSelectView(String[] tenants) {
        MenuOptionPopup<String> browserSelectPopup = new MenuOptionPopup<>(getActivity());
        browserSelectPopup.setTitle("Select Tenant");
        browserSelectPopup.setHighlightSelectedItem(false);
        browserSelectPopup.setOptions(new MenuOptionPopup.NameProvider<String>() {
            @Override
            public String getName(String s) {
                return s;
            }
        }, tenants);
        browserSelectPopup.setItemClickListener(new MenuOptionPopup.ItemClickListener<String>() {
            @Override
            public void onOptionItemClick(int position, String item) {
                startNewLogin(item);
            }
        });
        browserSelectPopup.showPopupWindow();
    }

    /**
     * Replaces browserAuthFlow and copies it into a local, so this observer keeps judging its own
     * flow even after a retry or a new login replaces the field. The observer is attached before
     * startForAuthCode so the states that the start produces reach it.
     */
    private void startCodeAuthFlow(final String tenant) {
        browserAuthFlow = new Auth2BrowserAuthFlow(tenant);
        final Auth2BrowserAuthFlow authFlow = browserAuthFlow;
        authFlow.getFlowState().observe(getLifecycleOwner(), new Observer<Auth2WebViewFlowState>() {
            @Override
            public void onChanged(Auth2WebViewFlowState authState) {
                switch (authState) {
                    case ERROR: {
                        // Errors from a replaced flow or from a tenant the user has moved away
                        // from are dropped without a dialog.
                        if (authFlowNotMatchCurrentTenant(authFlow)) {
                            return;
                        }

                        // An unknown-host error gets a tenant-specific hint; other errors
                        // contribute their own localized message.
                        String detailDesc = null;
                        if (authFlow.getError() instanceof UnknownHostException) {
                            detailDesc = getString(R.string.login_check_tenant_unkownhost);
                        } else if (authFlow.getError() != null) {
                            detailDesc = authFlow.getError().getLocalizedMessage();
                        }
                        String message = String.format("Login to tenant \"%s\" failed.\n", authFlow.getTenant())
                                + detailDesc;

                        DialogUtils.showConfirmDialog(getActivity(),
                                getString(R.string.error_title_txt),
                                getString(R.string.button_retry),
                                message,
                                new AlertOKCancelListener() {
                                    @Override
                                    public void onCancelClick(Dialog dialog, View v, String text) {
                                        setLoginLoading(false);
                                    }

                                    @Override
                                    public void onConfirmClick(Dialog dialog, View v, String text) {
                                        // Retry builds a fresh flow for the same tenant, and that
                                        // flow becomes browserAuthFlow.
                                        startCodeAuthFlow(tenant);
                                    }
                                });

                        break;
                    }

                    case URL_READY: {
                        // At URL_READY the auth URL exists, so every launch path below can read
                        // getAuthUrl.
                        inputView.handleInputFinish();

                        checkEdgeLoginEnabled(tenant)
                                .subscribeOn(Schedulers.io())
                                .onErrorReturnItem(false)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean edgeLoginEnabled) throws Exception {
                                        if (edgeLoginEnabled) {
                                            startLoginWithEdge(tenant);
                                        } else {
                                            handleLoginWithUserUIChoosen(tenant);
                                        }
                                    }
                                });
                        break;
                    }
                    case COMPLETE:
                        // The token exchange has finished, and its credential starts the init
                        // flow.
                        startInitFlow(authFlow.getAuthData());
                        break;
                    default:
                        break;
                }
            }
        });
        authFlow.startForAuthCode();
    }

    /**
     * Runs after the token exchange. A null credential only shows a toast and returns, leaving the
     * loading state as it was.
     */
    private void startInitFlow(UserCredential credential) {
        if (credential == null) {
            UIViewUtils.showToast(getActivity(), getString(R.string.tips_login_error_init_with_no_credentail));
            return;
        }

        final LoginInitFlow initFlow = new LoginInitFlow(credential);
        initFlow.getFlowState().observe(getLifecycleOwner(), new Observer<CommonFlowState>() {
            @Override
            public void onChanged(CommonFlowState commonFlowState) {
                switch (commonFlowState) {
                    case ERROR: {
                        setLoginLoading(false);

                        // For a CompositeException the first inner message is shown and every
                        // inner error is logged with its index.
                        String errorMessage = null;
                        if (initFlow.getError() instanceof CompositeException) {
                            CompositeException compositeException = (CompositeException) initFlow.getError();
                            for (int i = 0; i < compositeException.getExceptions().size(); i++) {
                                if (i == 0) {
                                    errorMessage = compositeException.getExceptions().get(i).getLocalizedMessage();
                                }
                                SMLog.e("LOGIN_FLOW", compositeException.getExceptions().get(i), "Auth2.0 Page initFlowError CompositeException[%s] userName[%s] credential[%s]", i, getLoginUserName(initFlow), credential.toString());
                            }
                        } else {
                            errorMessage = initFlow.getError().getLocalizedMessage();
                            SMLog.e("LOGIN_FLOW", initFlow.getError(), "Auth2.0 Page initFlowError userName[%s] credential[%s]", getLoginUserName(initFlow), credential.toString());
                        }

                        // Errors are handled in a fixed order: a login-abort exception shows a tip
                        // whose dismiss closes the app; otherwise a feature-manager error shows an
                        // auth or a service dialog; otherwise a generic retry dialog appears. Each
                        // branch breaks, so only one dialog shows.
                        Exception loginAbortException = initFlow.findLoginAbortException();
                        if (loginAbortException != null) {
                            DialogUtils.showTipDialog(getActivity(),
                                    AppContext.getString(R.string.warning),
                                    loginAbortException.getLocalizedMessage(),
                                    false,
                                    di -> closeAppOnDismiss(di),
                                    null);
                            break;
                        }

                        Exception fmException = initFlow.findFeatureManagerException();
                        if (fmException != null) {
                            if (FeatureManagerViewUtils.isAuthException(initFlow.findFeatureManagerException())) {
                                FeatureManagerViewUtils.showAuthExceptionDialog(getActivity());
                            } else {
                                // On the service-error dialog, cancel exits the process and
                                // confirm retries init with the same credential.
                                FeatureManagerViewUtils.showServiceErrorDialog(getActivity(), new AlertOKCancelListener() {
                                    @Override
                                    public void onCancelClick(Dialog dialog, View v, String text) {
                                        System.exit(0);
                                    }

                                    @Override
                                    public void onConfirmClick(Dialog dialog, View v, String text) {
                                        setLoginLoading(true);
                                        startInitFlow(credential);
                                    }
                                });
                            }
                            break;
                        }

                        DialogUtils.showConfirmDialog(getActivity(),
                                getString(R.string.dialog_title_information),
                                getString(R.string.button_retry),
                                errorMessage,
                                new AlertOKCancelListener() {
                                    @Override
                                    public void onCancelClick(Dialog dialog, View v, String text) {
                                        setLoginLoading(false);
                                    }

                                    @Override
                                    public void onConfirmClick(Dialog dialog, View v, String text) {
                                        // Retry reuses the same credential and turns loading back
                                        // on, because the ERROR branch cleared it.
                                        setLoginLoading(true);
                                        startInitFlow(credential);
                                    }
                                });

                        break;

                    }
                    case COMPLETE:
                        setLoginLoading(false);
                        MainActivity.openPage(getActivity());
                        break;
                    default:
                        break;
                }
            }

            // Finishes the activity, then exits the process, when the abort tip is dismissed.
            private void closeAppOnDismiss(DialogInterface dialog) {
                finish();
                System.exit(0);
            }
        });
        initFlow.start(60000L);
        // Loading stays on until the init flow reports ERROR or COMPLETE.
        setLoginLoading(true);
    }

    /**
     * Targets the exact browser component so no chooser appears. It records way 1 and the package,
     * then launches with the current flow's auth URL.
     */
    private void startLoginWithBrowser(BrowserAppInfo browser) {
        mPrefs.setLoginBrowser(browser.getPackageName());
        mPrefs.setLoginWay(1);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setClassName(browser.getPackageName(), browser.getClassName());
        browserIntent.setData(Uri.parse(browserAuthFlow.getAuthUrl().toString()));
        startActivity(browserIntent);
        setLoginLoading(true);
    }

    /**
     * Pins the custom tab to the package set on the intent; if launchUrl throws because nothing
     * handles it, the caller catches the error and uses the web view. Preferences are written only
     * after a launch that did not throw.
     */
    private void startLoginWithChromeTabs() {
        setLoginLoading(true);
        String url = browserAuthFlow.getAuthUrl().toString();

        CustomTabsIntent.Builder tabsBuilder = new CustomTabsIntent.Builder();
        tabsBuilder.setToolbarColor(Color.WHITE);
        tabsBuilder.enableUrlBarHiding();
        tabsBuilder.setShowTitle(true);
        CustomTabsIntent customTabsIntent = tabsBuilder.build();
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.launchUrl(this, Uri.parse(url));

        mPrefs.setLoginWay(3);
        mPrefs.setLoginBrowser("com.android.chrome");
    }

    /**
     * Browser path used when the flag is on. It expands the settings and ticks the browser box so
     * the UI shows the path taken, then prefers an installed browser whose package matches.
     * Failing that it tries a scheme-prefixed VIEW intent, and if nothing handles that it shows a
     * no-browser dialog whose dismiss clears loading.
     */
    private void startLoginWithEdge(String tenant) {
        inputView.getLoginSettingView().setSettingUICollapsed(false);
        inputView.getLoginSettingView().setLoginWithBrowserChecked(true);

        setLoginLoading(true);

        BrowserAppInfo[] browsers = Utility.getAvailableBrowserApps(getApplicationContext());
        BrowserAppInfo targetBrowser = null;
        // Example: with two detected browsers where only the second has the matching package,
        // targetBrowser becomes the second, and startLoginWithBrowser launches it and records way
        // 1.
        if (browsers.length > 0) {
            for (int i = 0; i < browsers.length; ++i) {
                if (browsers[i].getPackageName().equals("com.microsoft.emmx")) {
                    targetBrowser = browsers[i];
                    break;
                }
            }
            if (targetBrowser != null) {
                startLoginWithBrowser(targetBrowser);
                return;
            }
        }
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            // The scheme prefix goes in front of the full auth URL. The package and way 1 are
            // recorded only if startActivity did not throw.
            browserIntent.setData(Uri.parse("microsoft-edge:" + browserAuthFlow.getAuthUrl().toString()));
            startActivity(browserIntent);
            setLoginLoading(true);
            mPrefs.setLoginBrowser("com.microsoft.emmx");
            mPrefs.setLoginWay(1);
        } catch (ActivityNotFoundException ex) {
            DialogUtils.showCustomTipDialog(getActivity(),
                    getString(R.string.dialog_title_login_no_edge), getString(R.string.tips_login_no_edge_browser),
                    getString(R.string.title_close), "", false, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            setLoginLoading(false);
                        }
                    }, null);
        }
    }

    /**
     * Opens the in-app authorization page for the tenant and records way 2; loading is not changed
     * here.
     */
    private void startLoginWithWebView(String tenant) {
        AuthorizationWebActivity.gotoPage(getActivity(), tenant);
        mPrefs.setLoginWay(2);
    }

    /**
     * Logs out any current user first; a logout failure becomes EmptyInfo so the chain still
     * succeeds. The custom-tab flag is read on the io thread. doFinally, which runs whichever way
     * the chain ends, then saves the tenant as the active account, updates NewRelicUtils user
     * data, reports the click, stores the SSO choice, hides the keyboard and starts the tenant
     * check.
     */
    private void startNewLogin(final String tenant) {
        setLoginLoading(true);
        LoginManager.logoutUser().onErrorReturnItem(LogoutInfo.EmptyInfo)
                .doOnSuccess(new Consumer<LogoutInfo>() {
                    @Override
                    public void accept(LogoutInfo logoutInfo) throws Exception {
                        LDFeatureFlagManager manager = LDFeatureFlagManager.getInstance();
                        useChromeTabsLogin = manager.isChromeTabsLoginEnabled(tenant);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        UserInfoPrefs.instance().saveActiveAccount(tenant);
                        NewRelicUtils.getInstance().updateUserData();
                        reportLoginClick();
                        mPrefs.setSSODisabled(inputView.getLoginSettingView().isDisableSSOChecked());
                        CommonUtils.hideKeyboard(rootView);
                        checkTenantExists(tenant);
                    }
                })
                .as(
                        AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle()))
                )
                .subscribe();
    }

    /**
     * Used when no browser app was detected. It tries a selector intent for the browser category,
     * then a plain VIEW intent, and returns true on the first that launches or false if both throw
     * ActivityNotFoundException. Way 2 and loading are set before either try, and both stay set if
     * both fail; the caller then opens the web view.
     */
    private boolean tryLoginWithBrowserApp() {
        mPrefs.setLoginWay(2);
        Intent intent = null;
        intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
        intent.setData(Uri.parse(browserAuthFlow.getAuthUrl().toString()));
        setLoginLoading(true);
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ex) {
            SMLog.e("LOGIN_FLOW", ex, "No app for CATEGORY_APP_BROWSER intent.");
        }
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(browserAuthFlow.getAuthUrl().toString()));
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ex) {
            SMLog.e("LOGIN_FLOW", ex, "No app for ACTION_VIEW intent.");
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // While loading, back does nothing once the auth flow is COMPLETE, because the init flow
        // is then running; before that it asks whether to stop. When not loading, normal back
        // handling applies.
        if (inputView.isShowLoading()) {
            if (browserAuthFlow != null && browserAuthFlow.getCurrentFlowState() == Auth2WebViewFlowState.COMPLETE) {
                return;
            } else {
                showStopLoginDialog();
            }
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: prefs must exist before any login path records choices, setContentView
        // must come before Init looks up views, and DynamicGetTime needs the context that Init
        // sets.
        super.onCreate(savedInstanceState);
        mPrefs = new SaveSharedPreferences(getApplicationContext());
        setContentView(R.layout.activity_check_tenant);
        Init();
        dynamicGetTime = new DynamicGetTime(context);
        dynamicGetTime.timeThreadStart();

        registerBroadCastReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the login callback is handled here, and only when browserAuthFlow is set from the
        // flow that opened the browser; otherwise the callback is ignored and login can be started
        // again. Any stop-login dialog is dismissed, since the token
        // exchange is now under way.
        if (intent.getStringExtra(EXTRA_LOGIN_CALLBACK) != null && browserAuthFlow != null) {
            Uri codeData = Uri.parse(intent.getStringExtra(EXTRA_LOGIN_CALLBACK));
            browserAuthFlow.doTokenExchangeAfterAuthCodeResponse(codeData);
            if (dialog != null) {
                dialog.dismiss();
            }
            setLoginLoading(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The input view receives start and stop with the activity so it can follow the activity's
        // visibility.
        inputView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        inputView.onStop();
    }

    @Override
    protected boolean swipeBackEnable() {
        // Swipe-back is turned off for this screen.
        return false;
    }
}
