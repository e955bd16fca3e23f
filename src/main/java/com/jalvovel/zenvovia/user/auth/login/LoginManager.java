/*
 * Handles the signed-in user's sign-out and the auto-login at startup, all through static methods.
 * logoutUser wraps the whole sign-out in a Single. It first records how the user logged in, then
 * clears per-user caches, queues, preferences and stored auth records, posts true on the shared
 * logout LiveData and emits a LogoutInfo; cleanBrowserLoginIfNeed can then use that LogoutInfo to
 * open the logout page in the same browser. startAutoLogin and resetAutoLogin share a started flag
 * and a BehaviorSubject under the class lock, so repeated callers get the same pending
 * LoginInitFlow until that run ends empty, fails or is reset.
 */
package com.jalvovel.zenvovia.user.auth.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.zenvovia.common.logtrack.UserActionLogger;
import com.zenvovia.common.util.BrowserAppInfo;
import com.zenvovia.common.util.Utility;
import com.google.gson.JsonNull;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.business.DefaultFileEncryptor;
import com.jalvovel.zenvovia.business.UploadingTasks;
import com.jalvovel.zenvovia.business.centralevents.CentralEventsPoster;
import com.jalvovel.zenvovia.business.datamodel.HistoryContacts;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingQueue;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.domain.login.Login;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.VarContainer;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.GatewayContext;
import com.jalvovel.zenvovia.push.PushManager;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.article.ResourceType;
import com.jalvovel.zenvovia.repository.auth.AuthManager;
import com.jalvovel.zenvovia.repository.auth.RepoAuthState;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.setting.PNSettingApi;
import com.jalvovel.zenvovia.repository.shareprefs.UserPrefs;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;
import com.jalvovel.zenvovia.service.FirebaseMessagingServiceImp;
import com.jalvovel.offline.page.PageOfflineManger;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public final class LoginManager {
    /**
     * Set to true at the end of each successful logoutUser run. postValue is used so it can be set
     * from whatever thread subscribed to the Single.
     */
    private static final MutableLiveData<Boolean> logoutEvent = new MutableLiveData<>();

    /**
     * Replaced with a new subject each time startAutoLogin starts a run, and set to null by
     * resetAutoLogin; for that reason startLoginInitFlowInternal keeps its own reference to the
     * subject of its run.
     */
    private static BehaviorSubject<LoginInitFlow> behaviorSubject = BehaviorSubject.create();
    /**
     * Lets only the first startAutoLogin caller launch a flow. It is cleared again when a run ends
     * with no credential or an error, or when resetAutoLogin is called.
     */
    private static boolean autoLoginStarted = false;

    public static MutableLiveData<Boolean> getLogoutEvent(){
        return logoutEvent;
    }

    /**
     * Acts only for login ways 1 and 3. It looks for the installed browser whose package name was
     * recorded at login and, if that browser is still present, opens the logout URL in it
     * directly. If no package was recorded or no installed browser matches, nothing is launched.
     */
    public static void cleanBrowserLoginIfNeed(LogoutInfo logoutInfo, Activity activity){
        if((logoutInfo.getLoginWay() == 1) || (logoutInfo.getLoginWay() == 3)){
            BrowserAppInfo appInfo = null;
            if (!TextUtils.isEmpty(logoutInfo.getLoginBrowserPackage())) {
                for (BrowserAppInfo info : Utility.getAvailableBrowserApps(activity)) {
                    if (info.getPackageName().equals(logoutInfo.getLoginBrowserPackage())) {
                        appInfo = info;
                        break;
                    }
                }
            }
            if(appInfo != null){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(logoutInfo.getLogoutUrl()));
                // Naming the exact package and activity class sends the intent straight to that
                // browser instead of a chooser or the default browser.
                intent.setClassName(appInfo.getPackageName(), appInfo.getClassName());
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Nothing runs until subscription, and the body blocks on push deregistration and on the
     * auth-record delete, so subscribe on a background scheduler. If any teardown step throws, the
     * later steps are skipped, logoutEvent is not posted, and the error is logged by doOnError
     * before it reaches the subscriber.
     */
    public static Single<LogoutInfo> logoutUser() {
        return Single.create(new SingleOnSubscribe<LogoutInfo>() {
            @SuppressLint("CheckResult")
            @Override
            public void subscribe(SingleEmitter<LogoutInfo> emitter) throws Exception {
                UserContext uc = SeismicApp.instance().getUserContext();
                SaveSharedPreferences saveSharedPreferences = new SaveSharedPreferences(AppContext.instance());
                LogoutInfo logoutInfo;
                // With no user context the teardown below still runs, but the result is EmptyInfo.
                // Its login way is 0, so cleanBrowserLoginIfNeed does nothing with it.
                if (uc != null) {
                    UserCredential credential = uc.getCredential();
                    // Offline page caches are notified while the credential is still at hand,
                    // before clearAuthInfo below removes the auth data.
                    PageOfflineManger.get(ResourceType.Page, credential).onUserLogout();
                    PageOfflineManger.get(ResourceType.CuratedForYou, credential).onUserLogout();
                    // Login way and browser are read here because saveSharedPreferences.clear()
                    // further down erases them.
                    logoutInfo = new LogoutInfo(saveSharedPreferences.getLoginWay(),
                            saveSharedPreferences.getLoginBrowser(),
                            AuthManager.getInstance().getBrowserLogoutUrl(credential.getUniqueKey()));
                    // A failed deregistration becomes JsonNull, so it cannot abort the logout.
                    // blockingFirst waits for the call to finish.
                    new PNSettingApi(credential).deletePnRegistration(FirebaseMessagingServiceImp.getFCMToken())
                            .onErrorReturnItem(JsonNull.INSTANCE)
                            .blockingFirst();
                } else {
                    logoutInfo = LogoutInfo.EmptyInfo;
                }

                // stop central events
                CentralEventsPoster.instance().stopAndReset();
                HistoryContacts.clear();
                DocDownloadingQueue.instance().onUserLogout();

                SeismicApp.instance().setRemember(false);
                PushManager.clearLastBoundTokenFromLocal();
                UserActionLogger.instance().onUserAction("settings", "logout_selected", null);
                AuthManager.getInstance().clearAuthInfo();
                // clean in memory resource
                Login.LogFlow("Logout success.");

                GatewayContext.clearCacheMap();

                UserPrefs.clear();
                UserInfoPrefs.instance().clearAll();
                saveSharedPreferences.clear();
                DefaultFileEncryptor.resetEncryptor();
                UploadingTasks.sharedInstance(AppContext.instance()).clearAllTasks();
                SeismicApp.instance().updateUserContext(null);
                RepoAuthState repoAuthState = new RepoAuthState();
                // Waits until every stored auth record has been deleted, so observers of
                // logoutEvent only hear about the logout after storage is empty.
                repoAuthState.deleteAllAuthRecords().blockingAwait();
                logoutEvent.postValue(true);
                emitter.onSuccess(logoutInfo);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Login.LogFlow("Logout failed, the exception is " + throwable.toString());
            }
        });
    }

    /**
     * True once a non-empty user id is stored in UserInfoPrefs. logoutUser clears those prefs, so
     * this becomes false after a completed logout.
     */
    public static boolean hasLoggedIn(){
        return !TextUtils.isEmpty(UserInfoPrefs.instance().getUserId());
    }

    /**
     * Synchronized with resetAutoLogin. The first call creates a fresh subject and starts a run.
     * Later calls during that run receive the same subject's first element: a Maybe that emits the
     * LoginInitFlow once the credential is loaded, or completes empty if the run ended without
     * one.
     */
    public static synchronized Maybe<LoginInitFlow> startAutoLogin(){
        if(!autoLoginStarted) {
            behaviorSubject = BehaviorSubject.create();
            autoLoginStarted = true;
            startLoginInitFlowInternal();
        }
        return behaviorSubject.firstElement();
    }

    /**
     * Loads the active credential on the io scheduler, wraps it in a LoginInitFlow, publishes that
     * flow to the subject and starts it with 15 * 1000 = 15000. If no credential exists or loading
     * fails, the subject completes, so waiting callers get an empty Maybe, and the started flag is
     * cleared so the next startAutoLogin tries again.
     */
    private static void startLoginInitFlowInternal() {
        // Captured so that completion reaches this run's subject even after resetAutoLogin has set
        // the field to null.
        final BehaviorSubject<LoginInitFlow> subject = behaviorSubject;
        VarContainer<UserCredential> credentialVarContainer = new VarContainer<>();
        getActiveUserCredential()
                .map(new Function<UserCredential, UserCredential>() {
                    @Override
                    public UserCredential apply(UserCredential userCredential) throws Exception {
                        credentialVarContainer.set(userCredential);
                        SMLog.i("LOGIN_FLOW","startAutoLogin credential[%s]",userCredential.toString());
                        return userCredential;
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Function<UserCredential, LoginInitFlow>() {
                    @Override
                    public LoginInitFlow apply(UserCredential activeCredential) throws Exception {
                        return new LoginInitFlow(activeCredential);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        SMLog.e("LOGIN_FLOW",throwable,"startAutoLogin init credential failed.");
                    }
                })
                .subscribe(new MaybeObserver<LoginInitFlow>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(LoginInitFlow flow) {
                        behaviorSubject.onNext(flow);
                        flow.start(15 * 1000);

                    }

                    @Override
                    public void onError(Throwable e) {
                        subject.onComplete();
                        resetAutoLogin();
                    }

                    @Override
                    public void onComplete() {
                        subject.onComplete();
                        resetAutoLogin();
                    }
                });
    }

    /**
     * Clears the started flag and drops the subject, so the next startAutoLogin builds a new
     * subject and a new flow.
     */
    public synchronized static void resetAutoLogin() {
        autoLoginStarted = false;
        behaviorSubject = null;
    }



    /**
     * Emits the active credential from AuthManager if one exists and completes empty otherwise.
     * The lookup happens at subscription time, on the subscribing thread.
     */
    public static Maybe<UserCredential> getActiveUserCredential() {
        return Maybe.create(new MaybeOnSubscribe<UserCredential>() {
            @Override
            public void subscribe(MaybeEmitter<UserCredential> emitter) throws Exception {
                UserCredential authDataBase = AuthManager.getInstance().getActiveAuthData();
                if (authDataBase != null) {
                    emitter.onSuccess(authDataBase);
                } else {
                    emitter.onComplete();
                }
            }
        });
    }
}
