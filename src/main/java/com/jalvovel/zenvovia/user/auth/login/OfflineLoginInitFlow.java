/*
 * Runs a login from cached data only. It resolves the tenant's offline service address, fetches
 * feature flags (a fetch failure becomes FeatureManagerException), then loads cached user info,
 * workspace info, profile summaries and system settings in parallel on io threads, writing each
 * result into a fresh UserContext. On completion it does post-login setup and posts COMPLETE; on
 * error it stores the throwable and posts ERROR. Callers observe getFlowState() and, after ERROR,
 * read getError() or findFeatureManagerException().
 */
package com.jalvovel.zenvovia.user.auth.login;

import androidx.lifecycle.MutableLiveData;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.business.centralevents.CentralEventsPoster;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.repository.ApplicationSetting;
import com.jalvovel.zenvovia.repository.NamedDB;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityProfile;
import com.jalvovel.zenvovia.repository.contentdiscovery.RepoContentDiscovery;
import com.jalvovel.zenvovia.repository.contentprofile.RepoContentProfile;
import com.jalvovel.zenvovia.repository.microservice.sds.EntityServiceAddress;
import com.jalvovel.zenvovia.repository.microservice.sds.RepoSds;
import com.jalvovel.zenvovia.repository.shareprefs.UserPrefs;
import com.jalvovel.zenvovia.repository.system.RepoSystemSetting;
import com.jalvovel.zenvovia.repository.system.entity.EntityAccountSetting;
import com.jalvovel.zenvovia.repository.system.entity.EntityApplicationSetting;
import com.jalvovel.zenvovia.repository.userinfo.RepoUserService;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientUserInfo;
import com.jalvovel.zenvovia.repository.workspace.EntityWorkspaceInfo;
import com.jalvovel.zenvovia.repository.workspace.RepoWorkspace;
import com.jalvovel.zenvovia.user.auth.login.fms.FeatureManagerException;
import com.jalvovel.zenvovia.user.auth.login.initflow.ActionRunAfterReadCachedUserInfo;
import com.jalvovel.offline.DocUploadManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class OfflineLoginInitFlow {

    private final String LOG_TAG = "OfflineLoginInit";
    /**
     * Created with the credential in the constructor, filled by the doAfterNext callbacks on io
     * threads, and handed to SeismicApp once login completes.
     */
    final UserContext userContext;

    private final UserCredential credential;
    /**
     * Random per instance, so each flow run has its own id.
     */
    private final String uuid;

    /**
     * Set by start() and used only to log how long the flow took.
     */
    private long startTime;
    private boolean isCompleted;
    /**
     * Null until the stream reports an error; findException dereferences it, so it must be set
     * before that is called.
     */
    private Throwable error;
    /**
     * Terminal callbacks can run on background threads, so state changes use postValue, which
     * delivers on the main thread.
     */
    private MutableLiveData<CommonFlowState> mFlowState = new MutableLiveData<>();

    /**
     * Only prepares state; nothing is loaded until start() is called.
     */
    public OfflineLoginInitFlow(UserCredential credential) {
        this.userContext = new UserContext();
        this.credential = credential;
        uuid = UUID.randomUUID().toString();

        userContext.setCredential(credential);
    }

    public Throwable getError() {
        return error;
    }

    public String getUniqueId() {
        return uuid;
    }

    public MutableLiveData<CommonFlowState> getFlowState() {
        return mFlowState;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    /**
     * Chains three stages: each address from tenantOfflineService triggers the feature-flag fetch,
     * and each address that passes that stage triggers the cached-data load. Emitted values are
     * ignored; only termination matters, ending in either flowComplete or flowEndWithError.
     */
    public void start() {
        startTime = System.currentTimeMillis();

        RepoSds repoSds = new RepoSds();

        repoSds.tenantOfflineService(credential.getTenant())
                .flatMap(this::loadFeatureFlags)
                .flatMap(this::loadCachedUserData)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        flowEndWithError(e);
                    }

                    @Override
                    public void onComplete() {
                        flowComplete();
                    }
                });
    }

    /**
     * Returns null when neither the error nor a direct child of a CompositeException has exactly
     * this class.
     */
    public FeatureManagerException findFeatureManagerException() {
        return findException(FeatureManagerException.class);
    }

    /**
     * Never returns normally: it logs and always throws, so the stream resumed by
     * onErrorResumeNext fails with a FeatureManagerException whose cause is the original error.
     */
    static ObservableSource onFmsCacheError(Throwable throwable) throws Exception {
        SMLog.e("LOGIN_FLOW", "FMS cache error", throwable);

        throw new FeatureManagerException("Feature Manager Cache Error.", throwable);
    }

    /**
     * The credential is pushed into FeatureFlagManager before fetching, so the fetch runs for this
     * user. The fetched entities are replaced by serviceInfo, so the next stage receives the
     * address.
     */
    private ObservableSource<EntityServiceAddress> loadFeatureFlags(EntityServiceAddress serviceInfo) throws Exception {

        FeatureFlagManager.get().updateUserCredential(credential);

        // We'll ignore the entities; only the service address is passed on.
        return FeatureFlagManager.get().fetchAllFeatures()
                .onErrorResumeNext(FmsCacheErrorRethrower.INSTANCE)
                .map(entityFeatureFlags -> serviceInfo);
    }

    /**
     * mergeArray subscribes to all four sources at once, and subscribeOn(io) lets them run
     * concurrently. The merged stream completes only after all four complete, and the first error
     * ends it. The repositories share this user's credential.
     */
    private ObservableSource loadCachedUserData(EntityServiceAddress serviceInfo) throws Exception {
        RepoUserService userInfoRepo = new RepoUserService(credential);
        RepoWorkspace repoWorkspace = new RepoWorkspace(credential);
        RepoContentProfile repoContentProfile = new RepoContentProfile(credential);
        RepoSystemSetting repoSystem = new RepoSystemSetting(credential);
        RepoContentDiscovery repoContentDiscovery = new RepoContentDiscovery(credential);

        return Observable.mergeArray(
                userInfoRepo.getCachedUserInfo()
                        .subscribeOn(Schedulers.io())
                        .doAfterNext(new Consumer<EntityClientUserInfo>() {
                            @Override
                            public void accept(EntityClientUserInfo entityClientUserInfo) throws Exception {
                                // We have got user info. Others will be loaded depending on this.
                                new ActionRunAfterReadCachedUserInfo(AppContext.instance(), entityClientUserInfo).runAction(userContext);
                            }
                        })
                        .concatMap(entity -> syncCachedProfileVersions(repoContentProfile, entity)),

                repoWorkspace.getCachedWSInfo()
                        .subscribeOn(Schedulers.io())
                        .doAfterNext(new Consumer<EntityWorkspaceInfo>() {
                            @Override
                            public void accept(EntityWorkspaceInfo entityWorkspaceInfo) throws Exception {
                                userContext.setWorkSpaceInfo(entityWorkspaceInfo);
                            }
                        }),

                repoContentDiscovery.getProfileSummary(credential.getTenant(), false)
                        .subscribeOn(Schedulers.io())
                        .doAfterNext(new Consumer<ArrayList<EntityProfile>>() {
                            @Override
                            public void accept(ArrayList<EntityProfile> entityProfiles) throws Exception {

                                // An empty list is only logged; it is still passed to
                                // syncEntityProfiles.
                                if (entityProfiles.size() == 0) {
                                    SMLog.i(LOG_TAG, "syncEntityProfiles: empty");
                                }

                                userContext.getZenvoVia().syncEntityProfiles(entityProfiles);
                            }
                        }),

                repoSystem.getSystemOptions(false)
                        .subscribeOn(Schedulers.io())
                        .doAfterNext(new Consumer<EntityApplicationSetting>() {
                            @Override
                            public void accept(final EntityApplicationSetting setting) throws Exception {
                                // also load account setting.
                                repoSystem.accountSettings(false)
                                        .blockingSubscribe(new Consumer<Map<String, EntityAccountSetting>>() {
                                            @Override
                                            public void accept(Map<String, EntityAccountSetting> map) throws Exception {
                                                // A missing key gives false, and
                                                // Boolean.parseBoolean returns true only for "true"
                                                // ignoring case, so "yes" or "1" also give false.
                                                EntityAccountSetting hideOwnerLabel = map.get("HideOwnerInNewsCenterUI");
                                                setting.setHideOwnerInNewsCenterUI(hideOwnerLabel != null
                                                        ? Boolean.parseBoolean(hideOwnerLabel.getValue()) : false);

                                                EntityAccountSetting hideDomainLabel = map.get("HideDomainInNewsCenterUI");
                                                setting.setHideDomainInNewsCenterUI(hideDomainLabel != null
                                                        ? Boolean.parseBoolean(hideDomainLabel.getValue()) : false);
                                            }
                                        });

                                userContext.setApplicationSetting(setting);
                            }
                        })
        );
    }

    /**
     * onLoggedIn runs before isCompleted is set and COMPLETE is posted, so observers of COMPLETE
     * see the post-login setup already done.
     */
    private void flowComplete() {
        SMLog.d("LoginFlow", "flowComplete timeCost = " + (System.currentTimeMillis() - startTime));

        onLoggedIn(userContext);

        isCompleted = true;
        mFlowState.postValue(CommonFlowState.COMPLETE);
    }

    private void flowEndWithError(Throwable error) {
        this.error = error;
        mFlowState.postValue(CommonFlowState.ERROR);
    }

    /**
     * Matches the exact class, not subclasses, and looks only at the error itself and at the
     * direct children of a CompositeException. For example, a CompositeException of an IOException
     * and a FeatureManagerException yields the second when asked for FeatureManagerException.
     */
    private <T extends Throwable> T findException(Class<T> type) {
        if (error.getClass().equals(type)) {
            return type.cast(error);
        }

        if (error instanceof CompositeException) {
            CompositeException composite = (CompositeException) error;
            List<Throwable> throwables = composite.getExceptions();
            for (Throwable e : throwables) {
                if (e.getClass().equals(type)) {
                    return type.cast(e);
                }
            }
        }

        return null;
    }

    /**
     * Reads cached profile versions; after each list is passed downstream it is synced with this
     * user's default content profile id.
     */
    private ObservableSource syncCachedProfileVersions(RepoContentProfile repoContentProfile, EntityClientUserInfo entity) throws Exception {
        return repoContentProfile.getProfileVersionsFromCache()
                .doAfterNext(profileVersions -> syncProfileVersionList(entity, profileVersions));
    }

    private void syncProfileVersionList(EntityClientUserInfo entity, ArrayList profileVersions) throws Exception {
        // As with entity profiles, an empty list is logged and still synced.
        if (profileVersions.size() == 0) {
            SMLog.i(LOG_TAG, "syncProfileVersions: empty");
        }
        userContext.getZenvoVia().syncProfileVersions(profileVersions, entity.getDefaultContentProfileId());
    }

    /**
     * Applies the loaded login globally: local storage paths, news-center visibility, the active
     * account, the per-user database, download cache, pending central events, the app's user
     * context, offline mode and the upload manager.
     */
    private void onLoggedIn(UserContext userContext) {
        LocalFileStore.sharedInstance().initLocalDocPath();

        final boolean initialShowNewsCenter = UserPrefs.instance(credential.getUserId()).getKeyEnableNewsCenter();
        userContext.getNewsCenter().setNewsCenterShow(initialShowNewsCenter);

        // Set user account as active When user login success
        UserInfoPrefs.instance().saveActiveAccount(credential.getTenant());
        // switch to the user's local db
        NamedDB.switchForUser(userContext.getUserInfo().getUserId());

        DownloadOperation.initDownloadCache();

        CentralEventsPoster.instance().resumeWaitingEventsPost();

        // The app receives the context only after the per-user database switch above.
        SeismicApp.instance().updateUserContext(userContext);
        // Marks the app as running in offline mode, matching this cache-only login.
        ApplicationSetting.instance().setIsOfflineMode(true);

        // The upload manager is reset with the same credential held by the context.
        DocUploadManager.call().reset(userContext.getCredential());
    }

}
