/*
 * Answers on/off questions for the signed-in user as Observables of Boolean, drawn from three
 * sources: tenant features through RepoFeatureManager, and mobile and server toggles through
 * RepoSystemSetting. updateUserCredential must run first; it replaces the credential and both
 * repositories together under the instance lock, and setting it to null makes each feature, toggle
 * and API check answer with its fallback. The feature and toggle helpers turn service errors into
 * that fallback. The two fetch methods instead deliver an IllegalStateException error to their
 * subscriber when no credential is set.
 */
package com.zenvovia.common.featureflag;

import com.jalvovel.zenvovia.repository.AppPrefs;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.featuremanager.RepoFeatureManager;
import com.jalvovel.zenvovia.repository.featuremanager.entity.EntityFeature;
import com.jalvovel.zenvovia.repository.mobilebackend.MBAvailableAPIKey;
import com.jalvovel.zenvovia.repository.mobilebackend.MBRepository;
import com.jalvovel.zenvovia.repository.system.RepoSystemSetting;
import com.jalvovel.zenvovia.repository.system.entity.EntityToggle;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.List;

/**
 * Answers feature questions for the logged-in user: features come from the feature manager
 * service (cached per tenant), toggles from the mobile toggle settings that the login flow
 * fetches for {@link #toggles}, server toggles from the system settings for {@link #serverToggles}.
 */
public class FeatureFlagManager {

    /**
     * Used twice: as a mobile toggle key in toggles, and as the key that mobileAvailableAPI passes
     * to MBRepository with the caller's API key.
     */
    private static final String MOBILE_DC_NEW_SERVICE = "mobile-dc-enable-new-service";
    private static final String VERSION_CREATED = "mobile-enable-version-created";
    private static final String NEW_HOME_PAGE = "mobile-enable-new-home-page";
    private static final String NEW_HOME_PAGE_V2 = "mobile-enable-new-home-page-v2";
    private static final String CONTACT_PICKER = "mobile-enable-contact-picker";
    private static final String NC_DESCRIPTION = "mobile-enable-nc-description";
    private static final String DC_DESCRIPTION = "mobile-enable-dc-description";
    private static final String EC_NEW_LIVE_SHARE_API = "mobile-enable-ec-new-liveshare-api";
    private static final String POD_CASTING = "mobile-enable-podcasting";
    private static final String EMAIL_VALIDATION = "mobile-enable-email-validation";
    private static final String ARTICLE_DESCRIPTION_REVIEWS = "mobile-enable-article-description-reviews";
    private static final String SEARCH_IN_CONTENT_PICKER = "mobile-enable-search-in-content-picker";
    private static final String PRE_WEB_PACKAGE = "mobile-enable-pre-web-package";
    private static final String ZENVOVIA_NAVIGATION = "mobile-show-zenvovia-navigation";
    private static final String SECURE_WINDOW = "mobile-enable-secure-window";
    private static final String MICRO_APP = "mobile-enable-micro-app";
    private static final String HTML_WIDGET_GOOGLE_LOGIN = "mobile-enable-html-widget-google-login";
    private static final String PROFILE_LANDING_PAGE = "mobile-enable-profile-landing-page";

    /**
     * These four keys are read with getServerFeatureToggle rather than getFeatureToggle, and
     * together form serverToggles, the list that fetchAllServerToggles requests.
     */
    private static final String WORKSPACE_CUSTOM_PROPERTIES = "EnableWorkspaceCustomProperties";
    private static final String CONTENT_WATERMARK = "EnableContentWatermark";
    private static final String COMPLIANCE_WORKFLOW = "EnableComplianceWorkflow";
    private static final String WS_REQUEST_ACCESS = "EnableWorkspaceRequestAccess";

    /** Mobile toggles fetched at login (RepoSystemSetting.featureToggleSettings). */
    public static final List<String> toggles = Arrays.asList(MOBILE_DC_NEW_SERVICE, VERSION_CREATED,
            NEW_HOME_PAGE, NEW_HOME_PAGE_V2, CONTACT_PICKER, NC_DESCRIPTION, DC_DESCRIPTION,
            EC_NEW_LIVE_SHARE_API, POD_CASTING, EMAIL_VALIDATION, ARTICLE_DESCRIPTION_REVIEWS,
            SEARCH_IN_CONTENT_PICKER, PRE_WEB_PACKAGE, ZENVOVIA_NAVIGATION, SECURE_WINDOW, MICRO_APP,
            HTML_WIDGET_GOOGLE_LOGIN, PROFILE_LANDING_PAGE);

    /** Toggles of the system settings service. */
    public static final List<String> serverToggles = Arrays.asList(WORKSPACE_CUSTOM_PROPERTIES,
            CONTENT_WATERMARK, COMPLIANCE_WORKFLOW, WS_REQUEST_ACCESS);

    /**
     * Eagerly built single instance shared by all callers; it holds no credential until
     * updateUserCredential runs.
     */
    private static final FeatureFlagManager sInstance = new FeatureFlagManager();

    /**
     * These three fields are only assigned together in updateUserCredential, so either all are
     * null or both repositories were built from the stored credential.
     */
    private UserCredential credential;
    private RepoFeatureManager repoFeatureManager;
    private RepoSystemSetting repoSystemSetting;

    private FeatureFlagManager() {
    }

    public static FeatureFlagManager get() {
        return sInstance;
    }

    /** Before login there is no tenant; the tenant input is offered when central login is on. */
    public static boolean isShowTenantInputUI() {
        // Reads the stored preference directly, so it can answer before any credential is set,
        // unlike the instance queries.
        return AppPrefs.isCentralLoginEnabled();
    }

    /**
     * Passing null clears all three fields; each non-null credential gets newly built
     * RepoFeatureManager and RepoSystemSetting instances.
     */
    public synchronized void updateUserCredential(UserCredential credential) {
        this.credential = credential;
        this.repoFeatureManager = credential == null ? null : new RepoFeatureManager(credential);
        this.repoSystemSetting = credential == null ? null : new RepoSystemSetting(credential);
    }

    /**
     * Guard used by the fetch methods. It turns a missing credential into IllegalStateException;
     * inside Observable.defer that reaches the subscriber as an error signal instead of being
     * thrown at the call site.
     */
    private synchronized RepoFeatureManager features() {
        if (repoFeatureManager == null) {
            throw new IllegalStateException("No user credential.");
        }
        return repoFeatureManager;
    }

    /** Without a user, a failure or a feature the tenant lacks, the feature reads as off. */
    private Observable<Boolean> feature(Function<RepoFeatureManager, Observable<Boolean>> source) {
        // Deferred, so the repository is looked up when a subscriber arrives, not when the
        // Observable is built. An Observable created before a credential is set but subscribed
        // afterwards still reaches the service.
        return Observable.defer(() -> {
            RepoFeatureManager repo = repoFeatureManager;
            return repo == null ? Observable.just(false) : source.apply(repo).onErrorReturnItem(false);
        });
    }

    /**
     * Unlike feature, the repository is read at call time, not on subscription. A null or empty
     * value maps to defaultValue. Any other string goes through Boolean.parseBoolean, so only
     * "true" in any letter case gives true; for example, "yes" gives false.
     */
    private Observable<Boolean> toggle(String key, boolean refresh, boolean defaultValue) {
        RepoSystemSetting setting = repoSystemSetting;
        if (setting == null) {
            return Observable.just(defaultValue);
        }
        return setting.getFeatureToggle(key, refresh)
                .map(value -> value == null || value.isEmpty() ? defaultValue : Boolean.parseBoolean(value))
                .onErrorReturnItem(defaultValue);
    }

    /**
     * Server toggles take no caller fallback: no credential or an error gives false, and any
     * string other than "true" in some letter case also parses to false.
     */
    private Observable<Boolean> serverToggle(String key, boolean refresh) {
        RepoSystemSetting setting = repoSystemSetting;
        if (setting == null) {
            return Observable.just(false);
        }
        return setting.getServerFeatureToggle(key, refresh)
                .map(Boolean::parseBoolean)
                .onErrorReturnItem(false);
    }

    /** Fetches the tenant's features from the service and caches them (cache on failure). */
    public Observable<List<EntityFeature>> fetchAllFeatures() {
        // The repository call runs at subscription. Its caching behaviour is the repository's own;
        // this method only adds the credential check.
        return Observable.defer(() -> features().tenantFeatures());
    }

    /**
     * features() is called only for its null check. Because repoSystemSetting is assigned
     * alongside repoFeatureManager, passing the check means the setting repository was set too.
     */
    public Observable<List<EntityToggle>> fetchAllServerToggles(boolean refresh) {
        return Observable.defer(() -> {
            features();
            return repoSystemSetting.fetchServerFeatureToggleSettings(serverToggles, refresh);
        });
    }

    public Observable<Boolean> collectionEnable() {
        return feature(RepoFeatureManager::collectionEnable);
    }

    public Observable<Boolean> zenvoViaEnable() {
        return feature(RepoFeatureManager::zenvoViaEnable);
    }

    public Observable<Boolean> documentCartEnable() {
        return feature(RepoFeatureManager::documentCart);
    }

    public Observable<Boolean> newsCenterEnable() {
        return feature(RepoFeatureManager::newsCenter);
    }

    public Observable<Boolean> homepageFacets() {
        return feature(RepoFeatureManager::homepageFacets);
    }

    public Observable<Boolean> homepageTopPerformers() {
        return feature(RepoFeatureManager::homepageTopPerformers);
    }

    public Observable<Boolean> distributionApprovalWorkflows() {
        return feature(RepoFeatureManager::distributionApprovalWorkflows);
    }

    /**
     * Reads the credential at call time and builds a new MBRepository on each call. Errors from
     * APIAvailable pass through unchanged, unlike in the feature and toggle helpers.
     */
    public Observable<Boolean> mobileAvailableAPI(MBAvailableAPIKey key) {
        UserCredential current = credential;
        if (current == null) {
            return Observable.just(false);
        }
        return new MBRepository(current).APIAvailable(MOBILE_DC_NEW_SERVICE, key);
    }

    /**
     * The mobile toggle queries differ only in their key, whether the caller can force a refresh,
     * and whether the caller supplies the fallback. Those without such parameters read without
     * refresh and fall back to false.
     */
    public Observable<Boolean> enableVersionCreated(boolean refresh) {
        return toggle(VERSION_CREATED, refresh, false);
    }

    /**
     * The caller's defaultValue is returned when there is no credential, on error and on an empty
     * value; for example, isNewHomePageEnabled(false, true) before any credential is set emits
     * true.
     */
    public Observable<Boolean> isNewHomePageEnabled(boolean refresh, boolean defaultValue) {
        return toggle(NEW_HOME_PAGE, refresh, defaultValue);
    }

    public Observable<Boolean> isNewHomePageV2Enable(boolean refresh) {
        return toggle(NEW_HOME_PAGE_V2, refresh, false);
    }

    public Observable<Boolean> isContactPickerEnable() {
        return toggle(CONTACT_PICKER, false, false);
    }

    public Observable<Boolean> enableNCDescription() {
        return toggle(NC_DESCRIPTION, false, false);
    }

    public Observable<Boolean> enableDCDescription() {
        return toggle(DC_DESCRIPTION, false, false);
    }

    public Observable<Boolean> enableECNewLiveShareAPI(boolean refresh) {
        return toggle(EC_NEW_LIVE_SHARE_API, refresh, false);
    }

    public Observable<Boolean> isPodCastingEnabled(boolean refresh, boolean defaultValue) {
        return toggle(POD_CASTING, refresh, defaultValue);
    }

    public Observable<Boolean> isEmailValidationEnable() {
        return toggle(EMAIL_VALIDATION, false, false);
    }

    public Observable<Boolean> ArticleDescriptionReviewsEnabled() {
        return toggle(ARTICLE_DESCRIPTION_REVIEWS, false, false);
    }

    public Observable<Boolean> isSearchInContentPickerEnable() {
        return toggle(SEARCH_IN_CONTENT_PICKER, false, false);
    }

    public Observable<Boolean> isEnablePreWebPackage(boolean refresh) {
        return toggle(PRE_WEB_PACKAGE, refresh, false);
    }

    public Observable<Boolean> isShowZenvoViaNavigation() {
        return toggle(ZENVOVIA_NAVIGATION, false, false);
    }

    public Observable<Boolean> isSecureWindowEnable(boolean refresh) {
        return toggle(SECURE_WINDOW, refresh, false);
    }

    public Observable<Boolean> isMicroAppEnable() {
        return toggle(MICRO_APP, false, false);
    }

    public Observable<Boolean> isHtmlWidgetGoogleLoginEnabled(boolean refresh) {
        return toggle(HTML_WIDGET_GOOGLE_LOGIN, refresh, false);
    }

    public Observable<Boolean> enableProfileLandingPage() {
        return toggle(PROFILE_LANDING_PAGE, false, false);
    }

    /**
     * The four server toggle queries always read without refresh; fetchAllServerToggles is the
     * only path here that passes a refresh flag for them.
     */
    public Observable<Boolean> enableWorkspaceCustomProperties() {
        return serverToggle(WORKSPACE_CUSTOM_PROPERTIES, false);
    }

    public Observable<Boolean> enableContentWatermark() {
        return serverToggle(CONTENT_WATERMARK, false);
    }

    public Observable<Boolean> enableComplianceWorkflow() {
        return serverToggle(COMPLIANCE_WORKFLOW, false);
    }

    public Observable<Boolean> enableWSRequestAccess() {
        return serverToggle(WS_REQUEST_ACCESS, false);
    }
}
