/*
 * Runs the launch screen. It grows a logo container to full screen height while an upgrade check
 * and a stored-credential lookup run alongside it. The result of that lookup then decides the next
 * screen: remember-me, offline login, central login or account entry. The two paths meet through
 * the animFinished LiveData. Only the animation sets it, and the routing observers act once it
 * reads true. Browser login and logout callback URLs are handed off before any layout is inflated.
 * Each navigation helper ends in startActivityByIsFirstLoad, which may insert the getting-started
 * screen and always finishes this activity.
 */
package com.jalvovel.zenvovia;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zenvovia.common.ApplicationContext;
import com.zenvovia.common.CommonNotification;
import com.zenvovia.common.base.ActivityEx;
import com.zenvovia.common.login.ILoginFlowActivity;
import com.zenvovia.common.newrelic.NewRelicUtils;
import com.zenvovia.common.onboarding.OnboardingManager;
import com.zenvovia.common.onboarding.OnboardingType;
import com.zenvovia.common.start.GettingStartActivity;
import com.zenvovia.common.util.DialogUtils;
import com.jalvovel.zenvovia.business.BusinessContext;
import com.jalvovel.zenvovia.business.OfflineManager;
import com.jalvovel.zenvovia.domain.login.LoginUI;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.DebugAppLaunchFlags;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.log.BuildInLogger;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.BitmapUtils;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.AppPrefs;
import com.jalvovel.zenvovia.repository.auth.AuthManager;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.share.ShareTask;
import com.jalvovel.zenvovia.user.auth.LoginUITips;
import com.jalvovel.zenvovia.user.auth.centrallogin.CentralLoginWebActivity;
import com.jalvovel.zenvovia.user.auth.login.CommonFlowState;
import com.jalvovel.zenvovia.user.auth.login.LoginAbortException;
import com.jalvovel.zenvovia.user.auth.login.LoginManager;
import com.jalvovel.zenvovia.user.auth.login.OfflineLoginInitFlow;
import com.jalvovel.zenvovia.user.auth.login.fms.FeatureManagerViewUtils;
import com.jalvovel.zenvovia.utility.CrashReporter;
import com.jalvovel.zenvovia.utility.DynamicGetTime;
import com.jalvovel.zenvovia.utility.EncryptPrefsMgr;
import com.jalvovel.zenvovia.utility.blurkit.BlurKit;
import com.jalvovel.zenvovia.widget.dialog.SimpleAlertOKCancelListener;

import io.reactivex.MaybeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends ActivityEx implements ILoginFlowActivity {
    private View page_root_layout;

    private ValueAnimator logoAnim;
    private View logo_container;

    /**
     * Joins the logo animation to the credential lookup. A LiveData hands its latest value to
     * observers added later, so routing still fires if the lookup finishes after the animation has
     * already posted true.
     */
    private final MutableLiveData<Boolean> animFinished = new MutableLiveData<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher (ACTION_MAIN) start in a task that already has activities below this one just
        // finishes, so the existing task comes back instead of restarting the launch flow.
        if (isLauncherIntent(getIntent()) && !isTaskRoot()) {
            finish();
            return;
        }
        SMLog.d("Splash", "SplashActivity create");

        // Login and logout redirects from the browser are forwarded to AccountEntryActivity with
        // the full URL. This activity then finishes before any view, animation or credential work
        // starts.
        if (getIntent().getData() != null) {
            String url = getIntent().getData().toString();
            if (url.startsWith("seismic://authentication/login/callback")) {
                AccountEntryActivity.openForBrowserLoginCallback(url, getActivity());
                finish();
                return;
            }
            if (url.startsWith("seismic://authentication/logout/callback")) {
                AccountEntryActivity.openForBrowserLogoutCallback(url, getActivity());
                finish();
                return;
            }
        }

        DebugAppLaunchFlags.instance().initFromMainIntent(getIntent());
        BuildInLogger.instance().initWhiteListAndBlackList();

        setContentView(R.layout.activity_splash);
        initView();

        // The animation is posted to the UI thread, and a second queued task runs it once more
        // only if the first animator has made no progress yet (fraction still 0). runLogoAnimation
        // cancels the earlier animator, so at most one of them drives the container.
        RunInUIThread.asyncRun(new Runnable() {
            @Override
            public void run() {
                runLogoAnimation();
                RunInUIThread.asyncRun(new Runnable() {
                    @Override
                    public void run() {
                        if (logoAnim != null && logoAnim.getAnimatedFraction() > 0) {
                            return;
                        }
                        runLogoAnimation();
                    }
                });
            }
        });

        CrashReporter.updateUserInfo();
        // Starts the upgrade and credential lookup alongside the animation. No screen change
        // happens until animFinished becomes true.
        updateSeismicAndContinue();

        // dev mode notification
        CommonNotification.showDevToolNotification(getActivity());

        toggleWebViewDebug();
        NewRelicUtils.getInstance().initNewRelic(getApplication());
    }

    private void initView() {
        page_root_layout = findViewById(R.id.page_root_layout);
        logo_container = findViewById(R.id.logo_container);
        // Picks the page background from the current time-of-day scope.
        LoginUI.changeViewBackgroundByTime(DynamicGetTime.getNowTimeScope(), page_root_layout);
    }

    private void runLogoAnimation() {

        // A cancelled ValueAnimator stops at its current value and never reaches fraction 1. The
        // replaced animator therefore never posts completion.
        if (logoAnim != null) {
            logoAnim.cancel();
        }
        // Animates the container height in pixels, for example from 0 to 2000 over 600 ms on a
        // screen that is 2000 px tall below the status bar.
        ValueAnimator animator = ValueAnimator.ofInt(0, UIViewUtils.getScreenHeightWithoutStatusBar(this));
        logoAnim = animator;
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = logo_container.getLayoutParams();
                layoutParams.height =(int) animation.getAnimatedValue();
                logo_container.setLayoutParams(layoutParams);
                // On the final frame the fraction reaches 1. Completion is posted 600 ms later, so
                // routing starts no sooner than about 1200 ms after the animation begins.
                if (animator.getAnimatedFraction() >= 1) {
                    // Signal completion a little after the animation has ended
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            animFinished.postValue(true);
                        }
                    }, 600, TimeUnit.MILLISECONDS);
                }
            }
        });
        animator.start();
    }

    private boolean isLauncherIntent(Intent intent) {
        return Intent.ACTION_MAIN.equals(intent.getAction());
    }

    private void updateSeismicAndContinue() {
        // upgradeIfNecessary runs the callback after the upgrade step. The callback moves the
        // credential lookup onto an IO-bound background task.
        new SeismicUpgrader(this, new Runnable() {
            @Override
            public void run() {
                AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
                    @Override
                    public void run() {
                        // Skips the lookup if the activity is already finishing by the time the
                        // background task runs.
                        if (isFinishing()) {
                            return;
                        }
                        // onSuccess means a stored credential exists, onComplete means there is
                        // none, and onError means the lookup failed. Results are moved to the main
                        // thread because every branch touches UI or the LiveData observer.
                        LoginManager.getActiveUserCredential().observeOn(AndroidSchedulers.mainThread()).subscribe(new MaybeObserver<UserCredential>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(UserCredential userCredential) {

                                // With an invalid token scope, only the relogin dialog is shown
                                // and no animFinished observer is added. The splash therefore
                                // never routes on its own in this case.
                                if (!AuthManager.getInstance().isCurrentTokenScopeValid()) {
                                    LoginUITips.showReloginDialog(getActivity());
                                    return;
                                }
                                // The observer is tied to this activity's lifecycle. A false or
                                // repeated value causes no navigation.
                                animFinished.observe(SplashActivity.this, new Observer<Boolean>() {
                                    @Override
                                    public void onChanged(Boolean aBoolean) {
                                        if (aBoolean) {
                                            // If the service is reachable, the user goes to
                                            // remember-me. Otherwise the stored credential is used
                                            // for offline login.
                                            if (SeismicServiceMonitor.isServiceAvailable()) {
                                                nextToRememberMeActivity();
                                            } else {
                                                offlineLogin(userCredential);
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                handleAuthError(throwable);
                            }

                            @Override
                            public void onComplete() {
                                animFinished.observe(SplashActivity.this, new Observer<Boolean>() {
                                    @Override
                                    public void onChanged(Boolean aBoolean) {
                                        if (aBoolean) {
                                            // With no stored credential, the user goes to the
                                            // central login web page when that is enabled, or to
                                            // account entry otherwise.
                                            if (AppPrefs.isCentralLoginEnabled()) {
                                                nextToCentralLoginActivity();
                                            } else {
                                                nextToAccountEntryActivity();
                                            }
                                        }

                                    }
                                });
                            }
                        });
                    }
                });

            }
        }).upgradeIfNecessary();
    }

    /**
     * Maps the offline flow state to navigation. COMPLETE opens the main screen. ERROR either
     * shows a dialog that closes the app, a service error dialog, or falls back to remember-me.
     * Other states are ignored.
     */
    private void offlineLogin(UserCredential userCredential) {
        OfflineLoginInitFlow offlineLoginInitFlow = new OfflineLoginInitFlow(userCredential);
        offlineLoginInitFlow.getFlowState().observe(this, new Observer<CommonFlowState>() {
            @Override
            public void onChanged(CommonFlowState state) {
                switch (state) {
                    case COMPLETE:
                        if (!isFinishing()) {
                            nextToMainActivity();
                        }
                        break;
                    case ERROR:
                        if (offlineLoginInitFlow.getError() instanceof LoginAbortException) {
                            DialogUtils.showTipDialog(getActivity(), AppContext.getString(R.string.warning), offlineLoginInitFlow.getError().getLocalizedMessage(), false, (dialog) -> {
                                // Dismissing the abort dialog closes the app and then ends the
                                // process, so no later screen is ever opened on this path.
                                SeismicApp.closeApp();
                                System.exit(0);

                            }, null);
                            return;
                        }

                        // Only a login abort ends the app. A feature-manager failure shows its
                        // dialog and stays here, and any other error still lets the user continue
                        // to remember-me.
                        if (offlineLoginInitFlow.findFeatureManagerException() != null) {
                            FeatureManagerViewUtils.showServiceErrorDialog(getActivity());
                        } else {
                            nextToRememberMeActivity();
                        }

                        break;
                    default:
                }

            }
        });
        offlineLoginInitFlow.start();
    }

    private void handleAuthError(Throwable throwable) {
        // If AuthManager reports the error as one needing re-login, all encrypted prefs are
        // cleared. Confirming the dialog then opens account entry. Any other error only shows tips
        // and leaves the splash in place.
        if (AuthManager.getInstance().handleError(throwable)) {
            EncryptPrefsMgr.clearAll();
            LoginUITips.showReLoginDialog(SplashActivity.this, new SimpleAlertOKCancelListener() {
                @Override
                public void onConfirmClick(Dialog dialog, View view, String content) {
                    nextToAccountEntryActivity();
                }
            });
        } else {
            LoginUITips.showErrorTips(SplashActivity.this, throwable);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The blurred screenshot is stored on SeismicApp, so it is made at most once while
            // that instance holds a bitmap. For example, a 1080x2340 capture with scale factor 4
            // is shrunk to 270x585 and then blurred with radius 20.
            if (SeismicApp.instance().getBitmap() != null) {
                return;
            }
            Bitmap bitmapScreenShot = BitmapUtils.getViewScreenShot(this);
            if (bitmapScreenShot == null) {
                return;
            }
            int scaleFactor = SeismicApp.instance().getScaleFactor();
            Bitmap scalaBitmap = Bitmap.createScaledBitmap(bitmapScreenShot, bitmapScreenShot.getWidth() / scaleFactor, bitmapScreenShot.getHeight() / scaleFactor, false);
            Bitmap blurBitmap = BlurKit.blur(scalaBitmap,  20, true);
            SeismicApp.instance().setBitmap(blurBitmap);
        }

        // Runs on every focus change, whether focus is gained or lost, and even when the
        // screenshot step returned early.
        calculateBottomBar();

    }

    private void nextToAccountEntryActivity() {
        // Account entry is marked as online mode (false). Only nextToMainActivity, which runs
        // after offline login, sets true.
        getOfflineManager().setLoginModel(false);

        Intent intent = new Intent(this, AccountEntryActivity.class);
        // A pending share task is copied into ApplicationContext under "share_data", so it
        // outlives this activity, which finishes right after.
        if (getIntent().getSerializableExtra("share_task_data") != null) {
            ShareTask shareData = (ShareTask) getIntent().getSerializableExtra("share_task_data");
            SMLog.e("ROTEST", "SplashActivity saveFilePathIntoContext->" + shareData);
            ApplicationContext.getInstance().setData("share_data", shareData);
        }
        startActivityByIsFirstLoad(intent);
    }

    private void nextToMainActivity() {
        getOfflineManager().setLoginModel(true);

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("LoginType", "AccountLogin");
        startActivityByIsFirstLoad(intent);
    }
    private void nextToRememberMeActivity() {
        Intent intent = new Intent(this, RememberMeActivity.class);
        startActivityByIsFirstLoad(intent);
    }

    private void nextToCentralLoginActivity() {
        startActivityByIsFirstLoad(CentralLoginWebActivity.newPageIntent(getActivity()));

    }

    private void startActivityByIsFirstLoad(Intent intent) {

        // For a GetStarted onboarding type, the real target intent travels as an extra of the
        // getting-started screen. Either way this activity finishes, so Back never returns to the
        // splash.
        if (OnboardingManager.checkOnboardingType() == OnboardingType.GetStarted) {
            Intent gettingStartIntent = new Intent(this, GettingStartActivity.class);
            gettingStartIntent.putExtra("intent_getting_start_parameter", intent);
            startActivity(gettingStartIntent);
        } else {
            startActivity(intent);
        }

        finish();
    }

    private OfflineManager getOfflineManager() {
        // Creates a new OfflineManager on every call, passing null.
        return BusinessContext.newOfflineManager(null);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Registrations whose first action is the gateway need_login broadcast are dropped and
        // return null. The splash therefore never receives that broadcast during launch. All other
        // filters register normally.
        if (filter.getAction(0).equals("com.jalvovel.zenvovia.gateway.need_login")) {
            return null;
        }
        return super.registerReceiver(receiver, filter);
    }

    /**
     * Stores the vertical distance between the two reference views, minus the top of the visible
     * display frame. For example, a bottom y of 1900, a top y of 200 and rect.top of 60 give 1640.
     * Nothing is stored if either view is missing from the layout.
     */
    private void calculateBottomBar() {
        View referencePoint = findViewById(R.id.reference_point);
        View referencePointTop = findViewById(R.id.reference_point_top);
        if (referencePoint != null && referencePointTop != null) {
            int[] loc_bottom = new int[2];
            int[] loc_top = new int[2];
            referencePoint.getLocationInWindow(loc_bottom);
            referencePointTop.getLocationInWindow(loc_top);
            View content = getWindow().getDecorView();

            Rect rect = new Rect();
            content.getWindowVisibleDisplayFrame(rect);

            int offset = rect.top;
            int result = loc_bottom[1] - loc_top[1] - offset;
            SeismicApp.instance().setExitOffset(result);
        }
    }
    private void toggleWebViewDebug() {
        // WebView content debugging is turned on for every channel except "prod".
        if (!"prod".equals(AppContext.getSeismicChannel())) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

}
