/*
 * Stores app settings, permission flags and user data as key–value pairs in Android
 * SharedPreferences. A few static helpers reach the "ZenvoVia" file through
 * instanceSharedPreferences, taking their Context either as an argument or from
 * AppContext.instance(). Everything else goes through an instance whose constructor binds the
 * app's default preferences. Each setter opens its own editor, puts its value and calls apply, and
 * each getter supplies a fixed default when the key is absent. The public key constants pair with
 * editor() and reader() for keys that have no accessor of their own, and three cleanup methods
 * remove keys from the default file.
 */
package com.jalvovel.zenvovia.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.jalvovel.zenvovia.foundation.AppContext;

/**
 * Two preference files are involved. The static helpers use the file named "ZenvoVia", while
 * instance methods use the app's default preferences. A key written through one is never visible
 * through the other.
 */
public class SaveSharedPreferences {

  /**
   * The string values, not the constant names, identify entries on disk. Renaming a constant is
   * harmless, but changing a value leaves anything saved under the old string unreadable through
   * the new key.
   */
  public static final String KEY_SERVICE_ADDRESS = "sds_service_address";
  public static final String KEY_USERINFO_MENUTYPE = "userinfo_menuType";
  public static final String KEY_USERINFO_SALESFORCEORGANIZATIONID = "userinfo_SalesforceOrganizationId";
  /**
   * Deprecated keys stay declared because clearUnsafeUserInfoData removes entries by these exact
   * strings; dropping one would leave its entry behind after that cleanup.
   */
  @Deprecated
  public static final String KEY_USERINFO_USERFULLNAME = "userinfo_UserFullName";
  @Deprecated
  public static final String KEY_USERINFO_LASTNAME = "userinfo_LastName";
  @Deprecated
  public static final String KEY_USERINFO_FIRSTNAME = "userinfo_FirstName";
  @Deprecated
  public static final String KEY_USERINFO_EMAIL = "userinfo_Email";
  public static final String KEY_USERINFO_PHOTOTHUMBID = "userinfo_PhotoThumbnailId";
  public static final String KEY_USERINFO_UserType = "userinfo_UserType";
  public static final String KEY_USERINFO_IS_LOCKED = "userinfo_isLocked";
  public static final String KEY_USERINFO_ISWORKSPACEENABLE = "userinfo_isworkSpaceEnale";
  public static final String KEY_USERINFO_ISNEWSCENTERENABLE = "userinfo_isNewsCenterEnable";
  public static final String KEY_USERINFO_ISALLOWUPLOAD = "userinfo_isAllowUpload";
  public static final String KEY_USERINFO_PASSWORDEXPIRED = "userinfo_PasswordExpired";
  public static final String KEY_USERINFO_THUMB_RELATIVE = "userinfo_thumb_relative";
  public static final String KEY_USERINFO_PRIMARYCOLOR = "userinfo_primaryColor";
  public static final String KEY_USERINFO_SECONDARYCOLOR = "userinfo_secondaryColor";
  public static final String KEY_USERINFO_CUSTOMLOGOBLOBID = "userinfo_customLogoBlobId";
  public static final String KEY_USERINFO_CUSTOMBACKGROUNDIMAGEBLOBID =
      "userinfo_customBackgroundImageBlobId";
  public static final String KEY_USERINFO_TEAMSITEID = "userinfo_teamSiteId";
  /**
   * Base64.DEFAULT wraps its output and ends it with a newline. The key is therefore the encoded
   * text of the literal plus a line break, which is a different key from KEY_ORG_PASSWORD.
   * clearUnsafeUserInfoData removes this encoded form, and deleteUnencryptedData removes the plain
   * one.
   */
  @Deprecated
  private static final String KEY_PASSWORD = Base64.encodeToString("password".getBytes(),
      Base64.DEFAULT);
  @Deprecated
  public static final String KEY_BOUND_FCM_USER_ID = "KEY_BOUND_FCM_USER_ID";
  @Deprecated
  public static final String KEY_USERINFO_IDENTITYTOKEN = "userinfo_IdentityToken";
  public static final String KEY_USERINFO_SECURITYTOKEN = "userinfo_securityToken";
  @Deprecated
  public static final String KEY_USERINFO_USERNAME = "userinfo_userName";
  /**
   * Built the same way as KEY_PASSWORD, so it never equals KEY_ORG_USERINFO_PASSWORD. Neither
   * clearUnsafeUserInfoData nor deleteUnencryptedData names this encoded key, so among this
   * class's methods only clear() removes it.
   */
  public static final String KEY_USERINFO_PASSWORD = Base64.encodeToString("userinfo_password".
      getBytes(), Base64.DEFAULT);
  @Deprecated
  private static final String KEY_USERID = "user_id";
  @Deprecated
  public static final String KEY_USERINFO_USERID = "userinfo_UserID";
  @Deprecated
  public static final String KEY_USERINFO_ACCESSKEY = "userinfo_accessKey";
  @Deprecated
  private static final String KEY_USERACCESSKEY = "useraccesskey";
  @Deprecated
  private static final String KEY_IDENTITYTOKEN = "identitytoken";

  @Deprecated
  private static final String KEY_USERNAME = "username";
  @Deprecated
  private static final String KEY_USERFULLNAME = "userfullname";
  @Deprecated
  private static final String KEY_EMAILADDRESS = "emailAddress";
  @Deprecated
  public static final String KEY_ACCOUNT = "account";
  @Deprecated
  public static final String KEY_USERINFO_ACCOUNT = "userinfo_account";
  private static final String KEY_DOWNLOADPATH = "storePath";
  private static final String KEY_BACKGROUNDPATH = "backGroundPath";
  @Deprecated
  private static final String KEY_THEMEPRIMARYCOLOR = "themePrimaryColor";
  @Deprecated
  private static final String KEY_THEMESECONDARYCOLOR = "themeSecondaryColor";
  @Deprecated
  public static final String KEY_SECONDDOMAIN = "SecondDomain";
  @Deprecated
  private static final String KEY_CUSTOMLOGOBLOBID = "customLogoBlobId";
  private static final String KEY_DOWNLOADSHAREDFILES = "download_shared_files";
  private static final String KEY_ALLOWDOWNLOADBY4G = "allow_download_by_4G";
  private static final String KEY_PROFILEVERSIONID = "profile_versionid";
  /**
   * A separate entry from KEY_REMEMBERMETIMEOUT. setCurrentRememberMeTimeout and
   * setRememberMeTimeout write different keys, and neither updates the other.
   */
  private static final String KEY_CURRENT_REMEMBERMETIMEOUT = "current_RememberMeTimeout";
  private static final String KEY_FCM_CLIENT_ID = "FCM_client_id";
  private static final String KEY_FullBundleInfo_EntryJsFileVersion = "KEY_FullBundleInfo_EntryJsFileVersion";
  private static final String KEY_FullBundleInfo_BundleBuildVersion = "KEY_FullBundleInfo_BundleBuildVersion";
  private static final String KEY_FullBundleInfo_BundleVersion = "KEY_FullBundleInfo_BundleVersion";
  private static final String KEY_Article_WebCacheUpdatedVersion = "KEY_Article_WebUpdatedCacheVersion";
  public static final String KEY_NEVER_ASK_AGAIN_VERSION = "KEY_NEVER_ASK_AGAIN_VERSION";

  public static final String KEY_DISABLE_COPY_ON_MOBILE = "key_disable_copy_on_mobile";
  public static final String KEY_TRUNCATION_MIDDLE = "KEY_TRUNCATION_MIDDLE";


  private static final String KEY_DEFAULTPROFILEVERSIONID = "DefaultProfileVersionId";
  private static final String KEY_PROXY_RETURNED_DEFAULTPROFILEVERSIONID = "ProxyReturnedDefaultProfileVersionId";
  private static final String KEY_BOUND_FCM_CLIENT_ID = "BOUND_FCM_CLIENT_ID";
  private static final String KEY_ISBLOCKED = "isblocked";
  private static final String KEY_ISOFFLINEDOCSHOW = "isofflinedocshow";
  private static final String KEY_DISABLE_NOTIFICATION = "disable_notification";
  private static final String KEY_DISPLAYONLINECONTENT = "display_online_content";
  private static final String KEY_POWERSAVINGDOWNLOADEDMODE = "power_saving_downloaded_mode";
  private static final String KEY_LOGIN_WAY = "login_way";
  private static final String KEY_LOGIN_BROWSER = "login_browser";
  private static final String KEY_SSO = "sso_settings";
  /**
   * The stored name differs from the constant's name: setWorkspaceRootFolderID and
   * getWorkspaceRootFolderID read and write the "PersonalContentCollectionId" entry.
   */
  private static final String KEY_WORKSPACE_ROOT_FOLDER_ID = "PersonalContentCollectionId";
  /**
   * The private Can* keys back the instance permission getters, which default to true. The public
   * user_appsettings_ keys further down are separate entries, and those getters never read them.
   */
  private static final String KEY_CANEMAIL = "CanEmail";
  private static final String KEY_CANAANOTATIONS = "CanAnnotations";
  private static final String KEY_CANOPENWITH = "CanOpenWith";
  private static final String KEY_CANSEISMICEMAIL = "CanSeismicEmail";
  private static final String KEY_CANREMEMBERME = "CanRememberMe";
  private static final String KEY_REMEMBERMETIMEOUT = "RememberMeTimeout";
  private static final String KEY_CHECKININTERVALTIME = "CheckInIntervalTime";
  private static final String KEY_ENABLE_SECURE_WINDOW = "KEY_ENABLE_SECURE_WINDOW";
  public static final String KEY_USERINFO_CANPRINT = "user_appsettings_CanPrint";
  public static final String KEY_USERINFO_CANHISTORY = "user_appsettings_CanHistory";
  public static final String KEY_USERINFO_CANREVIEW = "user_appsettings_CanReview";
  public static final String KEY_USERINFO_CANREMEMBERME = "user_appsettings_CanRememberMe";
  public static final String KEY_USERINFO_CANOPENWITH = "user_appsettings_CanOpenWith";
  public static final String KEY_USERINFO_CANEMAIL = "user_appsettings_CanEmail";
  public static final String KEY_USERINFO_CANUSEPASSCODE = "user_appsettings_CanUsePasscode";
  public static final String KEY_USERINFO_CANANNOTATIONS = "user_appsettings_CanAnnotations";
  public static final String KEY_USERINFO_PROFILEID = "userinfo_profileId";
  public static final String KEY_USERINFO_PROFILEVERSIONID = "userinfo_profileVersionId";
  public static final String KEY_USERINFO_DEFAULTPROFILEVERSIONID = "userinfo_defaultProfileVersionId";
  public static final String KEY_USERINFO_CustomBackgroundImageBlobId =
          "user_appsettings_CustomBackgroundImageBlobId";
  public static final String KEY_USERINFO_CustomLogoBlobId = "user_appsettings_CustomLogoBlobId";
  public static final String KEY_USERINFO_SecondaryColor = "user_appsettings_SecondaryColor";
  public static final String KEY_USERINFO_ENABLE = "user_appsettings_Enable";
  public static final String KEY_USERINFO_CANASKEXPERT = "user_appsettings_CanAskExpert";
  public static final String KEY_USERINFO_CHECKININTERVALTIME = "user_appsettings_checkInIntervalTime";
  public static final String KEY_USERINFO_REMEMBERMETIMEOUT = "user_appsettings_RememberMeTimeout";
  public static final String KEY_USERINFO_CHECKININTERVALTIMESECONDS = "user_appsettings_CheckInIntervalTimeSeconds";
  public static final String KEY_USERINFO_REMEMBERMETIMEOUT_UNIT = "user_appsettings_RememberMeTimeoutUnit";
  public static final String KEY_USERINFO_CHECKININTERVALTIMEUNIT = "user_appsettings_CheckInIntervalTimeUnit";
  /**
   * Plain-text key names, checked and removed by deleteUnencryptedData. Unlike KEY_PASSWORD and
   * KEY_USERINFO_PASSWORD, they are not Base64-encoded, so the two sets never collide.
   */
  private static final String KEY_ORG_PASSWORD = "password";
  private static final String KEY_ORG_USERINFO_PASSWORD = "userinfo_password";
  private static final String KEY_ORG_COOKIE = "cookie";
  public static final String KEY_USERINFO_LADNINGBGID = "userinfo_landing_page_background_id";
  private static final String KEY_NOTIFICATION_SERVER_USER_TOKEN_ID = "notification_server_user_token_id";
  public static final String KEY_SYSTEMOPTIONS_TimeZoneOffset = "KEY_SYSTEMOPTIONS_TimeZoneOffset";
  public static final String KEY_SYSTEMOPTIONS_LOCALIZATION = "systemoptions_localization";

  public static final String KEY_LIVE_SEND_OPTION_SETTING = "KEY_LIVE_SEND_OPTION_SETTING";
  public static final String KEY_START_OFFLINE_BLOCKER = "KEY_START_OFFLINE_BLOCKER";
  public static final String KEY_EC_ENABLE = "key_ec_enable";
  public static final String KEY_EC_ENABLE_CONTENT_EDIT = "key_ec_enable_content_edit";
  public static final String KEY_EC_ENABLE_EDIT_LINK_SETTINGS = "key_ec_enable_edit_link_settings";
  public static final String KEY_IS_MOBILE_ENABLE_HOME = "isMobileEnableHome";
  public static final String KEY_SYSTEMOPTIONS_ENABKEASKEXPERT = "systemoptions_enableAskExpert";
  public static final String KEY_SYSTEMOPTIONS_ENABLEHOMEPAGE = "systemoptions_enableHomePage";
  public static final String KEY_SYSTEMOPTIONS_ENABLEDOWNLOADSERVICE = "systemoptions_enableDownloadService";
  public static final String KEY_SYSTEMOPTIONS_ENABLEGLOBALSEARCH = "systemoptions_enableGlobalSearch";
  public static final String KEY_USERSETTINGS_HOMEBLADESORDER = "usersettings_homeBladesOrder";
  public static final String KEY_LAST_ONBOARDING_SHOWN_VERSION = "lastOnboardingShownVersion";
  public static final String KEY_IS_FIRST_TIME_LAUNCH = "isFirstTimeLaunch";
  public static final String KEY_ENABLE_UNIVERSITY_FOR_BUSINESS_USER = "KEY_ENABLE_UNIVERSITY_FOR_BUSINESS_USER";
  public static final String KEY_ENABLE_UNIVERSITY_FOR_PARTNER_USER = "KEY_ENABLE_UNIVERSITY_FOR_PARTNER_USER";
  public static final String KEY_IS_MOBILE_ENABLE_NEWS_CENTER = "isMobileEnableNewsCenter";

  public static final String KEY_COMMON_SETTINGS_ENABLE_COMMUNITY = "common_settings_enable_community";
  public static final String KEY_COMMON_SETTINGS_COMMUNITY_ENABLE_SCOPE = "common_settings_community_enable_scope";
  public static final String KEY_COMMON_SETTINGS_ENABLE_TOP_PERFORMERS = "common_settings_enable_top_performers";
  public static final String KEY_COMMON_SETTINGS_ENABLE_HOME_PAGE = "common_settings_enable_homepage";
  public static final String KEY_COMMON_SETTINGS_DEFAULT_LANDING_PAGE = "common_settings_default_landing_page";
  public static final String KEY_COMMON_SETTINGS_DISABLE_ASK_EXPORT = "common_settings_disable_ask_export";
  public static final String KEY_COMMON_SETTINGS_ENABLE_PREVIEW = "common_settings_enable_preview";
  public static final String KEY_COMMON_SETTINGS_DISABLE_BACKGROUND_CHECK_FOR_SALESFORCE_DATA = "common_settings_disable_background_check_for_salesforce_data";
  public static final String KEY_COMMON_SETTINGS_DISABLED_USER_GROUPS = "common_settings_disable_user_group";

  public static final String KEY_ENABLE_SEARCH_FACET = "EnableSearchFacet";

  public static final String KEY_COMMON_SETTINGS_USE_INDIVIDUAL_FILES =
      "common_settings_use_individual_files";
  public static final String KEY_COMMON_SETTINGS_USE_WOPI_FULL_SCREEN_IN_EDIT =
      "common_settings_use_wopi_full_screen_in_edit";

  public static final String KEY_USERINFO_CANSEISMICEMAIL = "user_appsettings_CanSeismicEmail";
  public static final String KEY_SHOW_SEND_LOGS_ROW_IN_SETTINGS = "show_send_logs_row_in_settings";
  public static final String KEY_HIDEDOMAININNEWSCENTERUI = "key_hidedomaininnewscenterui";
  public static final String KEY_HIDEOWNERINNEWSCENTERUI = "key_hideownerinnewscenterui";

  /**
   * The default preferences for this instance. Every instance method reads or writes through it,
   * and it stays null when the constructor receives a null Context.
   */
  SharedPreferences preferences;
  Context context;

  /**
   * Always opens the private "ZenvoVia" file, not the default preferences behind the instance
   * methods. Android returns the same SharedPreferences object for the same name within a process,
   * so calling this repeatedly does not reload the file.
   */
  public static SharedPreferences instanceSharedPreferences(Context context) {
    return context.getSharedPreferences("ZenvoVia", Context.MODE_PRIVATE);
  }

  /**
   * Takes its Context from AppContext.instance(), so the caller needs none. It writes to the
   * "ZenvoVia" file, so reader() on an instance never sees this key.
   */
  public static void setShowSendLogsRowInSettings(boolean value) {
    instanceSharedPreferences(AppContext.instance()).edit()
        .putBoolean(KEY_SHOW_SEND_LOGS_ROW_IN_SETTINGS, value).apply();
  }

  /**
   * Defaults to false, so the row stays hidden until setShowSendLogsRowInSettings(true) has been
   * stored.
   */
  public static boolean shouldShowSendLogsRowInSettings() {
    return instanceSharedPreferences(AppContext.instance())
        .getBoolean(KEY_SHOW_SEND_LOGS_ROW_IN_SETTINGS, false);
  }

  /**
   * Stored in the "ZenvoVia" file, unlike KEY_BOUND_FCM_CLIENT_ID, which lives in the default
   * preferences. Comparing the two means reading from both files.
   */
  public static void setFCMClientID(Context context, String client_id) {
    SharedPreferences.Editor editor = instanceSharedPreferences(context).edit();
    editor.putString(KEY_FCM_CLIENT_ID, client_id);
    editor.apply();
  }

  /**
   * Returns null, not an empty string, when no ID has been stored in the "ZenvoVia" file.
   */
  public static String getFCMClientID(Context context) {
    SharedPreferences sp = instanceSharedPreferences(context);
    return sp.getString(KEY_FCM_CLIENT_ID, null);
  }

  /**
   * Precondition: context must be non-null. On null the constructor returns early, preferences
   * stays null, and every instance method then throws NullPointerException.
   */
  public SaveSharedPreferences(Context context) {
    if (context == null) {
      return;
    }
    this.context = context;
    // getDefaultSharedPreferences hands back the process-wide cached object for the default file.
    // All instances therefore share one in-memory map and see each other's writes at once.
    this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
  }

  /**
   * Commits an editor that holds no changes, synchronously on the calling thread, and returns
   * commit's success flag. It stores no values of its own.
   */
  public boolean flush() {
    return preferences.edit().commit();
  }

  /**
   * Returns a new Editor on each call. Nothing put into it is stored until the caller invokes
   * apply or commit, and two calls yield two independent editors.
   */
  public SharedPreferences.Editor editor() {
    return preferences.edit();
  }

  /**
   * Returns the live preferences object, not a snapshot, so later writes through this class show
   * up in it.
   */
  public SharedPreferences reader() {
    return preferences;
  }

  /**
   * The parameter is a boxed Boolean that putBoolean unboxes, so the argument must be non-null or
   * the call throws NullPointerException.
   */
  public void setAllowDownloadBy4G(Boolean allowdownloadby4g) {

    // apply updates the in-memory map immediately and writes to disk in the background, so the
    // matching getter sees the new value at once. Every setter below follows this pattern.
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_ALLOWDOWNLOADBY4G, allowdownloadby4g);
    editor.apply();
  }

  public void setBackGroundPath(String path) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_BACKGROUNDPATH, path);
    editor.apply();
  }

  public void setCanEmail(boolean canemail) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_CANEMAIL, canemail);
    editor.apply();
  }

  public void setCanAnnotations(boolean canAnnotations) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_CANAANOTATIONS, canAnnotations);
    editor.apply();
  }

  public void setCanOpenWith(boolean canOpen) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_CANOPENWITH, canOpen);
    editor.apply();
  }

  /**
   * Writes KEY_CANREMEMBERME, which canRememberMe reads. It does not touch the public
   * KEY_USERINFO_CANREMEMBERME entry.
   */
  public void setCanRememberMe(boolean canremember) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_CANREMEMBERME, canremember);
    editor.apply();
  }

  public void setCanSeismicEmail(boolean canseismic) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_CANSEISMICEMAIL, canseismic);
    editor.apply();
  }

  public void setCheckInIntervalTime(long checkinIntervalTime) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong(KEY_CHECKININTERVALTIME, checkinIntervalTime);
    editor.apply();
  }

  public void setCurrentRememberMeTimeout(long current_remembermetimeout) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong(KEY_CURRENT_REMEMBERMETIMEOUT, current_remembermetimeout);
    editor.apply();
  }

  /**
   * Writes the key that the deprecated getIsofflinedocshow reads, although this setter itself is
   * not deprecated.
   */
  public void setIsofflinedocshow(boolean docshow) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_ISOFFLINEDOCSHOW, docshow);
    editor.apply();
  }

  /**
   * Stored with apply like the other flags. getIsBlocked reads false when the entry is absent.
   */
  public void setIsBlocked(boolean isblocked) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_ISBLOCKED, isblocked);
    editor.apply();
  }

  public void setDisableNotification(boolean disablenotification) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_DISABLE_NOTIFICATION,disablenotification);
    editor.apply();
  }

  public void setDisplayOnlineContent(boolean displayonlinecontent) {

    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_DISPLAYONLINECONTENT, displayonlinecontent);
    editor.apply();
  }

  /**
   * Defaults to false, so downloads over 4G stay off until setAllowDownloadBy4G(true) has been
   * stored.
   */
  public boolean getAllowDownloadBy4G() {

    return preferences.getBoolean(KEY_ALLOWDOWNLOADBY4G, false);
  }

  /**
   * Returns an empty string, not null, when no path is stored, so callers should test for
   * emptiness rather than null.
   */
  public String getBackGroundPath() {
    return preferences.getString(KEY_BACKGROUNDPATH, "");
  }

  /**
   * The permission getters default to true. An absent entry, as on a fresh install, grants the
   * permission until a setter stores false.
   */
  public boolean getCanEmail() {
    return preferences.getBoolean(KEY_CANEMAIL, true);
  }

  /**
   * Reads KEY_CANAANOTATIONS, the key that setCanAnnotations writes, despite the singular method
   * name.
   */
  public boolean getCanAnnotation() {
    return preferences.getBoolean(KEY_CANAANOTATIONS, true);
  }

  public boolean getCanOpenWith() {
    return preferences.getBoolean(KEY_CANOPENWITH, true);
  }

  /**
   * Defaults to true, like the other Can* getters.
   */
  public boolean getCanSeismicEmail() {
    return preferences.getBoolean(KEY_CANSEISMICEMAIL, true);
  }

  /**
   * Defaults to true. It reads the private KEY_CANREMEMBERME, not KEY_USERINFO_CANREMEMBERME.
   */
  public boolean canRememberMe() {
    return preferences.getBoolean(KEY_CANREMEMBERME, true);
  }

  /**
   * Returns 0 when the interval was never set, which callers cannot tell apart from an explicit
   * zero.
   */
  public long getCheckInIntervalTime() {
    return preferences.getLong(KEY_CHECKININTERVALTIME, 0);
  }

  /**
   * Reads KEY_REMEMBERMETIMEOUT. getCurrentRememberMeTimeout reads a separate entry that can hold
   * a different value.
   */
  public long getRememberMeTimeout() {
    return preferences.getLong(KEY_REMEMBERMETIMEOUT, 0);
  }

  public void setRememberMeTimeout(long timeout) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong(KEY_REMEMBERMETIMEOUT, timeout);
    editor.apply();
  }

  public void setStartOfflineBlocker(boolean value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_START_OFFLINE_BLOCKER, value);
    editor.apply();
  }

  /**
   * Defaults to false, so the offline blocker is off until setStartOfflineBlocker(true) has been
   * stored.
   */
  public boolean getStartOfflineBlocker() {
    return preferences.getBoolean(KEY_START_OFFLINE_BLOCKER, false);
  }

  public long getCurrentRememberMeTimeout() {
    return preferences.getLong(KEY_CURRENT_REMEMBERMETIMEOUT, 0);
  }

  /**
   * The bundle version, build version and entry file version are stored by three separate setters,
   * each with its own apply. A read between those calls can see one updated and the others still
   * old.
   */
  public void setFullBundleVersion(String fullBundleVersion) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_FullBundleInfo_BundleVersion, fullBundleVersion);
    editor.apply();
  }

  /**
   * Returns null when absent, unlike the empty-string default used by getProfileVersionId and
   * getServiceAddress.
   */
  public String getFullBundleVersion() {
    return preferences.getString(KEY_FullBundleInfo_BundleVersion, null);
  }

  public void setFullBundleBuildVersion(String buildVersion) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_FullBundleInfo_BundleBuildVersion, buildVersion);
    editor.apply();
  }

  public String getFullBundleBuildVersion() {
    return preferences.getString(KEY_FullBundleInfo_BundleBuildVersion, null);
  }

  public void setFullBundleEntryJsFileVersion(String fullBundleEntryJsFileVersion) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_FullBundleInfo_EntryJsFileVersion, fullBundleEntryJsFileVersion);
    editor.apply();
  }

  public String getFullBundleEntryJsFileVersion() {
    return preferences.getString(KEY_FullBundleInfo_EntryJsFileVersion, null);
  }

  public void setArticleWebCacheUpdatedVersion(String updatedVersion) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_Article_WebCacheUpdatedVersion, updatedVersion);
    editor.apply();
  }

  /**
   * Returns null until setArticleWebCacheUpdatedVersion has stored a value.
   */
  public String getArticleWebCacheUpdatedVersion() {
    return preferences.getString(KEY_Article_WebCacheUpdatedVersion, null);
  }

  /**
   * Defaults to false, so the secure-window flag is off until explicitly enabled.
   */
  public boolean getEnableSecureWindow() {
    return preferences.getBoolean(KEY_ENABLE_SECURE_WINDOW, false);
  }

  /**
   * Defaults to true, unlike most boolean flags in this class.
   */
  public boolean getEnableSearchFacet() {
    return preferences.getBoolean(KEY_ENABLE_SEARCH_FACET, true);
  }

  public void setEnableSecureWindow(boolean enableSecureWindow) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_ENABLE_SECURE_WINDOW, enableSecureWindow);
    editor.apply();
  }

  public void setEnableSearchFacet(boolean value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_ENABLE_SEARCH_FACET, value);
    editor.apply();
  }

  public boolean getIsBlocked() {
    return preferences.getBoolean(KEY_ISBLOCKED, false);
  }

  @Deprecated
  public boolean getIsofflinedocshow() {
    return preferences.getBoolean(KEY_ISOFFLINEDOCSHOW, false);
  }

  /**
   * Defaults to false, so notifications count as enabled while the entry is absent.
   */
  public boolean getDisableNotification() {
    return preferences.getBoolean(KEY_DISABLE_NOTIFICATION, false);
  }

  public boolean getDisplayOnlineContent() {

    // Defaults to false until setDisplayOnlineContent stores true.
    return preferences.getBoolean(KEY_DISPLAYONLINECONTENT, false);
  }

  /**
   * Stores a plain int code. This class defines no constants for its values, and getLoginWay
   * returns 0 when the entry is unset.
   */
  public void setLoginWay(int way) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt(KEY_LOGIN_WAY, way);
    editor.apply();
  }

  public void setLoginBrowser(String loginBrowser) {

    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_LOGIN_BROWSER, loginBrowser);
    editor.apply();
  }

  public int getLoginWay() {
    return preferences.getInt(KEY_LOGIN_WAY, 0);
  }

  public String getLoginBrowser() {
    // Returns null, not an empty string, when no browser is stored.
    return preferences.getString(KEY_LOGIN_BROWSER, null);
  }

  /**
   * Stored under the public KEY_USERINFO_MENUTYPE, so writing that key through editor() also
   * changes what getMenuType returns.
   */
  public void setMenuType(int menuType) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt(KEY_USERINFO_MENUTYPE, menuType);
    editor.apply();
  }

  public int getMenuType() {
    return preferences.getInt(KEY_USERINFO_MENUTYPE, 0);
  }

  public void setWorkspaceRootFolderID(String personalColId) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_WORKSPACE_ROOT_FOLDER_ID, personalColId);
    editor.apply();
  }

  /**
   * Returns an empty string when no folder ID is stored.
   */
  public String getWorkspaceRootFolderID() {
    return preferences.getString(KEY_WORKSPACE_ROOT_FOLDER_ID, "");
  }

  public void setDownloadSharedFiles(boolean value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_DOWNLOADSHAREDFILES, value);
    editor.apply();
  }

  public boolean getDownloadSharedFiles() {

    // Defaults to false, so shared files are not downloaded until setDownloadSharedFiles(true) has
    // been stored.
    return preferences.getBoolean(KEY_DOWNLOADSHAREDFILES, false);
  }

  /**
   * Stored under "sso_settings". True means SSO is disabled, and an absent entry reads as false,
   * meaning not disabled.
   */
  public void setSSODisabled(boolean value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_SSO, value);
    editor.apply();
  }

  public boolean getSSODisabled() {
    return preferences.getBoolean(KEY_SSO, false);
  }
  /**
   * Takes a boxed Boolean like setAllowDownloadBy4G, so the argument must be non-null.
   */
  public void setPowerSavingDownloadedMode(Boolean mode) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_POWERSAVINGDOWNLOADEDMODE, mode);
    editor.apply();
  }

  public boolean getPowerSavingDownloadedMode() {
    return preferences.getBoolean(KEY_POWERSAVINGDOWNLOADEDMODE, false);
  }

  public void setTruncationMiddle(boolean isTruncationMiddle) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_TRUNCATION_MIDDLE, isTruncationMiddle);
    editor.apply();
  }

  public boolean getTruncationMiddle() {
    // Defaults to false when the entry is absent.
    return preferences.getBoolean(KEY_TRUNCATION_MIDDLE, false);
  }

  public void setNeverAskAgainVersion(String neverAskAgainVersion) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_NEVER_ASK_AGAIN_VERSION, neverAskAgainVersion);
    editor.apply();
  }

  public String getNeverAskAgainVersion() {
    // Returns null when no version has been stored.
    return preferences.getString(KEY_NEVER_ASK_AGAIN_VERSION, null);
  }

  /**
   * The flag is stored as a String, not a boolean, and reads back as an empty string when absent.
   * Callers interpret the text themselves.
   */
  public void setDisableCopyOnMobile(String value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_DISABLE_COPY_ON_MOBILE, value);
    editor.apply();
  }

  public String getDisableCopyOnMobile() {
    return preferences.getString(KEY_DISABLE_COPY_ON_MOBILE,"");
  }


  /**
   * All removals go into one editor and are applied together, so they reach memory as a single
   * change. Removing a key that is absent is a no-op. Only the default preferences file is
   * touched; the "ZenvoVia" file is not.
   */
  public void clearUnsafeUserInfoData() {
    preferences.edit()
        .remove(KEY_USERFULLNAME)
        .remove(KEY_USERINFO_USERFULLNAME)
        .remove(KEY_USERINFO_EMAIL)
        .remove(KEY_EMAILADDRESS)
        .remove(KEY_USERINFO_LASTNAME)
        .remove(KEY_USERINFO_FIRSTNAME)
        .remove(KEY_USERINFO_USERNAME)
        .remove(KEY_USERNAME)
        .remove(KEY_PASSWORD)
        .remove(KEY_ACCOUNT)
        .remove(KEY_USERINFO_ACCOUNT)
        .remove(KEY_SECONDDOMAIN)
        .remove(KEY_USERINFO_USERID)
        .remove(KEY_USERID)
        .remove(KEY_BOUND_FCM_USER_ID)
        .remove(KEY_USERINFO_ACCESSKEY)
        .remove(KEY_USERINFO_IDENTITYTOKEN)
        .remove(KEY_THEMEPRIMARYCOLOR)
        .remove(KEY_THEMESECONDARYCOLOR)
        .remove(KEY_CUSTOMLOGOBLOBID)
        .remove(KEY_USERACCESSKEY)
        .remove(KEY_IDENTITYTOKEN).apply();
  }

  /**
   * Removes the plain-text password and cookie entries from the default file. The contains checks
   * skip creating an editor and scheduling a write when none of the three keys exists. If any one
   * of them exists, all three removals go out in a single apply.
   */
  public void deleteUnencryptedData() {
    if (preferences.contains(KEY_ORG_PASSWORD)
        || preferences.contains(KEY_ORG_USERINFO_PASSWORD)
        || preferences.contains(KEY_ORG_COOKIE)) {
      SharedPreferences.Editor editor = preferences.edit();
      editor.remove(KEY_ORG_PASSWORD);
      editor.remove(KEY_ORG_USERINFO_PASSWORD);
      editor.remove(KEY_ORG_COOKIE);
      editor.apply();
    }
  }

  /**
   * Wipes every key in the default preferences file, including download, login and onboarding
   * settings, not just user data. The "ZenvoVia" file used by the static helpers is left
   * untouched. After this, every getter returns its default, so permission flags read as true and
   * getFirstTimeLaunch reads as true again.
   */
  public void clear() {
    SharedPreferences.Editor editor = preferences.edit();
    editor.clear();
    editor.apply();
  }

  public void setProxyReturnedDefaultProfileVersionId(String version) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_PROXY_RETURNED_DEFAULTPROFILEVERSIONID, version);
    editor.apply();
  }

  public String getProxyReturnedDefaultProfileVersionId() {
    // Returns an empty string when absent. It is a different entry from KEY_PROFILEVERSIONID,
    // which setProfileVersionId writes.
    return preferences.getString(KEY_PROXY_RETURNED_DEFAULTPROFILEVERSIONID, "");
  }

  public void setProfileVersionId(String profileVersionId) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_PROFILEVERSIONID, profileVersionId);
    editor.apply();
  }

  public String getProfileVersionId() {
    return preferences.getString(KEY_PROFILEVERSIONID, "");
  }

  /**
   * This entry lives in the default file, while setFCMClientID writes to the "ZenvoVia" file.
   * clear() therefore drops this bound ID but keeps the FCM client ID.
   */
  public void setBoundFCMClientID(String clientId) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_BOUND_FCM_CLIENT_ID, clientId);
    editor.apply();
  }

  public String getBoundFCMClientID() {
    return preferences.getString(KEY_BOUND_FCM_CLIENT_ID, null);
  }

  public void setNotificationServerUserTokenId(String notification_server_user_token_id) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_NOTIFICATION_SERVER_USER_TOKEN_ID, notification_server_user_token_id);
    editor.apply();
  }

  public String getNotificationServerUserTokenId() {
    // Returns null until setNotificationServerUserTokenId has stored a value.
    return preferences.getString(KEY_NOTIFICATION_SERVER_USER_TOKEN_ID, null);
  }

  /**
   * Stored under the public KEY_SERVICE_ADDRESS. getServiceAddress returns an empty string when
   * the entry is absent.
   */
  public void setServiceAddress(String serviceAddress) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_SERVICE_ADDRESS, serviceAddress);
    editor.apply();
  }

  public String getServiceAddress() {
    return preferences.getString(KEY_SERVICE_ADDRESS, "");
  }

  /**
   * Defaults to true, so a fresh install reports a first launch until setFirstTimeLaunch(false)
   * has been stored.
   */
  public boolean getFirstTimeLaunch() {
    return preferences.getBoolean(KEY_IS_FIRST_TIME_LAUNCH, true);
  }

  public void setFirstTimeLaunch(boolean value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_IS_FIRST_TIME_LAUNCH, value);
    editor.apply();
  }

  public void setLiveSendSettings(String value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_LIVE_SEND_OPTION_SETTING, value);
    editor.apply();
  }

  public String getLiveSendSettings() {
    // Returns null when nothing is stored. The value is whatever string setLiveSendSettings last
    // received.
    return preferences.getString(KEY_LIVE_SEND_OPTION_SETTING, null);
  }

  /**
   * Puts all three flags into one editor with a single apply, so a reader never sees a mix of old
   * and new values from this call. No getter here reads them; they can be read through reader()
   * with the public KEY_EC_ constants.
   */
  public void setEngagementCenter(boolean enable, boolean enableContentEdit,
      boolean enableEditLinkSettings) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_EC_ENABLE, enable);
    editor.putBoolean(KEY_EC_ENABLE_CONTENT_EDIT, enableContentEdit);
    editor.putBoolean(KEY_EC_ENABLE_EDIT_LINK_SETTINGS, enableEditLinkSettings);
    editor.apply();
  }

  /**
   * Defaults to true, so home counts as enabled until setMobileEnableHome(false) has been stored.
   */
  public boolean getMobileEnableHome() {
    return preferences.getBoolean(KEY_IS_MOBILE_ENABLE_HOME, true);
  }

  public void setMobileEnableHome(boolean value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_IS_MOBILE_ENABLE_HOME, value);
    editor.apply();
  }

  /**
   * Stored under KEY_USERSETTINGS_HOMEBLADESORDER despite the landing-page method name.
   * getLandingPageBladesOrder returns an empty string when unset.
   */
  public void setLandingPageBladesOrder(String bladesOrder) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_USERSETTINGS_HOMEBLADESORDER, bladesOrder);
    editor.apply();
  }

  public String getLandingPageBladesOrder() {
    return preferences.getString(KEY_USERSETTINGS_HOMEBLADESORDER, "");
  }

  public void setLastOnboardingShownVersion(int version) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt(KEY_LAST_ONBOARDING_SHOWN_VERSION, version);
    editor.apply();
  }

  /**
   * Returns 0 when never set, so any stored version of 1 or more is greater than the unset value.
   */
  public int getLastOnboardingShownVersion() {
    return preferences.getInt(KEY_LAST_ONBOARDING_SHOWN_VERSION, 0);
  }

  public void setHideDomainInNC(String emailDomain) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_HIDEDOMAININNEWSCENTERUI,emailDomain);
    editor.apply();
  }

  /**
   * Returns an empty string when absent, and the value is plain text as given to
   * setHideDomainInNC.
   */
  public String getHideDomainInNC() {
    return preferences.getString(KEY_HIDEDOMAININNEWSCENTERUI,"");
  }

  public void setHideOwnerInNC(String value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_HIDEOWNERINNEWSCENTERUI,value);
    editor.apply();
  }

  /**
   * Returns an empty string when absent, and the value is stored as text, not as a boolean.
   */
  public String getHideOwnerInNC() {
    return preferences.getString(KEY_HIDEOWNERINNEWSCENTERUI,"");
  }

  /**
   * No method in this class writes this key, so it reads false unless a value is stored through
   * editor() with KEY_ENABLE_UNIVERSITY_FOR_BUSINESS_USER.
   */
  public boolean enableUniversityForBusinessUser() {
    return preferences.getBoolean(KEY_ENABLE_UNIVERSITY_FOR_BUSINESS_USER, false);
  }

  /**
   * Read-only here like the business-user flag, and it defaults to false.
   */
  public boolean enableUniversityForPartnerUser() {
    return preferences.getBoolean(KEY_ENABLE_UNIVERSITY_FOR_PARTNER_USER, false);
  }

}
