/*
 * Caches the signed-in user's client settings and rebuilds them offline.
 * getClientUserSettingFromServer fetches settings through UserApi, filters delivery options for
 * mobile, and writes everything out before passing the result on. Profile fields, Android app
 * settings and common settings go to shared preferences, with the identity fields going to
 * UserInfoPrefs. Delivery options go through DeliverOptionRepo, and special workspace ids go to
 * the per-user Room database. getCachedUserInfo reads the same keys and tables back into one
 * EntityClientUserInfo, so every preference key written here must match the key read for the same
 * field.
 */
package com.jalvovel.zenvovia.repository.userinfo;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.DeliverOptionRepo;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.EntityClientUserSetting;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.SeismicCommunityEnabledScope;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.SeismicEntityClientUICustomization;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientNewsCenterAPPSetting;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientThemeColor;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientUserInfo;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityFullBundleVersionInfo;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.androidsetting.EntityClientAndroidAppSettings;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.commonsetting.EntityClientAppCommonSettings;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class RepoUserService extends BaseRepository {

    /**
     * Its user id picks the per-user Room database and the DeliverOptionRepo, so all cached data
     * is stored per user.
     */
    private final UserCredential userCredential;
    /**
     * Built from the same credential, so server calls and local caching act for the same user.
     */
    private final UserApi userApi;

    public RepoUserService(UserCredential userCredential) {
        this.userCredential = userCredential;
        userApi = new UserApi(userCredential);
    }

    /**
     * Deferred: nothing touches the database until a subscriber subscribes, and each subscription
     * repeats the full replace.
     */
    public Completable cacheSpecialPersonalContentCollectionIds(final List<EntitySpecialWSId> ids) {
        return Completable.create(emitter -> replaceSpecialIdsInDb(ids, emitter));
    }

    /**
     * Replaces the whole table instead of merging: the old rows are deleted before the new list is
     * inserted. An empty list therefore leaves the table empty. Any Throwable, including database
     * errors, is sent to the emitter as onError instead of being thrown.
     */
    private void replaceSpecialIdsInDb(List<EntitySpecialWSId> ids, CompletableEmitter emitter) throws Exception {
        try {
            WSSpecialIdDao wsSpecialIdDao = UserDBManager.getUserDB(userCredential.getUserId()).wsSpecialIdDao();
            wsSpecialIdDao.deleteAll();
            wsSpecialIdDao.insertAll(ids);
            emitter.onComplete();
        } catch (Throwable throwable) {
            emitter.onError(throwable);
        }
    }

    /**
     * Takes the first boolean the API emits. If the call completes without a value, firstOrError
     * signals a NoSuchElementException instead.
     */
    public Single<Boolean> changeUserDefaultContentProfile(String contentProfileId) {
        return userApi.changeUserDefaultContentProfile(contentProfileId)
                .firstOrError();
    }

    /**
     * Each subscription rebuilds the info from storage, so it reflects the most recent
     * cacheUserInfo write.
     */
    public Observable<EntityClientUserInfo> getCachedUserInfo() {
        return Observable.create(
                emitter -> emitCachedUserInfo(emitter)
        );
    }

    /**
     * Builds the info in a fixed order. Profile fields come first, then Android settings, common
     * settings, delivery options and special ids. The Android settings must be loaded before the
     * last step, because the delivery-option filter reads them. Any Exception ends the stream with
     * tryOnError, so a failure after subscriber disposal is not rethrown.
     */
    private void emitCachedUserInfo(ObservableEmitter<EntityClientUserInfo> emitter) throws Exception {
        try {
            EntityClientUserInfo entityClientUserInfo = new EntityClientUserInfo();
            readUserInfoFromPreference(entityClientUserInfo);
            EntityClientAndroidAppSettings androidAppSettings = loadAndroidAppSettingsFromPreference();
            entityClientUserInfo.setAndroidAppSettings(androidAppSettings);
            EntityClientAppCommonSettings appCommonSettings = loadAppCommonSettingsFromPreference();
            entityClientUserInfo.setClientAppCommonSettings(appCommonSettings);

            // Load delivery options
            DeliverOptionRepo repo = new DeliverOptionRepo(userCredential.getUserId());
            // The list is unfiltered here, and it is replaced with the filtered list further down.
            List<EntityClientSystemDeliveryOption> options = repo.getAllByOrder();
            entityClientUserInfo.setSystemDeliveryOptions(options);

            // Special personal workspace ids
            List<EntitySpecialWSId> entitySpecialWSIds = UserDBManager.getUserDB(userCredential.getUserId()).wsSpecialIdDao().getAll();
            // Rows are flattened into a key-to-value map. If two rows share a key, the later row's
            // value overwrites the earlier one.
            final Map<String, String> specialIds = new HashMap<>();
            for (EntitySpecialWSId sid : entitySpecialWSIds)
                specialIds.put(sid.getKey(), sid.getValue());
            entityClientUserInfo.setSpecialPersonalContentCollectionIds(specialIds);

            // Filters again against the cached Android settings, so options gated by a permission
            // that is now false are dropped even if they were stored.
            entityClientUserInfo.setSystemDeliveryOptions(RepoUserService.filterDeliveryOptionsToMobile(entityClientUserInfo.getAndroidAppSettings(), entityClientUserInfo.getSystemDeliveryOptions()));
            emitter.onNext(entityClientUserInfo);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.tryOnError(e);
        }
    }

    /**
     * Call API and will cache the information in db and preference before notify observers
     */
    public Observable<EntityClientUserSetting> getClientUserSettingFromServer(String cluster) {
        // Filtering and caching run inside map, so they run for each emitted setting on the
        // subscriber's thread, before downstream observers receive it. An exception while caching
        // turns into an error on the stream.
        return userApi.clientUserSetting(cluster)
                .map(new Function<EntityClientUserSetting, EntityClientUserSetting>() {
                    @Override
                    public EntityClientUserSetting apply(EntityClientUserSetting userSetting) throws Exception {
                        // userInfo is dereferenced at once, so a response without user info fails
                        // the stream here.
                        EntityClientUserInfo userInfo = userSetting.getUserInfo();
                        // Filtering comes before caching, so DeliverOptionRepo stores only the
                        // mobile-visible options, and downstream sees the same filtered list.
                        userInfo.setSystemDeliveryOptions(RepoUserService.filterDeliveryOptionsToMobile(userInfo.getAndroidAppSettings(), userInfo.getSystemDeliveryOptions()));
                        cacheUserInfo(userSetting);
                        cacheEngagementSettings(userSetting);
                        return userSetting;
                    }
                });
    }

    /**
     * Stores the engagement-center, content-edit and edit-link flags taken from the top-level
     * setting, not from userInfo.
     */
    private void cacheEngagementSettings(EntityClientUserSetting userSetting) {
        SaveSharedPreferences sharedPreferences = new SaveSharedPreferences(AppContext.instance());
        sharedPreferences.setEngagementCenter(userSetting.isEnableEngagementCenter(), userSetting.isEnableContentEdit(), userSetting.isEnableEditLinkSetting());
    }

    /**
     * Writes preferences first, then the database tables. Sections whose value is null are
     * skipped, so those sections keep whatever was cached before.
     */
    private void cacheUserInfo(EntityClientUserSetting userSetting) {
        EntityClientUserInfo userInfo = userSetting.getUserInfo();
        // Copied into userInfo before saving so that saveUserInfoToPreference persists it under
        // the thumbnail key that readUserInfoFromPreference reads.
        userInfo.setThumbnailRelativePathWithSignature(userSetting.getThumbnailRelativePathWithSignature());
        saveUserInfoToPreference(userInfo);

        //AndroidAppSettings
        if (userInfo.getAndroidAppSettings() != null) {
            saveToPreference(userInfo.getAndroidAppSettings());
        }

        //AppCommonSettings
        if (userInfo.getClientAppCommonSettings() != null) {
            saveAppCommonSettingsToPreference(userInfo.getClientAppCommonSettings());
        }

        //FullBundleVersionInfo
        if (userSetting.getFullBundleVersionInfo() != null) {
            saveFullBundleVersionInfo(userSetting.getFullBundleVersionInfo());
        }

        SaveSharedPreferences sharedPreferences = new SaveSharedPreferences(AppContext.instance());
        // Written on every sync with no null check, because the value is a primitive flag from the
        // setting.
        sharedPreferences.setEnableSecureWindow(userSetting.isAndroidEnableSecureWindow());

        //Delivery options
        if (userInfo.getSystemDeliveryOptions() != null) {
            // Saves the list already filtered in getClientUserSettingFromServer.
            new DeliverOptionRepo(userCredential.getUserId())
                    .saveAll(userInfo.getSystemDeliveryOptions());
        }

        //customized personal workspace ids
        if (userInfo.getSpecialPersonalContentCollectionIds() != null) {
            // A null map leaves existing rows untouched, but an empty map deletes every row and
            // inserts nothing.
            WSSpecialIdDao specialIdDao = UserDBManager.getUserDB(userCredential.getUserId()).wsSpecialIdDao();
            specialIdDao.deleteAll();
            List<EntitySpecialWSId> list = new ArrayList<>();
            for (Map.Entry<String, String> entry : userInfo.getSpecialPersonalContentCollectionIds().entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                list.add(new EntitySpecialWSId(key, value));
            }
            specialIdDao.insertAll(list);
        }
    }

    /**
     * Keeps only the options shown on mobile, in their original order. A null or empty input gives
     * a new empty list, never null.
     */
    public static List<EntityClientSystemDeliveryOption> filterDeliveryOptionsToMobile(
            EntityClientAndroidAppSettings androidAppSettings,
            List<EntityClientSystemDeliveryOption> options) {
        // Example: options [Normal, iPadSendByEmail, iPadOpenWith] with isCanEmail false and
        // isCanOpenWith true give [Normal, iPadOpenWith].
        if (options == null || options.size() == 0) {
            return new ArrayList<>();
        }
        ArrayList<EntityClientSystemDeliveryOption> appdOptions = new ArrayList<>();
        // Types in the first group break out of the switch and reach the add after it. The three
        // gated types add only when their flag is set, then continue. Any other type hits default
        // and is dropped.
        for (EntityClientSystemDeliveryOption o : options) {
            switch (o.getType()) {
                case EntityClientSystemDeliveryOption.Normal:
                case EntityClientSystemDeliveryOption.SaveToPersonal:
                case EntityClientSystemDeliveryOption.SendToLiveShare:
                case EntityClientSystemDeliveryOption.SendToCart:
                case EntityClientSystemDeliveryOption.SendToLiveSend:
                case EntityClientSystemDeliveryOption.SendToGmail:
                case EntityClientSystemDeliveryOption.SendGenerateLiveSendLink:
                case EntityClientSystemDeliveryOption.iPadPrint:
                // Codes 200 through 210 are kept without condition, like the named types above.
                case 200:
                case 201:
                case 202:
                case 203:
                case 204:
                case 205:
                case 206:
                case 207:
                case 208:
                case 209:
                case 210:
                    break;
                // Gated by the Android app settings
                case EntityClientSystemDeliveryOption.SendByEmail:
                    // androidAppSettings is read only for the three gated types, so it must be
                    // non-null whenever the list holds one of them.
                    if (androidAppSettings.isCanSeismicEmail()) {
                        appdOptions.add(o);
                    }
                    continue;
                case EntityClientSystemDeliveryOption.iPadSendByEmail:
                    if (androidAppSettings.isCanEmail()) {
                        appdOptions.add(o);
                    }
                    continue;
                case EntityClientSystemDeliveryOption.iPadOpenWith:
                    if (androidAppSettings.isCanOpenWith()) {
                        appdOptions.add(o);
                    }
                    continue;
                // Unlisted types are skipped silently, so a new type stays hidden on mobile until
                // a case is added for it.
                default:
                    continue;
            }

            // Always available on mobile
            appdOptions.add(o);
        }
        return appdOptions;
    }

    /**
     * Reads back the keys written by saveUserInfoToPreference. Missing keys fall back to null, an
     * empty string, false or 0, depending on the field. The name, email and id fields come from
     * UserInfoPrefs, not from this reader.
     */
    private void readUserInfoFromPreference(EntityClientUserInfo info) {
        SaveSharedPreferences readSharedPreferences = new SaveSharedPreferences(AppContext.instance());
        SharedPreferences reader = readSharedPreferences.reader();
        info.setDefaultTeamSiteId(reader.getString("userinfo_teamSiteId", null));
        info.setDefaultContentProfileId(reader.getString("userinfo_profileId", ""));
        info.setPasswordExpired(reader.getBoolean("userinfo_PasswordExpired", false));
        // Only the enable flag of the news-center setting is cached, so the rest of the object
        // keeps its constructor defaults.
        EntityClientNewsCenterAPPSetting newsCenterAPPSetting = new EntityClientNewsCenterAPPSetting();
        newsCenterAPPSetting.setIsEnableNewsCenter(reader.getBoolean("userinfo_isNewsCenterEnable", false));
        info.setNewsCenterAPPSetting(newsCenterAPPSetting);
        info.setIsCollaborationEnabled(reader.getBoolean("userinfo_isworkSpaceEnale", false));
        info.setUserType(reader.getInt("userinfo_UserType", 0));
        info.setMobileEnableHome(reader.getBoolean("isMobileEnableHome", false));
        info.setUserName(UserInfoPrefs.instance().getUserName());
        info.setUserFullName(UserInfoPrefs.instance().getUserFullName());
        info.setEmail(UserInfoPrefs.instance().getUserEmail());
        info.setFirstName(UserInfoPrefs.instance().getFirstName());
        info.setLastName(UserInfoPrefs.instance().getLastName());
        info.setUserId(UserInfoPrefs.instance().getUserId());
        info.setPhotoThumbnailId(reader.getString("userinfo_PhotoThumbnailId", null));
        info.setThumbnailRelativePathWithSignature(reader.getString("userinfo_thumb_relative", null));
        info.setLandingPageBgImageBlobId(reader.getString("userinfo_landing_page_background_id", null));
        info.setTimeZoneOffset(reader.getInt("KEY_SYSTEMOPTIONS_TimeZoneOffset", 0));
        info.setIsLocked(reader.getBoolean("userinfo_isLocked", false));
    }

    /**
     * Stores the bundle version, the entry JS file version and the build version, each through its
     * own setter.
     */
    private void saveFullBundleVersionInfo(EntityFullBundleVersionInfo bundleVersionInfo) {
        SaveSharedPreferences prefs = new SaveSharedPreferences(AppContext.instance());
        prefs.setFullBundleVersion(bundleVersionInfo.getBundleVersion());
        prefs.setFullBundleEntryJsFileVersion(bundleVersionInfo.getEntryJsFileVersion());
        prefs.setFullBundleBuildVersion(bundleVersionInfo.getBundleBuildVersion());
    }

    /**
     * Primitive flags are stored directly. The community scope and the disabled user groups are
     * turned into JSON strings with Gson, and loadAppCommonSettingsFromPreference parses them back
     * with matching types. apply writes asynchronously, so this returns before the disk write
     * ends.
     */
    public void saveAppCommonSettingsToPreference(EntityClientAppCommonSettings clientAppCommonSettings) {
        new SaveSharedPreferences(AppContext.instance()).editor()
                .putBoolean("common_settings_enable_preview", clientAppCommonSettings.isEnablePreview())
                .putBoolean("common_settings_disable_ask_export", clientAppCommonSettings.isDisableAskExpert())
                .putBoolean("common_settings_enable_community", clientAppCommonSettings.isEnableCommunity())
                .putBoolean("common_settings_enable_homepage", clientAppCommonSettings.isEnableHomePage())
                .putBoolean("common_settings_use_wopi_full_screen_in_edit", clientAppCommonSettings.isUseWOPIFullScreenInEdit())
                .putString("common_settings_community_enable_scope", GsonInstrumentation.toJson(new Gson(), clientAppCommonSettings.getCommunityEnabledScope()))
                .putBoolean("common_settings_use_individual_files", clientAppCommonSettings.isUseIndividualFiles())
                .putBoolean("common_settings_disable_background_check_for_salesforce_data", clientAppCommonSettings.isDisableBackgroundCheckForSalesforceData())
                .putString("common_settings_default_landing_page", clientAppCommonSettings.getDefaultLandingPage())
                .putBoolean("common_settings_enable_top_performers", clientAppCommonSettings.isEnableTopPerformers())
                .putString("common_settings_disable_user_group", GsonInstrumentation.toJson(new Gson(), clientAppCommonSettings.getDisabledUserGroups()))
                .apply();
    }

    /**
     * Mirrors saveAppCommonSettingsToPreference key for key. Missing booleans read as false.
     */
    public EntityClientAppCommonSettings loadAppCommonSettingsFromPreference() {
        EntityClientAppCommonSettings settings = new EntityClientAppCommonSettings();
        SharedPreferences reader = new SaveSharedPreferences(AppContext.instance()).reader();
        settings.setEnablePreview(reader.getBoolean("common_settings_enable_preview", false));
        settings.setDisableAskExpert(reader.getBoolean("common_settings_disable_ask_export", false));
        settings.setEnableCommunity(reader.getBoolean("common_settings_enable_community", false));
        settings.setEnableHomePage(reader.getBoolean("common_settings_enable_homepage", false));
        settings.setUseWOPIFullScreenInEdit(reader.getBoolean("common_settings_use_wopi_full_screen_in_edit", false));
        // The TypeToken must match the type serialized by the save method, or Gson will parse the
        // stored JSON into the wrong shape.
        settings.setCommunityEnabledScope(GsonInstrumentation.fromJson(new Gson(), reader.getString("common_settings_community_enable_scope", ""), new TypeToken<SeismicCommunityEnabledScope>() {
        }.getType()));
        settings.setUseIndividualFiles(reader.getBoolean("common_settings_use_individual_files", false));
        settings.setDisableBackgroundCheckForSalesforceData(reader.getBoolean("common_settings_disable_background_check_for_salesforce_data", false));
        settings.setDefaultLandingPage(reader.getString("common_settings_default_landing_page", ""));
        settings.setEnableTopPerformers(reader.getBoolean("common_settings_enable_top_performers", false));
        // Read back as List<String>, the same generic type serialized on save.
        settings.setDisabledUserGroups(GsonInstrumentation.fromJson(new Gson(), reader.getString("common_settings_disable_user_group", ""), new TypeToken<List<String>>() {
        }.getType()));
        return settings;
    }

    /**
     * Builds Android app settings from preferences. The four interval and timeout values may be
     * stored as long or as int, because saveToPreference writes one of them with putLong.
     */
    public EntityClientAndroidAppSettings loadAndroidAppSettingsFromPreference() {
        EntityClientAndroidAppSettings appSettings = new EntityClientAndroidAppSettings();
        SaveSharedPreferences readSharedPreferences = new SaveSharedPreferences(AppContext.instance());
        SharedPreferences reader = readSharedPreferences.reader();
        SharedPreferences.Editor editor = new SaveSharedPreferences(AppContext.instance()).editor();

        appSettings.setCanAnnotations(reader.getBoolean("user_appsettings_CanAnnotations", false));
        appSettings.setCanAskExpert(reader.getBoolean("user_appsettings_CanAskExpert", false));
        appSettings.setCanEmail(reader.getBoolean("user_appsettings_CanEmail", false));
        appSettings.setCanHistory(reader.getBoolean("user_appsettings_CanHistory", false));
        appSettings.setCanOpenWith(reader.getBoolean("user_appsettings_CanOpenWith", false));
        appSettings.setCanPrint(reader.getBoolean("user_appsettings_CanPrint", false));
        appSettings.setCanRememberMe(reader.getBoolean("user_appsettings_CanRememberMe", false));
        appSettings.setCanReview(reader.getBoolean("user_appsettings_CanReview", false));
        appSettings.setCanSeismicEmail(reader.getBoolean("user_appsettings_CanSeismicEmail", false));
        appSettings.setCanUsePasscode(reader.getBoolean("user_appsettings_CanUsePasscode", false));

        // If the stored value is a long, getInt throws ClassCastException. The fallback reads it
        // as a long, narrows it to int, and puts the int back under the same key on the editor.
        // Example: a stored long 30 becomes int 30. Values above Integer.MAX_VALUE wrap when
        // narrowed.
        int checkInIntervalTime = 0;
        try {
            checkInIntervalTime = reader.getInt("user_appsettings_checkInIntervalTime", 0);
        } catch (ClassCastException e) {
            checkInIntervalTime = (int) reader.getLong("user_appsettings_checkInIntervalTime", 0L);
            editor.putInt("user_appsettings_checkInIntervalTime", checkInIntervalTime);
        }
        appSettings.setCheckInIntervalTime(checkInIntervalTime);
        int checkInIntervalTimeSeconds = 0;
        try {
            checkInIntervalTimeSeconds = reader.getInt("user_appsettings_CheckInIntervalTimeSeconds", 0);
        } catch (ClassCastException e) {
            checkInIntervalTimeSeconds = (int) reader.getLong("user_appsettings_CheckInIntervalTimeSeconds", 0L);
            editor.putInt("user_appsettings_CheckInIntervalTimeSeconds", checkInIntervalTimeSeconds);
        }
        appSettings.setCheckInIntervalTimeSeconds(checkInIntervalTimeSeconds);
        int checkInIntervalTimeUnit = 0;
        try {
            checkInIntervalTimeUnit = reader.getInt("user_appsettings_CheckInIntervalTimeUnit", 0);
        } catch (ClassCastException e) {
            checkInIntervalTimeUnit = (int) reader.getLong("user_appsettings_CheckInIntervalTimeUnit", 0L);
            editor.putInt("user_appsettings_CheckInIntervalTimeUnit", checkInIntervalTimeUnit);
        }
        appSettings.setCheckInIntervalTimeUnit(checkInIntervalTimeUnit);
        int rememberMeTimeout = 0;
        try {
            rememberMeTimeout = reader.getInt("user_appsettings_RememberMeTimeout", 0);
        } catch (ClassCastException e) {
            rememberMeTimeout = (int) reader.getLong("user_appsettings_RememberMeTimeout", 0L);
            editor.putInt("user_appsettings_RememberMeTimeout", rememberMeTimeout);
        }
        appSettings.setRememberMeTimeout(rememberMeTimeout);
        // Read with getInt and no fallback, since no long version of this key is written.
        appSettings.setRememberMeTimeoutUnit(reader.getInt("user_appsettings_RememberMeTimeoutUnit", 0));
        appSettings.setEnable(reader.getBoolean("user_appsettings_Enable", false));

        // Only the logo id, background id and secondary color are cached, so the rebuilt theme
        // color has only its secondary color filled from storage.
        String customBackgroundImageBlobId = reader.getString("user_appsettings_CustomBackgroundImageBlobId", null);
        String customLogoBlobId = reader.getString("user_appsettings_CustomLogoBlobId", null);
        String secondaryColor = reader.getString("user_appsettings_SecondaryColor", null);
        EntityClientThemeColor themeColor = new EntityClientThemeColor("", secondaryColor);
        SeismicEntityClientUICustomization uiCustomization = new SeismicEntityClientUICustomization(customLogoBlobId, customBackgroundImageBlobId, themeColor);
        appSettings.setAndroidUICustomization(uiCustomization);
        return appSettings;
    }

    /**
     * All writes share one editor and are applied together at the end, so a reader sees either
     * none of the changes or all of them.
     */
    public void saveToPreference(EntityClientAndroidAppSettings settings) {
        SaveSharedPreferences sharedPreferences = new SaveSharedPreferences(AppContext.instance());
        SharedPreferences.Editor editor = sharedPreferences.editor();
        editor.putLong("user_appsettings_checkInIntervalTime", settings.getCheckInIntervalTime());

        editor.putBoolean("user_appsettings_CanAnnotations", settings.isCanAnnotations());
        editor.putBoolean("user_appsettings_CanAskExpert", settings.isCanAskExpert());
        editor.putBoolean("user_appsettings_CanEmail", settings.isCanEmail());
        editor.putBoolean("user_appsettings_CanHistory", settings.isCanHistory());
        editor.putBoolean("user_appsettings_CanOpenWith", settings.isCanOpenWith());
        editor.putBoolean("user_appsettings_CanPrint", settings.isCanPrint());
        editor.putBoolean("user_appsettings_CanRememberMe", settings.isCanRememberMe());
        editor.putBoolean("user_appsettings_CanReview", settings.isCanReview());
        editor.putBoolean("user_appsettings_CanSeismicEmail", settings.isCanSeismicEmail());
        editor.putBoolean("user_appsettings_CanUsePasscode", settings.isCanUsePasscode());

        editor.putInt("user_appsettings_checkInIntervalTime", settings.getCheckInIntervalTime());
        editor.putInt("user_appsettings_CheckInIntervalTimeSeconds", settings.getCheckInIntervalTimeSeconds());
        editor.putInt("user_appsettings_CheckInIntervalTimeUnit", settings.getCheckInIntervalTimeUnit());
        editor.putInt("user_appsettings_RememberMeTimeout", settings.getRememberMeTimeout());
        editor.putInt("user_appsettings_RememberMeTimeoutUnit", settings.getRememberMeTimeoutUnit());
        editor.putBoolean("user_appsettings_Enable", settings.isEnable());

        // The UI customization keys are written only when the customization, and then the theme
        // color, are non-null. Otherwise the previous values stay stored.
        if (settings.getAndroidUICustomization() != null) {
            editor.putString("user_appsettings_CustomLogoBlobId", settings.getAndroidUICustomization().getCustomLogoBlobId());
            editor.putString("user_appsettings_CustomBackgroundImageBlobId", settings.getAndroidUICustomization().getCustomBackgroundImageBlobId());
            if (settings.getAndroidUICustomization().getThemeColor() != null) {
                editor.putString("user_appsettings_SecondaryColor", settings.getAndroidUICustomization().getThemeColor().getSecondaryColor());
            }
        }
        editor.apply();
    }

    /**
     * Writes profile fields to preferences and identity fields to UserInfoPrefs. It also mirrors
     * selected Android settings through dedicated setters, then calls flush.
     */
    private void saveUserInfoToPreference(EntityClientUserInfo clientUserInfo) {
        SaveSharedPreferences readSharedPreferences = new SaveSharedPreferences(AppContext.instance());
        SharedPreferences.Editor editor = readSharedPreferences.editor();
        // Runs before the new values are applied, so whatever it removes is removed before this
        // sync's data is written.
        readSharedPreferences.deleteUnencryptedData();
        editor.putString("userinfo_teamSiteId", clientUserInfo.getDefaultTeamSiteId())
                .putString("userinfo_profileId", clientUserInfo.getDefaultContentProfileId())
                .putBoolean("userinfo_PasswordExpired", clientUserInfo.isPasswordExpired())
                .putBoolean("userinfo_isNewsCenterEnable", clientUserInfo.getNewsCenterAPPSetting().isIsEnableNewsCenter())
                .putBoolean("userinfo_isworkSpaceEnale", clientUserInfo.isIsCollaborationEnabled())
                .putInt("userinfo_UserType", clientUserInfo.getUserType())
                .putBoolean("isMobileEnableHome", clientUserInfo.isMobileEnableHome())
                .putInt("KEY_SYSTEMOPTIONS_TimeZoneOffset", clientUserInfo.getTimeZoneOffset());
        // These six fields go to UserInfoPrefs instead of this editor, and
        // readUserInfoFromPreference reads them from there.
        UserInfoPrefs.instance().saveUserName(clientUserInfo.getUserName());
        UserInfoPrefs.instance().saveUserFullName(clientUserInfo.getUserFullName());
        UserInfoPrefs.instance().saveUserEmail(clientUserInfo.getEmail());
        UserInfoPrefs.instance().saveFirstName(clientUserInfo.getFirstName());
        UserInfoPrefs.instance().saveLastName(clientUserInfo.getLastName());
        UserInfoPrefs.instance().saveUserId(clientUserInfo.getUserId());

        editor.putString("userinfo_PhotoThumbnailId", clientUserInfo.getPhotoThumbnailId());
        editor.putString("userinfo_thumb_relative", clientUserInfo.getThumbnailRelativePathWithSignature());
        editor.putString("userinfo_landing_page_background_id", clientUserInfo.getLandingPageBgImageBlobId());
        editor.putBoolean("userinfo_isLocked", clientUserInfo.isIsLocked());

        editor.apply();

        // Stored through its own setter and not read back by readUserInfoFromPreference.
        readSharedPreferences.setWorkspaceRootFolderID(clientUserInfo.getWorkspaceRootID());

        //Save Android App Settings
        EntityClientAndroidAppSettings androidAppSettings = clientUserInfo.getAndroidAppSettings();
        if (androidAppSettings != null) {
            // The value passed here is the seconds field, not checkInIntervalTime.
            readSharedPreferences.setCheckInIntervalTime(androidAppSettings.getCheckInIntervalTimeSeconds());
            readSharedPreferences.setCanEmail(androidAppSettings.isCanEmail());
            readSharedPreferences.setCanOpenWith(androidAppSettings.isCanOpenWith());
            readSharedPreferences.setCanRememberMe(androidAppSettings.isCanRememberMe());
            readSharedPreferences.setCanSeismicEmail(androidAppSettings.isCanSeismicEmail());
            readSharedPreferences.setRememberMeTimeout(androidAppSettings.getRememberMeTimeout());
            readSharedPreferences.setCanAnnotations(androidAppSettings.isCanAnnotations());
        }

        // A failed flush only prints a stack trace: the exception is created but never thrown, so
        // the caller carries on.
        boolean success = readSharedPreferences.flush();
        if (!success) {
            new RuntimeException("Flush user info into preference failed!").printStackTrace();
        }
    }
}
