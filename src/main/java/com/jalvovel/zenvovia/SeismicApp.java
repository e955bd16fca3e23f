/*
 * Application entry point that sets up process-wide services in a fixed order during onCreate: the
 * shared common-module app, native and third-party libraries, RxJava error routing, combined
 * remote and crash logging, launch and version bookkeeping, a WebView warm-up, a
 * foreground/background listener that locks the screen, then the component router with its routes
 * and services. Most user and exit state is delegated to the common-module SeismicApp held in
 * mApp, while the blurred lock-screen bitmap and the remember flag live here. The foreground
 * listener depends on onBack having run first: it sets remember and captures the blurred
 * screenshot that onFront's lockers later use.
 */
package com.jalvovel.zenvovia;

import com.jalvovel.docshow.api.IRouterService;
import com.jalvovel.docshow.webview.JsCommandService;
import com.jalvovel.newscenter.channelstories.ChannelStoriesActivity;
import com.jalvovel.workspaceV2.subfolder.view.DocumentCartActivity;
import com.jalvovel.zenvovia.api.ContentPickerServiceImpl;
import com.jalvovel.zenvovia.api.DocShowRouterServiceImpl;
import com.jalvovel.zenvovia.api.JsCommandImpl;
import com.jalvovel.zenvovia.api.OfflineBlockerServiceImpl;
import com.jalvovel.zenvovia.api.WorkSpaceRouterServiceImpl;
import com.jalvovel.zenvovia.common.AppServiceImpl;
import com.jalvovel.zenvovia.deliver.DeliverServiceImpl;
import com.jalvovel.zenvovia.deliver.livesend.LiveSendContentPreviewActivity;
import com.jalvovel.zenvovia.deliver.quickshare.api.ContentPickerService;
import com.jalvovel.zenvovia.delivery.offlinequeue.OfflineQueueActivity;
import com.jalvovel.zenvovia.domain.docshow.UniversalPlayerActivity;
import com.jalvovel.zenvovia.fragment.collection.CollectionDetailActivity;
import com.jalvovel.zenvovia.fragment.engagement.EngagementBusinessActivity;
import com.jalvovel.zenvovia.gateway.net.ServiceAvailableImpl;
import com.jalvovel.zenvovia.news.NewsDetailsActivity;
import com.jalvovel.zenvovia.news.NewsListActivity;
import com.jalvovel.zenvovia.newsearch.NewSearchActivity;
import com.jalvovel.zenvovia.profile.ProfileCardActivity;
import com.jalvovel.zenvovia.repository.base.request.ServiceAvailable;
import com.jalvovel.zenvovia.setting.SettingsActivity;
import com.jalvovel.zenvovia.setting.multilang.ChooseLanguageActivity;
import com.jalvovel.zenvovia.universallink.FromUniversalLinkServiceImpl;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.zenvovia.common.RouterMap;
import com.zenvovia.common.api.FromUniversalLinkService;
import com.zenvovia.common.api.IAppService;
import com.zenvovia.common.api.OfflineBlockerService;
import com.zenvovia.common.api.WorkSpaceRouterService;
import com.zenvovia.common.contact.ContactPickerActivity;
import com.zenvovia.common.delivery.DeliverService;
import com.zenvovia.common.tool.DevToolsActivity;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;

import com.zenvovia.common.login.ILoginFlowActivity;
import com.zenvovia.common.logtrack.LogTrack;
import com.zenvovia.common.podcasting.service.AudioPlayer;
import com.zenvovia.common.podcasting.service.PlayService;
import com.zenvovia.common.util.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.pspdfkit.PSPDFKit;
import com.jalvovel.zenvovia.activity.SeismicActivityLifecycleCallbacks;
import com.jalvovel.zenvovia.api.NetServiceHelper;
import com.jalvovel.zenvovia.business.logtrack.Logger;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.DiskFileLogs;
import com.jalvovel.zenvovia.foundation.log.FakeRemoteLogger;
import com.jalvovel.zenvovia.foundation.log.IRemoteLogger;
import com.jalvovel.zenvovia.foundation.log.LoggerCombiner;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.BitmapUtils;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.foundation.util.security.EncryptUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.logtrack.LogEntry;
import com.jalvovel.zenvovia.logtrack.LogEntryLogger;
import com.jalvovel.zenvovia.logtrack.logentry.logger.AndroidLogger;
import com.jalvovel.zenvovia.logtrack.useraction.UserActionHelper;
import com.jalvovel.zenvovia.repository.AppPrefs;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.user.auth.ReLoginLifecycleCallbacks;
import com.jalvovel.zenvovia.user.auth.login.LoginManager;
import com.jalvovel.zenvovia.utility.ApplicationFrontBackHelper;
import com.jalvovel.zenvovia.utility.CrashlyticsLogger;
import com.jalvovel.zenvovia.utility.EncryptPrefsMgr;
import com.jalvovel.zenvovia.utility.blurkit.BlurKit;
import com.jalvovel.docshow.page.PageManager;

import com.xiaojinzi.component.Config;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import net.sqlcipher.database.SQLiteDatabase;

@Instrumented
public class SeismicApp extends Application {
    private static final String TAG = StringUtils.calcTAG(SeismicApp.class);
    /**
     * Generated once when this class loads, so it stays the same for the whole process; onCreate
     * stores it as the current launch ID.
     */
    public static final String lastLunchUUID = UUID.randomUUID().toString();

    @Deprecated
    public static void closeApp() {
        // Goes through instance(), which stays null until onCreate has run, so calling this
        // earlier throws a NullPointerException.
        instance().mApp.closeApp();
    }
    @Deprecated
    public static ArrayList<Activity> getActivityList() {
        // Returns the common module's static list itself, so changes made by callers affect the
        // shared list.
        return com.zenvovia.common.app.SeismicApp.activeList;
    }

    public static IRemoteLogger getLogger() {
        // Null until onCreate calls initRemoteLogger; after that it is either the real remote
        // logger or a FakeRemoteLogger.
        return remoteLogger;
    }

    public static SeismicApp instance() {
        return sSeismicApp;
    }

    /**
     * Divisor used for both image dimensions before blurring, e.g. 1080x1920 becomes 108x192;
     * integer division drops the remainder.
     */
    private int scaleFactor = 10;

    private boolean screenUnLocked = false;
    /**
     * Set to true in onBack when a lock may be needed, and required by onFront before any locker
     * runs; it only goes back to false through setRemember.
     */
    private boolean remember = false;
    /**
     * Cached blurred image: lazily the onboarding background, replaced by a blurred screenshot of
     * the activity that went to the background.
     */
    private Bitmap bitmap;

    /**
     * Common-module singleton fetched during construction, before onCreate; many getters and
     * setters here simply forward to it.
     */
    private com.zenvovia.common.app.SeismicApp mApp = com.zenvovia.common.app.SeismicApp.instance();
    private FirebaseAnalytics mFirebaseAnalytics;

    private static SeismicApp sSeismicApp;
    private Activity currentActivity;
    /* remote and local logger */
    private static IRemoteLogger remoteLogger;

    public SeismicApp() {
        Log.i(TAG, "new instance " + toString());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load.
        androidx.multidex.MultiDex.install(this);
    }

    public Bitmap getBitmap() {
        if (bitmap == null) {
            // Built on first call only: decode the onboarding background, shrink it by
            // scaleFactor, then blur with radius 20. The result stays cached until setBitmap or
            // onBack replaces it.
            bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.onboarding_bg);
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scaleFactor, bitmap.getHeight() / scaleFactor, false);
            bitmap = BlurKit.blur(bitmap, 20, false);
        }
        return bitmap;
    }

    public int getExitOffset() {
        return mApp.getExitOffset();
    }

    public HashMap<String, Object> getFields() {
        return mApp.getFields();
    }

    public int getScaleFactor() {
        return scaleFactor;
    }

    @Deprecated
    public UserContext getUserContext() {
        return mApp.getUserContext();
    }

    public void initAudioPlayerService() {
        // Start PlayService only while the app is in the foreground.
        if (Utility.isAppForeground(this)) {
            // Newer Android versions reject startService from the background, so a background
            // launch skips it.
            startService(new Intent(this, PlayService.class));
        }
    }

    public boolean isRemember() {
        return remember;
    }

    public boolean isScreenUnLocked() {
        return screenUnLocked;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Published before any other setup so code that calls instance() or AppContext during the
        // steps below can already see this application.
        sSeismicApp = this;
        AppContext.set(this);
        // init the Seismic Application instance firstly
        mApp.init(this);

        PSPDFKit.initialize(this, getString(R.string.PSPDFKIT_LICENSE_KEY));
        // SQLCipher's native libraries must be loaded before any encrypted database is opened.
        SQLiteDatabase.loadLibs(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        NetServiceHelper.init(this);

        // Installed early so errors RxJava cannot deliver are logged instead of being thrown as
        // uncaught crashes.
        initRxJavaPlugin();
        EncryptPrefsMgr.init();

        // CLEAR OLD LOGS ======>
        DiskFileLogs diskFileLogs = new DiskFileLogs(null, null);
        diskFileLogs.clearAllLogs();

        // INIT SMLog START ======>
        LogEntry logEntryLogger = initRemoteLogger();
        LoggerCombiner loggerCombiner = new LoggerCombiner();
        if (logEntryLogger != null) {
            loggerCombiner.addLogger(new LogEntryLogger(logEntryLogger));
        }

        loggerCombiner.addLogger(CrashlyticsLogger.instance());

        SMLog.setLogger(loggerCombiner);
        SMLog.i(TAG, "onCreate begin");
        // INIT SMLog END <======

        initAudioPlayerService();

        EncryptUtils.instance();

        // From here on, every activity's lifecycle events reach these callbacks.
        registerActivityLifecycleCallbacks(new SeismicActivityLifecycleCallbacks(this));

        AppPrefs.setLastAppLaunchID(AppPrefs.getLastAppLaunchID());

        AudioPlayer.get().initialize();

        // ===========================BEGIN=====================================
        // Updating last app software version info
        int lastAppInstalledVersion = AppPrefs.getLastAppVersionCode();
        AppPrefs.setLastAppVersionName(AppPrefs.getLastAppVersionName());
        AppPrefs.setLastAppVersionCode(lastAppInstalledVersion);
        int currentAppInstallingVersion = AppContext.versionCode();

        // Zero means no earlier version was recorded, so only a real upgrade is logged, e.g.
        // stored 120 and current 125 logs from[120] to [125].
        if (lastAppInstalledVersion > 0 && lastAppInstalledVersion != currentAppInstallingVersion) {
            SMLog.i("APP_UPGRADE", "Run App after update from[%s] to [%s]", lastAppInstalledVersion, currentAppInstallingVersion);
        }

        // Updating last app launch ID info
        AppPrefs.setCurrentAppLaunchID(lastLunchUUID);
        AppPrefs.setCurrentAppVersionName(AppContext.versionName());
        AppPrefs.setCurrentAppVersionCode(AppContext.versionCode());
        // ===========================END=======================================

        initCrashLytics();
        // Hands the LogTrack singleton to both Logger classes.
        initLogger();

        if (Utility.isAppForeground(this)) {
            /* start doc service */
            Intent intent = new Intent("com.jalvovel.offline.service.DocService");
            // Setting the package makes the implicit action intent explicit, which Android
            // requires for startService, and keeps it inside this app.
            intent.setPackage(getPackageName());
            startService(intent);
        }

        try {
            // Creating and destroying a throwaway WebView loads the WebView provider up front; a
            // missing or broken provider fails here, inside this catch, rather than later.
            new WebView(this).destroy();
        } catch (Throwable e) {
            // Prefers the cause's text because the wrapping exception's message usually names only
            // the outer failure.
            String errorCause = (e.getCause() == null ? e.toString() : e.getCause().toString());
            String trace = Log.getStackTraceString(e);
            // handle for Exception Info
            if (trace.contains("android.content.pm.PackageManager$NameNotFoundException")
                    || trace.contains("java.lang.RuntimeException: Cannot load WebView")
                    || trace.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
                // The stack trace is printed only for the three known missing-WebView messages;
                // every failure is still logged as an error below.
                e.printStackTrace();
            }
            SMLog.e("Initialize WebView Error", errorCause);
        }

        new ApplicationFrontBackHelper()
                .register(this, new ApplicationFrontBackHelper.OnApplicationStatusListener() {
                    @Override
                    public void onBack(Activity activity) {
                        // The lock applies only to a logged-in user whose Android app settings
                        // allow a passcode or who has the offline blocker turned on.
                        if (getUserContext() != null && getUserContext().isLoggedIn()
                                && getUserContext().getUserInfo().getAndroidAppSettings() != null
                                && ((getUserContext().getUserInfo().getAndroidAppSettings().isCanUsePasscode()
                                || new SaveSharedPreferences(activity).getStartOfflineBlocker()))) {

                            // Marks that a lock check is due on return and clears the third-party
                            // flag so onFront does not skip it.
                            remember = true;
                            mApp.setThirdPart(false);
                            Bitmap bitmap = BitmapUtils.getViewScreenShot(activity);
                            // remember is already true, so a failed screenshot still leads to a
                            // lock, just without a new blurred background.
                            if (bitmap == null) return;

                            // Same shrink-and-blur as getBitmap, e.g. a 1080x2340 screenshot
                            // becomes 108x234 before blurring with radius 20.
                            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scaleFactor, bitmap.getHeight() / scaleFactor, false);
                            SeismicApp.this.bitmap = BlurKit.blur(bitmap, 20, true);
                            setBitmap(SeismicApp.this.bitmap);
                        }
                    }

                    @Override
                    public void onFront(Activity activity) {
                        SeismicApp.this.currentActivity = activity;
                        // Locking happens only after onBack set remember and no third-party screen
                        // is marked as open.
                        if ((getUserContext() != null) && getUserContext().isLoggedIn()
                                && !mApp.isThirdPart() && remember) {

                            // Login-flow activities are excluded so the passcode screen is not
                            // stacked on top of the login screen.
                            if (getUserContext().getUserInfo().getAndroidAppSettings().isCanUsePasscode() && !(activity instanceof ILoginFlowActivity)) {
                                ScreenLocker.screenLock(activity);
                            }
                            if (new SaveSharedPreferences(activity).getStartOfflineBlocker()) {
                                // The offline blocker engages only when the flag is on and the
                                // service monitor reports the backend as unavailable.
                                if (!SeismicServiceMonitor.isServiceAvailable()) {
                                    SMLog.i("OfflineLocker", "Start to offline blocker on front");
                                    OfflineLocker.offlineLock(activity);
                                }
                            }
                        }
                    }
                });

        if (SeismicUpgrader.isUpgradeDone()) {
            // Auto-login waits until the stored migration version has reached the current version
            // code, as checked by SeismicUpgrader.
            LoginManager.startAutoLogin();
        }

        Config.Builder config = Config.with(this);
        config.defaultScheme("router");
        // Opening the same route again within 1000 ms is checked by the router's repeat
        // interceptor.
        config.useRouteRepeatCheckInterceptor(true);
        config.routeRepeatCheckDuration(1000L);
        config.tipWhenUseApplication(true);
        config.optimizeInit(true);
        config.autoRegisterModule(true);

        com.xiaojinzi.component.Component.init(false, config.build());
        // Routes and services are registered only after Component.init has run with the built
        // config.
        registerRoutesAndServices();

        // Registered after the router is ready, using the instance published at the start of
        // onCreate.
        ReLoginLifecycleCallbacks.register(SeismicApp.instance());

        PageManager.init(this);

        /* init userActionTracker STARTED */
        UserActionHelper.init();


        SMLog.i(TAG, "onCreate end");
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, never on real devices.
        SMLog.i(TAG, "onTerminate");
        super.onTerminate();
    }

    public void setBitmap(Bitmap bitmap) {
        // Replaces the cached image, so later getBitmap calls return it without decoding again.
        this.bitmap = bitmap;
    }

    public void setExitOffset(int exitOffset) {
        mApp.setExitOffset(exitOffset);
    }

    public void setRemember(boolean remember) {
        this.remember = remember;
    }

    public void setScreenUnLocked(boolean screenUnLocked) {
        this.screenUnLocked = screenUnLocked;
    }

    public void setThirdPart(boolean thirdPart) {
        mApp.setThirdPart(thirdPart);
    }

    @Deprecated
    public void updateUserContext(UserContext userContext) {
        mApp.updateUserContext(userContext);
    }

    private void initCrashLytics() {
        // Crash reporting is switched on explicitly at every launch.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    private void initLogger() {
        Logger.initLogTracker(LogTrack.instance());
        com.jalvovel.zenvovia.gateway.logtrack.Logger.initLogTracker(LogTrack.instance());
    }

    /**
     * Picks a log key by channel, where only the exact value "prod" counts as production, and
     * builds the remote logger from it. Any exception falls back to a FakeRemoteLogger, so
     * remoteLogger is non-null afterwards while the return value is null, which tells onCreate to
     * leave LogEntryLogger out of the combiner.
     */
    private LogEntry initRemoteLogger() {
        LogEntry logEntryLogger = null;

        try {
            // SMLog INITIALIZED START =====>
            boolean isProd = "prod".equals(AppContext.getSeismicChannel());

            String logEntryKey;
            if (!isProd) {
                logEntryKey = "<DEV_LOG_TOKEN>";
            } else {
                logEntryKey = "<PROD_LOG_TOKEN>";
            }

            AndroidLogger logEntryAndroidLogger = AndroidLogger.createInstance(
                    this,
                    isProd,
                    false,
                    null,
                    0,
                    logEntryKey,
                    true);

            logEntryLogger = new LogEntry(logEntryAndroidLogger);
            remoteLogger = logEntryLogger;
        } catch (Exception e) {
            // HANDLE CASE FOR INITIALIZE FAILED
            remoteLogger = new FakeRemoteLogger();
        }
        // SMLog receives the remote logger in both the success and the fallback case.
        SMLog.initRemoteLogger(remoteLogger);

        return logEntryLogger;
    }

    private void initRxJavaPlugin() {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Only one wrapping layer is removed, so what is logged is the error that could
                // not be delivered.
                if (throwable instanceof UndeliverableException) {
                    throwable = throwable.getCause();
                }

                if (throwable instanceof CompositeException) {
                    CompositeException exOfEx = (CompositeException) throwable;
                    // Each inner exception is logged with its index, e.g. a composite of two
                    // errors produces entries [0] and [1].
                    for (int i = 0; i < exOfEx.getExceptions().size(); i++) {
                        SMLog.e("RxJavaPlugins", exOfEx.getExceptions().get(i), "RxJavaPlugins->ErrorHandler CompositeException[%s]", i);
                    }
                } else {
                    SMLog.e("RxJavaPlugins", throwable, "RxJavaPlugins->ErrorHandler");
                }
            }
        });
    }
    /**
     * The route and service tables that the router's annotations once generated: each route the
     * app opens by name, and each service interface with its implementation.
     */
    private void registerRoutesAndServices() {
        // Each path maps to one activity class; paths are RouterMap constants except the four
        // plain string literals below.
        Router.register(RouterMap.MainPage.PATH, MainActivity.class);
        Router.register(RouterMap.DevToolPage.PATH, DevToolsActivity.class);
        Router.register(RouterMap.Contact.CONTACT_PICKER_PATH, ContactPickerActivity.class);
        Router.register(RouterMap.NewSearch.PATH, NewSearchActivity.class);
        Router.register(RouterMap.Engagement.PATH, EngagementBusinessActivity.class);
        Router.register(RouterMap.ProfileCard.PATH, ProfileCardActivity.class);
        Router.register(RouterMap.NewsList.PATH, NewsListActivity.class);
        Router.register(RouterMap.NewsDetail.PATH, NewsDetailsActivity.class);
        Router.register(RouterMap.LiveSend.CONTENT_PREVIEW_PATH, LiveSendContentPreviewActivity.class);
        Router.register("app/offlineQueue", OfflineQueueActivity.class);
        Router.register(RouterMap.DCDocDetail.PATH, ViewDCDocInfoDetailPage.class);
        Router.register(RouterMap.DCSubFolder.HOST_PATH, SubFolderActivityV1.class);
        Router.register(RouterMap.CartPreview.PATH, WSDocDetailActivity.class);
        Router.register(RouterMap.CollectionDetail.PATH, CollectionDetailActivity.class);
        Router.register(RouterMap.UniversalPlayer.PATH, UniversalPlayerActivity.class);
        Router.register(RouterMap.SettingPage.PATH, SettingsActivity.class);
        Router.register(RouterMap.SettingPage.CHOOSE_LANGUAGE_PATH, ChooseLanguageActivity.class);
        Router.register("WS/CART", DocumentCartActivity.class);
        Router.register("WS/SUB_FOLDER", com.jalvovel.workspaceV2.subfolder.WSSubFolderActivity.class);
        Router.register("newscenter/channelStory", ChannelStoriesActivity.class);

        // Each interface is registered with a factory rather than an instance;
        // DeliverServiceImpl's factory captures this Application.
        ServiceManager.register(IAppService.class, AppServiceImpl::new);
        ServiceManager.register(DeliverService.class, () -> new DeliverServiceImpl(this));
        ServiceManager.register(IRouterService.class, DocShowRouterServiceImpl::new);
        ServiceManager.register(JsCommandService.class, JsCommandImpl::new);
        ServiceManager.register(ContentPickerService.class, ContentPickerServiceImpl::new);
        ServiceManager.register(WorkSpaceRouterService.class, WorkSpaceRouterServiceImpl::new);
        ServiceManager.register(OfflineBlockerService.class, OfflineBlockerServiceImpl::new);
        ServiceManager.register(FromUniversalLinkService.class, FromUniversalLinkServiceImpl::new);
        ServiceManager.register(ServiceAvailable.class, ServiceAvailableImpl::new);
    }
}
