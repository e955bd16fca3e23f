/*
 * Reads, fetches and caches system settings for one user credential: application options, account
 * settings, search settings and feature toggles. Each public method returns an Observable; with
 * refresh or ignoreCache false most of them answer from SharedPreferences, and otherwise they call
 * SystemApi or FeatureToggleApi and write the response back before emitting it. Application
 * options and account settings go to the global SaveSharedPreferences store, while toggles, locale
 * and the search-people flag go to the per-user UserPrefs keyed by the credential's user id.
 * Checked failures while persisting toggles are rethrown unchanged through sneakyThrow so the
 * store methods can serve as map functions.
 */
package com.jalvovel.zenvovia.repository.system;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.shareprefs.UserPrefs;
import com.jalvovel.zenvovia.repository.system.entity.EntityAccountSetting;
import com.jalvovel.zenvovia.repository.system.entity.EntityApplicationSetting;
import com.jalvovel.zenvovia.repository.system.entity.EntityFeatureState;
import com.jalvovel.zenvovia.repository.system.entity.EntitySearchSetting;
import com.jalvovel.zenvovia.repository.system.entity.EntityToggle;
import com.jalvovel.zenvovia.repository.system.entity.EntityToggleV2;

import androidx.collection.ArrayMap;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class RepoSystemSetting {
    /**
     * Setting keys that accountSettings keeps from the server response and caches; entities with
     * any other key are dropped.
     */
    public static final String HIDE_OWNER_IN_NC = "HideOwnerInNewsCenterUI";
    public static final String HIDE_DOMAIN_IN_NC = "HideDomainInNewsCenterUI";
    public static final String DISABLE_COPY_ON_MOBILE = "DisableCopyOnMobile";

    /**
     * Shared by all methods: its tenant selects the server data and its user id selects the
     * per-user UserPrefs.
     */
    private final UserCredential credential;
    private final SystemApi api;
    private final FeatureToggleApi toggleApi;

    public RepoSystemSetting(UserCredential credential) {
        this.credential = credential;
        api = new SystemApi(credential);
        toggleApi = new FeatureToggleApi(credential);
    }

    /**
     * Persists the feature toggles as key/value pairs in the user's SharedPreferences.
     *
     * @param body feature toggles from the backend
     * @return the given list
     */
    private List<EntityToggleV2> persistFeatureTogglesV2(final List<EntityToggleV2> body) throws Exception {
        SharedPreferences.Editor editor = UserPrefs.instance(credential.getUserId()).getPrefs().edit();
        for (EntityToggleV2 toggle : body) {
            final String key = toggle.getFeatureKey();
            // The state object is stored as its JSON text, which fetchCachedFeatureToggles and
            // ToggleMapper later parse back.
            final String value = GSonUtils.toStr(toggle.getFeatureState());

            SMLog.i("featureToggleSettings", "key " + key + " state = " + value);
            editor.putString(key, value);
        }
        // apply() commits asynchronously, so a read right after this returns may still see the
        // in-memory values before they reach disk.
        editor.apply();

        return body;
    }

    /**
     * Persists the server feature toggles as key/value pairs in the user's SharedPreferences.
     *
     * @param body feature toggles from the backend
     * @return the given list
     */
    private List<EntityToggle> persistServerFeatureToggles(final List<EntityToggle> body) throws Exception {
        SharedPreferences.Editor editor = UserPrefs.instance(credential.getUserId()).getPrefs().edit();
        for (EntityToggle toggle : body) {
            SMLog.i("serverFeatureToggleSettings", "key " + toggle.getFeatureKey() + " state = " + toggle.getFeatureState());
            // The state string is stored verbatim with no JSON conversion, unlike
            // persistFeatureTogglesV2.
            editor.putString(toggle.getFeatureKey(), toggle.getFeatureState());
        }
        editor.apply();

        return body;
    }

    /**
     * Scans the FeatureSettings array for the entry whose FeatureId is 2004 and whose FeatureName
     * is "Localization"; returns true only when its State is 1, and false when no entry matches
     * both.
     */
    private boolean getLocalization(JsonObject jsonObject) throws JSONException {
        JsonArray featureSettings = jsonObject.getAsJsonArray("FeatureSettings");
        int count = featureSettings.size();
        for (int i = 0; i < count; i++) {
            JsonObject featureObject = featureSettings.get(i).getAsJsonObject();
            int featureId = featureObject.get("FeatureId").getAsInt();
            if (featureId == 2004 && "Localization".equals(featureObject.get("FeatureName").getAsString())) {
                return featureObject.get("State").getAsInt() == 1;
            }
        }
        return false;
    }

    private Observable<EntityApplicationSetting> readLocal() {
        // Reads are deferred until subscription, and any exception while reading is passed to
        // tryOnError so it does not throw if the subscriber has already gone.
        return Observable.create(new ObservableOnSubscribe<EntityApplicationSetting>() {
            @Override
            public void subscribe(ObservableEmitter<EntityApplicationSetting> emitter) throws Exception {
                try {
                    EntityApplicationSetting setting = new EntityApplicationSetting();
                    SharedPreferences preferences = new SaveSharedPreferences(AppContext.instance()).reader();
                    // Missing keys fall back to false, and the time-zone offset to 0.
                    setting.setEnableDownloadService(preferences.getBoolean("systemoptions_enableDownloadService", false));
                    setting.setEnableGlobalSearch(preferences.getBoolean("systemoptions_enableGlobalSearch", false));
                    setting.setEnableHomePage(preferences.getBoolean("systemoptions_enableHomePage", false));
                    setting.setEnableAskExpert(preferences.getBoolean("systemoptions_enableAskExpert", false));
                    setting.setLocalization(preferences.getBoolean("systemoptions_localization", false));
                    setting.setTimeZoneOffset(preferences.getInt("KEY_SYSTEMOPTIONS_TimeZoneOffset", 0));
                    setting.setTruncationToMiddle(preferences.getBoolean("KEY_TRUNCATION_MIDDLE", false));
                    setting.setEnableUniversityForPartnerUser(preferences.getBoolean("KEY_ENABLE_UNIVERSITY_FOR_PARTNER_USER", false));
                    setting.setEnableUniversityForBusinessUser(preferences.getBoolean("KEY_ENABLE_UNIVERSITY_FOR_BUSINESS_USER", false));
                    setting.setEnableEngagementCenter(preferences.getBoolean("key_ec_enable", false));
                    setting.setEnableEngagementCenterEditContent(preferences.getBoolean("key_ec_enable_content_edit", false));
                    setting.setEnableEngagementCenterEditLinkSetting(preferences.getBoolean("key_ec_enable_edit_link_settings", false));

                    String country = UserPrefs.instance(credential.getUserId()).getLocalCountry();
                    // The language code is set only when a country is stored, e.g. language "en"
                    // and country "US" give "en-US"; otherwise it stays unset.
                    if (!TextUtils.isEmpty(country)) {
                        setting.setLanguageCode(UserPrefs.instance(credential.getUserId()).getLocalLanguage() + "-" + country);
                    }

                    emitter.onNext(setting);
                    emitter.onComplete();
                } catch (Exception ex) {
                    emitter.tryOnError(ex);
                }
            }
        });
    }

    private void saveToLocal(final EntityApplicationSetting setting) {
        // Splits on "-" and keeps the first two parts, e.g. "en-US" saves language "en" and
        // country "US"; a code without "-" leaves the stored locale unchanged.
        if (!TextUtils.isEmpty(setting.getLanguageCode()) && setting.getLanguageCode().contains("-")) {
            String[] splits = setting.getLanguageCode().split("-");
            UserPrefs.instance(credential.getUserId()).saveLocal(splits[0], splits[1]);
        }
        // Only these seven options are written; the university, engagement-center and
        // NewsCenter-hide values of the setting are not saved here.
        new SaveSharedPreferences(AppContext.instance()).editor()
                .putBoolean("systemoptions_enableDownloadService", setting.isEnableDownloadService())
                .putBoolean("systemoptions_enableGlobalSearch", setting.isEnableGlobalSearch())
                .putBoolean("systemoptions_enableHomePage", setting.isEnableHomePage())
                .putBoolean("systemoptions_enableAskExpert", setting.isEnableAskExpert())
                .putBoolean("systemoptions_localization", setting.isLocalization())
                .putBoolean("KEY_TRUNCATION_MIDDLE", setting.isTruncationToMiddle())
                .putInt("KEY_SYSTEMOPTIONS_TimeZoneOffset", setting.getTimeZoneOffset())
                .apply();
    }

    public Observable<Map<String, EntityAccountSetting>> accountSettings(boolean refresh) {
        // Cached path: each of the three keys is added only when its stored JSON is non-empty, so
        // the map can be empty and is emitted synchronously.
        if (!refresh) {
            Map<String, EntityAccountSetting> map = new ArrayMap<>();
            SaveSharedPreferences sp = new SaveSharedPreferences(AppContext.instance());
            String hideOwnerInNCStr = sp.getHideOwnerInNC();
            if (!TextUtils.isEmpty(hideOwnerInNCStr))
                map.put(HIDE_OWNER_IN_NC, GSonUtils.toJavaObject(hideOwnerInNCStr, EntityAccountSetting.class));
            String hideDomainInNCStr = sp.getHideDomainInNC();
            if (!TextUtils.isEmpty(hideDomainInNCStr))
                map.put(HIDE_DOMAIN_IN_NC, GSonUtils.toJavaObject(hideDomainInNCStr, EntityAccountSetting.class));
            String disableCopyStr = sp.getDisableCopyOnMobile();
            if (!TextUtils.isEmpty(disableCopyStr))
                map.put(DISABLE_COPY_ON_MOBILE, GSonUtils.toJavaObject(disableCopyStr, EntityAccountSetting.class));
            return Observable.just(map);
        }
        SaveSharedPreferences sp = new SaveSharedPreferences(AppContext.instance());
        // Refresh path: the server list is flattened and collected into one map, emitted once the
        // list completes. Each kept entity is also cached as JSON as it arrives; if a key appears
        // twice, the later entity overwrites both the map entry and the cache.
        return api.accountSettings(credential.getTenant()).flatMap(Observable::fromIterable).<Map<String, EntityAccountSetting>>collect(ArrayMap::new, (map, entity) -> {
            String key = entity.getKey();
            if (HIDE_OWNER_IN_NC.equals(key)) {
                map.put(entity.getKey(), entity);
                sp.setHideOwnerInNC(GSonUtils.toStr(entity));
            }
            if (HIDE_DOMAIN_IN_NC.equals(key)) {
                map.put(entity.getKey(), entity);
                sp.setHideDomainInNC(GSonUtils.toStr(entity));
            }
            if (DISABLE_COPY_ON_MOBILE.equals(key)) {
                map.put(entity.getKey(), entity);
                sp.setDisableCopyOnMobile(GSonUtils.toStr(entity));
            }
        }).toObservable();
    }

    public Observable<EntitySearchSetting> elasticSearchSetting() {
        return api.elasticSearchSettings(credential.getTenant())
                .map(new Function<JsonElement, EntitySearchSetting>() {
                    @Override
                    public EntitySearchSetting apply(JsonElement element) throws Exception {
                        // The search-people flag is saved per user as a side effect of each
                        // emission, before the model reaches the subscriber.
                        EntitySearchSetting model = GSonUtils.toObject(element, EntitySearchSetting.class);
                        UserPrefs.instance(credential.getUserId()).setSearchIncludePeople(model.isElasticSearchIncludeUser());
                        return model;
                    }
                });
    }

    public Observable<List<EntityToggleV2>> featureToggleSettings(List<String> keys) {
        // Example: keys ["A","B"] become the JSON array ["A","B"] sent as the request body.
        JsonArray params = new JsonArray();
        for (String key : keys) {
            params.add(key);
        }
        // Toggles are persisted inside map, so they are stored before the subscriber sees the
        // list.
        return toggleApi.featureToggleSettingsV2(params).map(this::storeFeatureToggles);
    }

    public Observable<List<EntityToggle>> fetchCachedFeatureToggles(List<String> keys) {
        // Built eagerly at call time, not on subscription, so parse errors throw from this method
        // rather than through the Observable.
        List<EntityToggle> result = new ArrayList<EntityToggle>();
        SharedPreferences prefs = UserPrefs.instance(credential.getUserId()).getPrefs();
        int length = keys.size();
        for (int i = 0; i < length; i++) {
            final String key = keys.get(i);
            // A missing key defaults to the text "false"; parsing and re-serialising returns
            // normalised JSON text of the stored state.
            String jsonState = prefs.getString(key, "false");
            JsonElement element = JsonParser.parseString(jsonState);
            result.add(new EntityToggle(key, element.toString()));
        }
        return Observable.just(result);
    }

    public Observable<List<EntityToggle>> fetchServerFeatureToggleSettings(List<String> keys, boolean refresh) {
        // Cached path returns the raw stored strings, with "" for keys never stored, in the order
        // of keys.
        if (!refresh) {
            List<EntityToggle> result = new ArrayList<EntityToggle>();
            SharedPreferences prefs = UserPrefs.instance(credential.getUserId()).getPrefs();
            int length = keys.size();
            for (int i = 0; i < length; i++) {
                final String key = keys.get(i);
                String value = prefs.getString(key, "");
                result.add(new EntityToggle(key, value));
            }
            return Observable.just(result);
        }
        // Refresh path fetches the given keys and persists them with storeServerFeatureToggles
        // before emitting.
        return api.serverFeatureToggleSettings(credential.getTenant(), keys)
                .map(this::storeServerFeatureToggles);
    }

    /**
     * The cached value is returned immediately. With ignoreCache, getFeatureToggle is also
     * subscribed in the background so the toggle is fetched and persisted.
     */
    public Observable<String> getAndSyncFeatureToggle(String key, boolean ignoreCache) {
        UserPrefs prefs = UserPrefs.instance(credential.getUserId());
        String jsonState = prefs.getPrefs().getString(key, "");
        // The value is read before the sync is started, so the emission is always the cached state
        // as it was before this call.
        String value = ToggleMapper.parseString(jsonState);
        if (ignoreCache) {
            // The background subscription is not kept or disposed; success is ignored, and
            // failures are only logged.
            getFeatureToggle(key, true)
                    .subscribeOn(Schedulers.io())
                    .subscribe(state -> { }, throwable -> SMLog.i("featureToggleSettings", "sync of " + key + " failed: " + throwable));
        }
        return Observable.just(value);
    }

    public UserCredential getCredential() {
        return credential;
    }

    public Observable<String> getFeatureToggle(String key, boolean ignoreCache) {
        // Emits only the value of the feature state, from the cache or from the server depending
        // on ignoreCache.
        return getFeatureToggleV2(key, ignoreCache)
                .map(featureState -> featureState.getValue());
    }

    public Observable<EntityFeatureState> getFeatureToggleModel(String key, boolean refresh) {
        // Passes refresh straight through as ignoreCache.
        return getFeatureToggleV2(key, refresh);
    }

    public Observable<EntityFeatureState> getFeatureToggleV2(String key, boolean ignoreCache) {
        if (ignoreCache) {
            List<String> list = new ArrayList<String>();
            list.add(key);
            // Fetches and persists just this key, then emits the first returned state; an empty
            // response ends in onError with IllegalArgumentException.
            return featureToggleSettings(list)
                    .map(toggles -> {
                        if (toggles.size() > 0) {
                            return toggles.get(0).getFeatureState();
                        } else {
                            throw new IllegalArgumentException("No this toggle.");
                        }
                    });
        }
        UserPrefs prefs = UserPrefs.instance(credential.getUserId());
        // A missing key gives "" to ToggleMapper.parseFeatureState, and the result is emitted
        // synchronously.
        String jsonState = prefs.getPrefs().getString(key, "");
        EntityFeatureState state = ToggleMapper.parseFeatureState(jsonState);
        return Observable.just(state);
    }

    public Observable<String> getServerFeatureToggle(final String key, boolean ignoreCache) {
        if (ignoreCache) {
            List<String> list = new ArrayList<String>();
            list.add(key);
            // Fetches and persists just this key through the refresh path; an empty response emits
            // "" rather than an error.
            return fetchServerFeatureToggleSettings(list, ignoreCache)
                    .map(toggles -> {
                                if (toggles.size() > 0) {
                                    return toggles.get(0).getFeatureState();
                                } else {
                                    return "";
                                }
                            }
                    );
        }
        // Without a credential there is no user id to read prefs for, so "" is emitted.
        if (this.credential == null) {
            return Observable.just("");
        }
        UserPrefs prefs = UserPrefs.instance(credential.getUserId());
        String value = prefs.getPrefs().getString(key, "");
        return Observable.just(value);
    }

    public Observable<EntityApplicationSetting> getSystemOptions(boolean refresh) {
        if (!refresh) {
            return readLocal();
        }

        // Request body is {"EmbeddedAppName":"","ClientName":"Android"}; a JSONException from put
        // is only printed, and the request is still sent.
        JSONObject body = new JSONObject();
        try {
            body.put("EmbeddedAppName", "");
            body.put("ClientName", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return api.application(JSONObjectInstrumentation.toString(body)).map(new Function<JsonElement, EntityApplicationSetting>() {
            @Override
            public EntityApplicationSetting apply(JsonElement element) throws Exception {
                EntityApplicationSetting setting = new EntityApplicationSetting();
                JsonObject jsonObject = (JsonObject) element;

                JsonObject systemJsonObject = jsonObject.getAsJsonObject("System");

                JsonObject jsonObjectSystem = systemJsonObject.getAsJsonObject("SystemOptions");

                setting.setEnableDownloadService(jsonObjectSystem.get("EnableDownloadService").getAsBoolean());
                setting.setEnableGlobalSearch(jsonObjectSystem.get("EnableGlobalSearch").getAsBoolean());
                setting.setEnableHomePage(jsonObjectSystem.get("EnableHomePage").getAsBoolean());
                setting.setEnableAskExpert(jsonObjectSystem.get("EnableAskExpert").getAsBoolean());
                setting.setLocalization(getLocalization(jsonObjectSystem));
                // The two NewsCenter flags default to false when absent; the other System options
                // are read without a presence check.
                setting.setHideOwnerInNewsCenterUI(jsonObjectSystem.has("HideOwnerInNewsCenterUI") ? jsonObjectSystem.get("HideOwnerInNewsCenterUI").getAsBoolean() : false);
                setting.setHideDomainInNewsCenterUI(jsonObjectSystem.has("HideDomainInNewsCenterUI") ? jsonObjectSystem.get("HideDomainInNewsCenterUI").getAsBoolean() : false);

                // Language and time zone are taken only when a User object is present; when
                // localization is off, any server language code is replaced by "en-US".
                if (jsonObject.has("User")) {
                    JsonObject jsonObjectUser = jsonObject.getAsJsonObject("User");
                    if (jsonObjectUser.has("LanguageCode")) {
                        setting.setLanguageCode(setting.isLocalization() ? jsonObjectUser.get("LanguageCode").getAsString() : "en-US");
                    }
                    setting.setTimeZoneOffset(jsonObjectUser.get("TimeZoneOffset").getAsInt());
                }
                // Saving inside map writes the cache on every successful fetch, before the
                // subscriber gets the setting.
                saveToLocal(setting);
                return setting;
            }
        });
    }

    /**
     * Persists the feature toggles in the user's SharedPreferences.
     *
     * @param body list of entity toggle v2
     * @return the given list
     */
    public List<EntityToggleV2> storeFeatureToggles(final List<EntityToggleV2> body) {
        // Wraps the checked persist call so this method can be used as a plain map function; the
        // original throwable is rethrown unchanged, not wrapped.
        try {
            persistFeatureTogglesV2(body);
            return body;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Persists the server feature toggles in the user's SharedPreferences.
     *
     * @param body list of entity toggle
     * @return the given list
     */
    public List<EntityToggle> storeServerFeatureToggles(final List<EntityToggle> body) {
        try {
            persistServerFeatureToggles(body);
            return body;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs; callers write throw
        // sneakyThrow(...) only to satisfy the compiler, since this never returns.
        throw (T) thrown;
    }
}
