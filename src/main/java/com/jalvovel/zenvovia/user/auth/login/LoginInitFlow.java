/*
 * Runs the setup that follows sign-in for one credential and reports the outcome through LiveData.
 * start resolves the tenant's service address and fetches feature flags, then merges five loads:
 * client user settings followed by profile versions, profile summary, user workspace, server
 * toggles, and feature toggle settings. Side-effect steps fill the shared userContext as results
 * arrive. When every merged source completes, onLoggedIn wires the user into app-wide managers and
 * COMPLETE is posted. The first error or a timeout stores the Throwable and posts ERROR, after
 * which observers read getError or the find methods.
 */
package com.jalvovel.zenvovia.user.auth.login;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.onboarding.OnboardingManager;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.whatsnew.WhatNewPrefs;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.business.centralevents.CentralEventsPoster;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.NamedDB;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.article.ResourceType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityHomePageInfo;
import com.jalvovel.zenvovia.repository.contentdiscovery.RepoContentDiscovery;
import com.jalvovel.zenvovia.repository.contentprofile.RepoContentProfile;
import com.jalvovel.zenvovia.repository.microservice.sds.EntityServiceAddress;
import com.jalvovel.zenvovia.repository.microservice.sds.MicroServiceConfig;
import com.jalvovel.zenvovia.repository.microservice.sds.RepoSds;
import com.jalvovel.zenvovia.repository.system.RepoSystemSetting;
import com.jalvovel.zenvovia.repository.userinfo.RepoUserService;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.EntityClientUserSetting;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.SeismicUserType;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientUserInfo;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;
import com.jalvovel.zenvovia.user.auth.login.fms.FeatureManagerException;
import com.jalvovel.zenvovia.user.auth.login.initflow.ActionRunAfterGetUserSetting;
import com.jalvovel.docshow.article.ArticleCacheProvider;
import com.jalvovel.offline.DocOfflineManager;
import com.jalvovel.offline.DocUploadManager;
import com.jalvovel.offline.page.PageOfflineManger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

//
// log in init flow
//                                [start]
//                                  ↓
//                             fetch features
//                                  ↓
//                           load user mix data
//                     ** user setting
//                     ** profile versions
//                     ** profile summary
//                     ** ws
//                                  ↓
//                               [complete]
//
public final class LoginInitFlow {

  /** normal wait time limited - 1 min */
  public static final long TIMEOUT_NORMAL = 60 * 1000;

  /** fast wait time limited - 15s */
  public static final long TIMEOUT_FAST = 15 * 1000;

  private final String LOG_TAG = "LoginInitFlow";

  /** error */
  private Throwable error;

  /** is completed */
  private boolean isCompleted;

  /** State */
  private MutableLiveData<CommonFlowState> mFlowState = new MutableLiveData<>();

  /** In run credential */
  private final UserCredential credential;

  /** user context */
  private final UserContext userContext = new UserContext();

  /** unique id of this flow */
  private final String uuid;

  /**
   * Set by start and used only to log how long the flow took to complete.
   */
  private long startTime;

  public LoginInitFlow(UserCredential credential) {
    this.credential = credential;
    // getUniqueId returns this random UUID, which is distinct per instance.
    uuid = UUID.randomUUID().toString();
    userContext.setCredential(credential);
  }

  /**
   * Returns null when the failure has another cause; findException describes the matching rules.
   */
  public FeatureManagerException findFeatureManagerException() {
    return findException(FeatureManagerException.class);
  }

  public LoginAbortException findLoginAbortException() {
    return findException(LoginAbortException.class);
  }

  public UserCredential getCredential() {
    return credential;
  }

  public Throwable getError() {
    return error;
  }

  public MutableLiveData<CommonFlowState> getFlowState() {
    return mFlowState;
  }

  public String getUniqueId() {
    return uuid;
  }

  /**
   * Null while userContext holds no user info.
   */
  public String getUserName() {
    EntityClientUserInfo userInfo = userContext.getUserInfo();
    if (userInfo != null) {
      return userInfo.getUserName();
    }
    return null;
  }

  public boolean isCompleted() {
    return isCompleted;
  }

  /**
   * Used as a filter: a false flag is logged and dropped, so the steps that depend on it never
   * run.
   */
  private boolean checkZenvoViaEnable(Boolean zenvoViaEnable) throws Exception {
    if (!zenvoViaEnable) {
      SMLog.i(LOG_TAG, "syncProfileVersions: zenvoViaEnable: false");
    }

    return zenvoViaEnable;
  }

  /**
   * Emits the feature flag only when it is true. When it is false the stream stays empty, so
   * flatMap steps after it never run.
   */
  private Observable<Boolean> zenvoViaEnable(){
    return FeatureFlagManager.get().zenvoViaEnable()
        .filter(this::checkZenvoViaEnable);
  }

  /**
   * Stores the home-page info only while the key is still registered. preloadNewHomePageInfo
   * registers that key with a null value first.
   */
  private void putNewHomePageInfo(EntityHomePageInfo entityHomePageInfo) throws Exception {
    if (userContext.hasCacheItem("KEY_PRELOAD_NEW_HOME_EDIT_INFO")) {
      userContext.putCacheItem("KEY_PRELOAD_NEW_HOME_EDIT_INFO",
                               entityHomePageInfo);
    }
  }

  private void handleUserSetting(
      RepoSystemSetting repoSystemSetting, EntityClientUserSetting clientUserSetting)
      throws Exception {
    // A null setting skips both the post-setting action and the what's-new update.
    if (clientUserSetting == null) {
      return;
    }

    // runAfterGetUserSetting may throw LoginAbortException. Thrown inside doAfterNext, it reaches
    // onError unwrapped, so findLoginAbortException matches it directly. If it throws,
    // initWhatsNew does not run.
    runAfterGetUserSetting(repoSystemSetting, clientUserSetting);
    initWhatsNew(clientUserSetting);
  }

  private void handleUserSpace(List entityUserWorkspaceGroups)
    throws Exception {
    userContext.saveUserSpace(entityUserWorkspaceGroups);
    // The event is posted with a null payload only after the workspace is saved. Listeners on that
    // key therefore run after the user space is stored.
    LiveEventBus.get("ws/get_ws_user_space_id_ready").post(null);
  }

  /**
   * Updates the per-user what's-new preferences. The viewed-getting-started flag is read three
   * times and only reset to false at the end, so every check sees the value from before this
   * login.
   */
  private void initWhatsNew(EntityClientUserSetting clientUserSetting) {
    // initialize whatsnew list
    String userId = credential.getUserId();
    ArrayList<Pair<String, Boolean>> oldFeatures =
        WhatNewPrefs.instance(userId).getWhatsNewFlags();

    ArrayList<String> oldLocalFeature = WhatNewPrefs.instance(userId).getLocalFeature();
    Pair<Boolean, ArrayList<String>> newLocalFeatures =
        WhatNewPrefs.instance(userId).getLocalFeature(oldLocalFeature);

    // When new local features are found, they are stored. If getting-started was already viewed,
    // the old local features are marked as seen and the has-local-feature flag is cleared.
    if (newLocalFeatures.first) {
      WhatNewPrefs.instance(userId).setLocalFeatureNew(newLocalFeatures.second);
      if (WhatNewPrefs.getViewedGettingStart(SeismicApp.instance().getApplicationContext())) {
        WhatNewPrefs.instance(userId).updateLocalFeatureAll(oldLocalFeature);
        WhatNewPrefs.instance(userId).updateHasLocalFeature(false);
      }
    }

    if (WhatNewPrefs.instance(userId).hasNewFeatures()) {
      // Enum valueOf throws IllegalArgumentException when the server's user type matches no
      // constant. Inside the user-setting doAfterNext, that fails the whole flow.
      Pair<ArrayList<Pair<String, Boolean>>, ArrayList<Integer>> newFeatures =
          WhatNewPrefs.instance(userId).getWhatNewResources(oldFeatures, SeismicUserType.valueOf(clientUserSetting.getUserInfo().getUserType()));
      WhatNewPrefs.instance(userId).setWhatsNew(newFeatures.second);
      WhatNewPrefs.instance(userId).updateFeatureFlags(newFeatures.first);
      if (WhatNewPrefs.getViewedGettingStart(SeismicApp.instance().getApplicationContext())) {
        WhatNewPrefs.instance(userId).setWhatsNewFlagsFalse();
      }
    }

    if (WhatNewPrefs.getViewedGettingStart(SeismicApp.instance().getApplicationContext())) {
      WhatNewPrefs.setViewedGettingStart(SeismicApp.instance().getApplicationContext(), false);
    }

    OnboardingManager.saveCurrentOnboardingShownInfo();
  }

  private void runAfterGetUserSetting(
          RepoSystemSetting repoSystemSetting, EntityClientUserSetting clientUserSetting)
          throws LoginAbortException {
    ActionRunAfterGetUserSetting action =
            new ActionRunAfterGetUserSetting(
                    AppContext.instance(), repoSystemSetting, clientUserSetting);
    action.runAction(userContext);
  }

  /**
   * Once features are fetched, the address is passed on unchanged so the next flatMap receives it.
   * On a fetch error, the function passed to onErrorResumeNext throws FeatureManagerException.
   * RxJava then delivers a CompositeException holding both the original error and the
   * FeatureManagerException, which is why findException searches composites.
   */
  private ObservableSource<EntityServiceAddress> fetchFeatures(EntityServiceAddress entityServiceAddress) throws Exception {
    FeatureFlagManager.get().updateUserCredential(credential);
    return FeatureFlagManager.get()
            .fetchAllFeatures()
            .onErrorResumeNext((Throwable e) -> {
              SMLog.e("LOGIN_FLOW", "FMS Service error", e);
              throw new FeatureManagerException("Feature Manager Service Error.", e);
            })
            .map(features -> entityServiceAddress);
  }

  /**
   * The error step of fetchFeatures: a feature service failure is logged and rethrown wrapped.
   */
  static Object rethrowInitFlowError(Throwable e) throws FeatureManagerException {
    // Never returns normally: each call logs and throws. The Object return type only lets it stand
    // where a value is expected.
    SMLog.e("LOGIN_FLOW", "FMS Service error", e);
    throw new FeatureManagerException("Feature Manager Service Error.", e);
  }

  /**
   * The success step of fetchFeatures: the features are fetched, the address goes on unchanged.
   */
  static <T> void keepServiceAddress(EntityServiceAddress address, List<T> features) {
    SMLog.d("LOGIN_FLOW", "%d features for %s", features.size(), address);
  }

  private ObservableSource loadUserData(EntityServiceAddress entityServiceAddress) throws Exception {
    // This starts a separate request whose result is not part of the merge. It neither delays nor
    // fails completion.
    preloadNewHomePageInfo();
    ArrayList<ObservableSource> flows = new ArrayList();

    // In the user-setting source, handleUserSetting runs after each setting has been passed
    // downstream, and concatMap loads profile versions using that setting. The summary source runs
    // only when the flag filter lets true through.
    RepoUserService userService = new RepoUserService(credential);
    RepoContentProfile repoContentProfile = new RepoContentProfile(credential);
    RepoSystemSetting repoSystemSetting = new RepoSystemSetting(credential);
    RepoWorkSpace2 repoWorkSpace2 = new RepoWorkSpace2(credential);
    // These repositories are shared by the merged sources below. repoSystemSetting serves both the
    // user-setting action and the feature toggle settings load.
    RepoContentDiscovery contentDiscovery = new RepoContentDiscovery(credential);

    // user clients setting
    flows.add(
        userService.getClientUserSettingFromServer(credential.getTenant())
            .subscribeOn(Schedulers.io())
            .doAfterNext(
                        setting -> handleUserSetting(repoSystemSetting, setting))
            .concatMap(e -> fetchProfileVersions(repoContentProfile, e))
            );

    // summary
    flows.add(
            zenvoViaEnable()
        .flatMap(zenvoViaEnable -> fetchProfileSummary(contentDiscovery, zenvoViaEnable))
        .subscribeOn(Schedulers.io())
        .doAfterNext(list -> syncEntityProfiles2((ArrayList) list)));

    // user space
    flows.add(
            repoWorkSpace2.getUserSpace(credential.getTenant())
        .subscribeOn(Schedulers.io())
        .doAfterNext(
                            list -> handleUserSpace(list))
                    );

    // load server feature toggles
    flows.add(FeatureFlagManager.get().fetchAllServerToggles(true));

    flows.add(repoSystemSetting.featureToggleSettings(FeatureFlagManager.toggles));

   // mergeArray subscribes to all five sources together. It completes only after every source
   // completes, and it fails on the first error without waiting for the rest.
   return Observable.mergeArray(flows.toArray(new ObservableSource[]{}));
  }

  /**
   * onLoggedIn runs before isCompleted is set and COMPLETE is posted. Observers reacting to
   * COMPLETE therefore find the app-wide user state already in place.
   */
  private void flowComplete() {
    SMLog.d("LoginFlow", "flowComplete timeCost = " + (System.currentTimeMillis() - startTime));
    onLoggedIn(userContext);
    isCompleted = true;
    mFlowState.postValue(CommonFlowState.COMPLETE);
  }

  private void flowEndWithError(Throwable throwable) {
    // getError and findException read this value, and it is set before ERROR is posted.
    error = throwable;
    mFlowState.postValue(CommonFlowState.ERROR);
  }

  /**
   * Matches exact classes only, so subclasses are not found. It checks the stored error first,
   * then the direct members of a CompositeException, and returns null if nothing matches. error
   * must already be set, meaning ERROR has been posted.
   */
  private <T extends Throwable> T findException(Class<T> errorType) {
    if (this.error.getClass().equals(errorType)) {
      return errorType.cast(this.error);
    }
    // aggregate exception
    if (this.error instanceof CompositeException) {
      for (Throwable e : ((CompositeException) error).getExceptions()) {
        if (e.getClass().equals(errorType)) {
          return errorType.cast(e);
        }
      }
      return null;
    } else {
      return null;
    }
  }

  private ObservableSource fetchProfileVersions(
      RepoContentProfile repoContentProfile,
      EntityClientUserSetting entityClientUserSetting)
      throws Exception {
    // When the flag is false, profile versions are neither fetched nor synced. The inner flatMap
    // ignores the flag value.
    return zenvoViaEnable()
        .flatMap(e -> repoContentProfile.profileVersions(true))
        .doAfterNext(list -> syncProfileVersions2(entityClientUserSetting, list));
  }

  private void syncProfileVersions2(
      EntityClientUserSetting entityClientUserSetting, ArrayList list)
      throws Exception {
      // An empty list is only logged. It is still passed to syncProfileVersions together with the
      // user's default content profile id.
      if (list.size() == 0) {
          SMLog.i(LOG_TAG, "syncProfileVersions: empty");
      }
    userContext
        .getZenvoVia()
        .syncProfileVersions(
            list,
            entityClientUserSetting.getUserInfo().getDefaultContentProfileId());
  }

  /**
   * The flag argument is unused because the upstream filter only lets true through. The current
   * service availability is passed along with the tenant.
   */
  private ObservableSource fetchProfileSummary(RepoContentDiscovery discovery,  Boolean zenvoViaEnable) throws Exception {
    return discovery.getProfileSummary(
        credential.getTenant(), SeismicServiceMonitor.isServiceAvailable());
  }

  private void syncEntityProfiles2(ArrayList list) throws Exception {
    userContext.getZenvoVia().syncEntityProfiles(list);
  }

  private void onLoggedIn(UserContext userContext) {

    UserInfoPrefs.instance().saveActiveAccount(this.credential.getTenant());

    // Switches the named database to the user id from userContext before the persisted download
    // tasks are loaded.
    NamedDB.switchForUser(userContext.getUserInfo().getUserId());

    DownloadOperation.initDownloadCache();

    // loading persisted download tasks.
    DocOfflineManager.instance().loadPersistedTasks(userContext);

    // resume waiting event post.
    CentralEventsPoster.instance().resumeWaitingEventsPost();

    // App
    SeismicApp.instance().updateUserContext(userContext);

    // reset doc upload manager
    DocUploadManager.call().reset(userContext.getCredential());

    // preload article async
    final String currentBundleVersion = new SaveSharedPreferences(AppContext.instance()).getFullBundleEntryJsFileVersion();
    // The bundle version and article address are read on the calling thread. The page work below
    // runs later as an IO-bound background task.
    final String articleServiceAddress = com.jalvovel.zenvovia.repository.microservice.sds.MicroServiceConfig.call().getServiceAddress("article");
    ArticleCacheProvider.get(credential, articleServiceAddress).preloadResourceAsync();
    AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, () -> {
      PageOfflineManger.get(ResourceType.Page, userContext.getCredential()).cleanUnusedVersions();
      PageOfflineManger.get(ResourceType.CuratedForYou, userContext.getCredential()).cleanUnusedVersions();
      LocalFileStore.sharedInstance().deleteAllDocShowTmpFiles();
      // Unused versions and temp files are cleaned in every case. Pages are preloaded only when
      // write-storage permission is granted.
      if (PermissionUtils.isWriteStoragePermissionGranted()) {
        PageOfflineManger.get(ResourceType.Page, userContext.getCredential()).preloadResource(currentBundleVersion);
        PageOfflineManger.get(ResourceType.CuratedForYou, userContext.getCredential()).preloadResource(currentBundleVersion);
      }
    });
  }

  private void preloadNewHomePageInfo() {
    // A failed home-page request is ignored by the empty error handler, so it never fails login.
    // Its result may arrive after the flow has completed.
    userContext.putCacheItem("KEY_PRELOAD_NEW_HOME_EDIT_INFO", null);

    RepoContentDiscovery contentDiscovery = new RepoContentDiscovery(credential);
    contentDiscovery.getHomePageInfo(true)
        .subscribeOn(Schedulers.io())
        .subscribe(
            entityHomePageInfo -> putNewHomePageInfo(entityHomePageInfo),
            throwable -> {
            });
  }

  /**
   * timeout applies per emission: the flow fails if the next item or completion does not arrive
   * within timeout ms of subscribing or of the previous item. With TIMEOUT_FAST, 15000 ms with no
   * result yields a TimeoutException, which is posted as ERROR. subscribeOn starts the chain on an
   * io thread. The subscription is not kept, and the method returns this so getFlowState can be
   * chained.
   */
  public LoginInitFlow start(long timeout) {
    startTime = System.currentTimeMillis();

    RepoSds repoSds = new RepoSds();
    repoSds
        .tenantService(credential.getTenant())
        .subscribeOn(Schedulers.io())
        .flatMap(address -> fetchFeatures(address))
        .flatMap(address -> loadUserData(address))
        .timeout(timeout, TimeUnit.MILLISECONDS)
        .subscribe(
            new Observer<Object>() {

              @Override
              public void onSubscribe(Disposable d) {}

              @Override
              public void onNext(Object o) {}

              @Override
              public void onError(Throwable e) {
                flowEndWithError(e);
              }

              @Override
              public void onComplete() {
                flowComplete();
              }
            });
    return this;
  }
}
