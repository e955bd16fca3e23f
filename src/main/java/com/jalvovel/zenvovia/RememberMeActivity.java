/*
 * Drives the remember-me start-up screen: on creation it lays out a time-of-day background,
 * schedules a 600 ms timer that sets pageLoadingAnimFinished to true, and subscribes to
 * LoginManager.startAutoLogin on the main thread. When the resulting LoginInitFlow's state
 * LiveData reports COMPLETE, navigation waits on pageLoadingAnimFinished, so the main page or an
 * OAuth2 login opens only after the timer has fired. On ERROR the handler picks an abort dialog, a
 * feature-manager dialog, an OAuth2 re-login or an offline login with the same credential. The
 * offline flow's own COMPLETE and ERROR handling mirrors the online path. Retry buttons re-enter
 * startAutoLogin, which restarts the elapsed-time clock used by reportEventCostTime.
 */
package com.jalvovel.zenvovia;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zenvovia.common.base.ActivityEx;
import com.zenvovia.common.login.ILoginFlowActivity;
import com.zenvovia.common.logtrack.LogTrack;
import com.zenvovia.common.newrelic.NewRelicUtils;
import com.zenvovia.common.newrelic.model.LoginEventEntity;
import com.zenvovia.common.util.DialogUtils;
import com.zenvovia.common.view.IUserRelatedView;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.domain.login.LoginUI;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.repository.auth.AuthManager;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.user.auth.login.CommonFlowState;
import com.jalvovel.zenvovia.user.auth.login.LoginAbortException;
import com.jalvovel.zenvovia.user.auth.login.LoginInitFlow;
import com.jalvovel.zenvovia.user.auth.login.LoginManager;
import com.jalvovel.zenvovia.user.auth.login.OfflineLoginInitFlow;
import com.jalvovel.zenvovia.user.auth.login.fms.FeatureManagerViewUtils;
import com.jalvovel.zenvovia.utility.DynamicGetTime;
import com.jalvovel.zenvovia.widget.dialog.AlertOKCancelListener;

import com.uber.autodispose.AutoDispose;

import io.reactivex.MaybeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * remember me activity
 *
 */
public final class RememberMeActivity extends ActivityEx implements ILoginFlowActivity, IUserRelatedView {
    private static final String TAG = StringUtils.calcTAG(RememberMeActivity.class);

    /**
     * Status text view bound from remember_me_state in initView.
     */
    TextView stateText;

    /**
     * Holds this activity, set at the start of onCreate.
     */
    Context context;

    /**
     * Container whose height runLogoAnimation changes frame by frame.
     */
    private View logo_container;

    /**
     * Action id handed to LogTrack.onActionEnd when either login flow completes.
     */
    private String trackId = "";

    /**
     * Becomes true 600 ms after onCreate, and completion observers wait for it before navigating.
     * LiveData replays its latest value to new observers, so a flow that finishes after the timer
     * navigates at once. For example, a login completing at 200 ms navigates at about 600 ms,
     * while one completing at 1500 ms navigates right away.
     */
    private final MutableLiveData<Boolean> pageLoadingAnimFinished = new MutableLiveData<>();

    // report
    private long startLoginTime = 0L;

    @Override
    protected boolean swipeBackEnable() {
        return false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.activity_remember_me_layout);

        initView();

        // mark the page loading animation as finished after its duration
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // postValue hands the value over to the main thread. The 600 ms delay equals the
                // duration set in runLogoAnimation.
                pageLoadingAnimFinished.postValue(true);
            }
        }, 600, TimeUnit.MILLISECONDS);

        // Runs last in onCreate, after the timer is scheduled, so pageLoadingAnimFinished already
        // has a pending update when any flow state arrives.
        startAutoLogin();
    }

    /**
     * Always returns null, so callers of this interface method get no user context from this
     * screen.
     */
    @Override
    @Deprecated
    public final UserContext getUserContext() {
        return null;
    }

    /**
     * Swallows back presses, so the user cannot leave this screen while login runs.
     */
    @Override
    public void onBackPressed() {
        // nothing to do
    }

    /**
     * Binds the views and sets the root background from the current time scope through LoginUI. It
     * must run after setContentView, or the lookups return null.
     */
    private void initView() {
        stateText = (TextView) findViewById(R.id.remember_me_state);
        View rootView = findViewById(R.id.page_root_layout);

        logo_container = findViewById(R.id.logo_container);

        LoginUI.changeViewBackgroundByTime(DynamicGetTime.getNowTimeScope(), rootView);
    }

    /**
     * Grows logo_container from height 0 to the screen height without the status bar over 600 ms.
     * On every frame it writes the animated integer into the layout params and calls
     * setLayoutParams again, so the new height triggers a relayout.
     */
    private void runLogoAnimation() {
        ValueAnimator logo_anim = ValueAnimator.ofInt(0, UIViewUtils.getScreenHeightWithoutStatusBar(this));
        logo_anim.setDuration(600);
        logo_anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = logo_container.getLayoutParams();
                layoutParams.height = (Integer) animation.getAnimatedValue();
                logo_container.setLayoutParams(layoutParams);
            }
        });

        logo_anim.start();
    }

    /**
     * Every call, including retries from error dialogs, resets startLoginTime and subscribes anew.
     * Results are observed on the main thread because the handlers register LiveData observers and
     * show dialogs.
     */
    private void startAutoLogin() {
        startLoginTime = System.currentTimeMillis();
        // doFinally calls LoginManager.resetAutoLogin once the Maybe succeeds, completes empty,
        // errors or is disposed. AutoDispose ties the subscription to this activity's lifecycle,
        // so it is disposed at the matching end event.
        LoginManager.startAutoLogin()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        // reset
                        LoginManager.resetAutoLogin();
                    }
                })
                .as(AutoDispose.autoDisposable(
                        com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(getLifecycle())
                ))
                .subscribe(new MaybeObserver<LoginInitFlow>() {

                    // The Disposable is not kept, because AutoDispose handles disposal.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Records the remember-me login for the credential, then reacts to each state
                    // the flow's LiveData reports while this activity is active.
                    @Override
                    public void onSuccess(final LoginInitFlow initFlow) {
                        // success, trace the user context
                        AuthManager.getInstance().traceRememberMeLogin(initFlow.getCredential());

                        initFlow
                                .getFlowState()
                                .observe(RememberMeActivity.this, new Observer<CommonFlowState>() {
                                    @Override
                                    public void onChanged(CommonFlowState flowState) {
                                        // Only COMPLETE and ERROR are handled; any other state
                                        // passes through with no effect.
                                        switch (flowState) {
                                            case COMPLETE:
                                                LogTrack.instance().onActionEnd(trackId, null, null);
                                                // Navigation is deferred until the timer has set the
                                                // value to true, and the report is sent as an online
                                                // success with an empty message. If AuthManager asks
                                                // for a re-login, OAuth2 login starts instead of the
                                                // main page.
                                                pageLoadingAnimFinished
                                                        .observe(RememberMeActivity.this, new Observer<Boolean>() {
                                                            @Override
                                                            public void onChanged(final Boolean finished) {
                                                                if (finished) {
                                                                    // report
                                                                    reportEventCostTime(true, true, "");

                                                                    if (AuthManager.getInstance().getReLogin()) {
                                                                        AuthManager.getInstance().startOAuth2Login();
                                                                    } else {
                                                                        MainActivity.openPageByRememberMe(getActivity());
                                                                    }
                                                                }
                                                            }
                                                        });
                                                break;
                                            case ERROR:
                                                SMLog.e("LOGIN_FLOW", initFlow.getError(), "RememberMe initFlow failed credential[%s]", initFlow.getCredential());

                                                // A login abort is checked first. Its message is
                                                // shown in a tip dialog whose callback exits the
                                                // app, and the failure is reported as online with
                                                // the flow error's message.
                                                Exception loginAbortException = initFlow.findLoginAbortException();
                                                if (loginAbortException != null) {
                                                    DialogUtils.showTipDialog(getActivity(), AppContext.getString(R.string.warning), loginAbortException.getLocalizedMessage(), false, (dialogInterface) -> {
                                                                exitApp(dialogInterface);
                                                            },
                                                            null);
                                                    // report
                                                    reportEventCostTime(false, true, initFlow.getError().getLocalizedMessage());
                                                } else if (initFlow.findFeatureManagerException() != null) {
                                                    // For a feature-manager exception, an auth error
                                                    // shows the auth dialog. Anything else shows a
                                                    // service error dialog whose cancel ends the process
                                                    // and whose confirm reruns the whole auto login.
                                                    if (FeatureManagerViewUtils.isAuthException(initFlow.findFeatureManagerException())) {
                                                        FeatureManagerViewUtils.showAuthExceptionDialog(getActivity());
                                                    } else {
                                                        FeatureManagerViewUtils.showServiceErrorDialog(getActivity(), new AlertOKCancelListener() {
                                                            @Override
                                                            public void onCancelClick(Dialog dialog, View view, String json) {
                                                                // exit app
                                                                System.exit(0);
                                                            }

                                                            @Override
                                                            public void onConfirmClick(Dialog dialog, View view, String json) {
                                                                // restart auto login flow
                                                                startAutoLogin();
                                                            }
                                                        });
                                                    }
                                                } else {
                                                    // Any other error falls back to OAuth2 when a
                                                    // re-login is required, and otherwise to an offline
                                                    // login with the same credential.
                                                    if (AuthManager.getInstance().getReLogin()) {
                                                        AuthManager.getInstance().startOAuth2Login();
                                                    } else {
                                                        startOfflineLogin(initFlow.getCredential());
                                                    }
                                                }
                                                break;
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logs, unless AuthManager requests a re-login, in which case OAuth2
                        // login starts.
                        SMLog.e("LOGIN_FLOW", e, "RememberMe startAutoLoginFlow failed credential[%s]");
                        if (AuthManager.getInstance().getReLogin()) {
                            AuthManager.getInstance().startOAuth2Login();
                        }
                    }

                    // A Maybe that completes empty leads to no further action here.
                    @Override
                    public void onComplete() {
                    }

                    // Finishes the activity before ending the process.
                    private void exitApp(DialogInterface dialog) {
                        // exit app
                        finish();
                        System.exit(0);
                    }
                });
    }

    /**
     * Runs the offline flow for the credential from a failed online attempt. Its observer is
     * registered before start is called, and its handlers run only while this activity is active.
     */
    private void startOfflineLogin(UserCredential credential) {
        OfflineLoginInitFlow initFlow = new OfflineLoginInitFlow(credential);
        initFlow
                .getFlowState()
                .observe(this, new Observer<CommonFlowState>() {
                    @Override
                    public void onChanged(CommonFlowState flowState) {
                        switch (flowState) {
                            case COMPLETE:
                                // Skipped once the page is finishing, so a late COMPLETE does not
                                // open the main page. Otherwise navigation waits on
                                // pageLoadingAnimFinished and is reported as an offline success.
                                if (!isPageFinished()) {
                                    LogTrack.instance().onActionEnd(trackId, null, null);
                                    pageLoadingAnimFinished
                                            .observe(RememberMeActivity.this, new Observer<Boolean>() {
                                                @Override
                                                public void onChanged(final Boolean finished) {
                                                    if (finished) {
                                                        // report
                                                        reportEventCostTime(true, false, "");
                                                        MainActivity.openPageByRememberMe(getActivity());
                                                    }
                                                }
                                            });
                                    SMLog.i("LOGIN_FLOW", "RememberMe offlineLogin success.");
                                }
                                break;
                            case ERROR:
                                // For an abort, the dialog shows its message, and the dialog's
                                // callback closes the app through SeismicApp before ending the
                                // process.
                                if (initFlow.getError() instanceof LoginAbortException) {
                                    DialogUtils.showTipDialog(getActivity(), AppContext.getString(R.string.warning),
                                            initFlow.getError().getLocalizedMessage(), false,
                                            (dialogInterface) -> {
                                                SeismicApp.closeApp();
                                                System.exit(0);
                                            },
                                            null);
                                } else {
                                    // Feature-manager errors show the service error dialog. Any
                                    // other error offers retry, which restarts the online auto
                                    // login rather than the offline one, or cancel, which closes
                                    // the app.
                                    if (initFlow.findFeatureManagerException() != null) {
                                        FeatureManagerViewUtils.showServiceErrorDialog(getActivity());
                                    } else {
                                        // exception
                                        DialogUtils.showConfirmDialog(getActivity(),
                                                getString(R.string.error_title_txt),
                                                getString(R.string.button_retry),
                                                "Auto login failed, please check internet and retry.\nError: " +
                                                        initFlow.getError().getLocalizedMessage(), new AlertOKCancelListener() {
                                                    @Override
                                                    public void onCancelClick(Dialog dialog, View view, String json) {
                                                        SeismicApp.closeApp();
                                                        System.exit(0);
                                                    }

                                                    @Override
                                                    public void onConfirmClick(Dialog dialog, View view, String json) {
                                                        // restart auto login flow
                                                        startAutoLogin();
                                                    }
                                                });
                                    }
                                }
                                // Every offline error is logged after its dialog has been shown.
                                SMLog.e("LOGIN_FLOW", initFlow.getError(), "RememberMe offlineLogin error.");
                                break;
                        }
                    }
                });

        // start offline login
        initFlow.start();
    }

    /**
     * report the remember me event
     *
     * @param success
     * @param isOnline
     * @param errMessage
     */
    private void reportEventCostTime(boolean success, boolean isOnline, String errMessage) {
        // Elapsed time is the current time minus startLoginTime. A login started at 1,000 ms and
        // reported at 3,500 ms records 2,500 ms, and a retry restarts the clock.
        NewRelicUtils.getInstance().reportEventCostTime(new LoginEventEntity("Login",
                (System.currentTimeMillis() - startLoginTime),
                isOnline,
                success,
                "RememberMe",
                errMessage));
    }
}
