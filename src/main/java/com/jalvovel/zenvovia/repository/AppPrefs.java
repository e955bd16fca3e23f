/*
 * Keeps app-wide settings in one private preferences file: version and launch records, migration
 * and onboarding markers, and developer switches for web prepack, QA CDN, local bundles, central
 * login, the debug player and a debug PC address. Every accessor goes through getPrefs, so nothing
 * needs opening first, but each call depends on AppContext.instance() returning a context. Each
 * setter writes a single key in its own edit and calls apply(), which updates the in-memory values
 * at once and saves to disk in the background, so a read straight after a write already sees the
 * new value.
 */
package com.jalvovel.zenvovia.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvovel.zenvovia.foundation.AppContext;

/**
 * Manages application specific preferences
 */

public class AppPrefs {

    /**
     * File name handed to getSharedPreferences; changing it points every accessor at a different,
     * empty file, so all reads fall back to their defaults.
     */
    private static final String PREF_NAME = "AppPreferences";

    // Keys

    public static final String KEY_CURRENT_APP_VERSION_CODE = "CurrentAppVersionCode";
    public static final String KEY_CURRENT_APP_VERSION_NAME = "CurrentAppVersionName";
    /**
     * Launch IDs are stored as plain strings, and no format is checked on the way in.
     */
    public static final String KEY_CURRENT_APP_LAUNCH_ID = "CurrentAppLaunchID";

    public static final String KEY_LAST_APP_VERSION_CODE = "LastAppVersionCode";
    public static final String KEY_LAST_APP_VERSION_NAME = "LastAppVersionName";
    public static final String KEY_LAST_APP_LAUNCH_ID = "LastAppLaunchID";

    /**
     * Migration marker; getLastMigrationVersion returns -1 when nothing was stored, so a
     * never-migrated install can be told apart from any stored code.
     */
    public static final String KEY_LAST_APP_MIGRATION_CODE = "LastAppMigrationVersionCode";
    /**
     * Forced-onboarding marker; unlike the migration marker it reads 0, not -1, when unset.
     */
    public static final String KEY_LAST_FORCE_SHOWN_ONBOARDING_VERSION = "LastForceShownOnboardingVersion";

    /**
     * Developer switches: each of these six booleans reads false until its setter is called, so a
     * fresh install starts with every switch off.
     */
    public static final String KEY_ENABLE_WEB_PREPACK = "useWebPrePack";
    public static final String KEY_ENABLE_QA_CDN = "useQA_CDN";
    public static final String KEY_ENABLE_LOCAL_MOB_BUNDLE = "enableLocalMobBundle";
    public static final String KEY_ENABLE_LOCAL_WEB_PROJECT = "enableLocalWebProject";
    public static final String KEY_ENABLE_CENTRAL_LOGIN = "isCentralLoginEnabled";
    public static final String KEY_ENABLE_DEBUG_UP = "useDebugUPlayer";
    /**
     * Free-text address; getWebDebugPC_IP returns an empty string when unset, so callers should
     * treat empty as no address given.
     */
    public static final String KEY_WEB_DEBUG_PC_IP = "webDebugPC_IP";


    // Onboarding shown version value for a new install.
    public static final int FULL_NEW_INSTALL = -1;

    /**
     * The combined onboarding version defaults to 0 while its major and minor parts default to -1,
     * so an unset major or minor can be told apart from a real 0.
     */
    public static final String KEY_LAST_ONBOARDING_SHOWN_VERSION = "lastOnboardingShownVersion";
    public static final String KEY_LAST_ONBOARDING_SHOWN_MAJOR_VERSION="lastOnboardingShownMajorVersion";
    public static final String KEY_LAST_ONBOARDING_SHOWN_MINOR_VERSION="lastOnboardingShownMinorVersion";

    /**
     * apply() returns before the disk write finishes and reports no failure; an editor from
     * getPrefs with commit() is the way to wait for the save.
     */
    public static void setCurrentAppVersionCode (int code) {
        SharedPreferences.Editor settings = getPrefs().edit();
        settings.putInt(KEY_CURRENT_APP_VERSION_CODE, code);
        settings.apply();
    }

    public static void setCurrentAppVersionName (String name) {
        SharedPreferences.Editor settings = getPrefs().edit();
        settings.putString(KEY_CURRENT_APP_VERSION_NAME, name);
        settings.apply();
    }

    public static void setLastAppVersionCode (int code) {
        SharedPreferences.Editor settings = getPrefs().edit();
        settings.putInt(KEY_LAST_APP_VERSION_CODE, code);
        settings.apply();
    }

    public static void setLastAppVersionName (String name) {
        SharedPreferences.Editor settings = getPrefs().edit();
        settings.putString(KEY_LAST_APP_VERSION_NAME, name);
        settings.apply();
    }

    public static int getLastAppVersionCode () {
        return getPrefs().getInt(KEY_CURRENT_APP_VERSION_CODE, -1);
    }

    public static String getLastAppVersionName () {
        return getPrefs().getString(KEY_CURRENT_APP_VERSION_NAME, "");
    }

    public static void setCurrentAppLaunchID (String v) {
        SharedPreferences.Editor settings = getPrefs().edit();
        settings.putString(KEY_CURRENT_APP_LAUNCH_ID, v);
        settings.apply();
    }

    public static void setLastAppLaunchID (String v) {
        SharedPreferences.Editor settings = getPrefs().edit();
        settings.putString(KEY_LAST_APP_LAUNCH_ID, v);
        settings.apply();
    }

    public static String getLastAppLaunchID () {
        return getPrefs().getString(KEY_CURRENT_APP_LAUNCH_ID, "");
    }

    /**
     * Reads and writes of each switch share one key constant, so renaming a key string drops the
     * value already saved under the old name.
     */
    public static void setUseWebPrePack(boolean value) {
        SharedPreferences.Editor settings = getPrefs().edit();
        settings.putBoolean(KEY_ENABLE_WEB_PREPACK, value);
        settings.apply();
    }

    public static boolean isUseWebPrePack() {
        return getPrefs().getBoolean(KEY_ENABLE_WEB_PREPACK, false);
    }

    public static void setUseQA_CDN (boolean value) {
        SharedPreferences.Editor settings = getPrefs().edit();
        settings.putBoolean(KEY_ENABLE_QA_CDN, value);
        settings.apply();
    }

    public static boolean isUseQA_CDN () {
        return getPrefs().getBoolean(KEY_ENABLE_QA_CDN, false);
    }

    public static void setUseLocalMobBundle (boolean value) {
        SharedPreferences.Editor settings = getPrefs().edit();
        settings.putBoolean(KEY_ENABLE_LOCAL_MOB_BUNDLE, value);
        settings.apply();
    }

    public static boolean isUseLocalMobBundle () {
        return getPrefs().getBoolean(KEY_ENABLE_LOCAL_MOB_BUNDLE, false);
    }

    public static void setUseLocalWebProject (boolean value) {
        SharedPreferences.Editor settings = getPrefs().edit();
        settings.putBoolean(KEY_ENABLE_LOCAL_WEB_PROJECT, value);
        settings.apply();
    }

    /**
     * Central login shares the false default of the other switches, so it stays off until
     * explicitly enabled.
     */
    public static void setCentralLoginEnabled(boolean value) {
        SharedPreferences.Editor settings = getPrefs().edit();
        settings.putBoolean(KEY_ENABLE_CENTRAL_LOGIN, value);
        settings.apply();
    }

    public static boolean isCentralLoginEnabled() {
        return getPrefs().getBoolean(KEY_ENABLE_CENTRAL_LOGIN, false);
    }

    public static boolean isUseLocalWebProject () {
        return getPrefs().getBoolean(KEY_ENABLE_LOCAL_WEB_PROJECT, false);
    }

    public static void setUseDebugUP(boolean value) {
        SharedPreferences.Editor settings = getPrefs().edit();
        settings.putBoolean(KEY_ENABLE_DEBUG_UP, value);
        settings.apply();
    }

    public static boolean isUseDebugUP() {
        return getPrefs().getBoolean(KEY_ENABLE_DEBUG_UP, false);
    }

    /**
     * Any string is accepted, including null, which putString stores as a removal so the getter
     * then returns the empty default.
     */
    public static void setWebDebugPC_IP(String v) {
        SharedPreferences.Editor settings = getPrefs().edit();
        settings.putString(KEY_WEB_DEBUG_PC_IP, v);
        settings.apply();
    }

    public static String getWebDebugPC_IP () {
        return getPrefs().getString(KEY_WEB_DEBUG_PC_IP, "");
    }

    public static int getLastForceShownOnboardingVersion () {
        return getPrefs().getInt(KEY_LAST_FORCE_SHOWN_ONBOARDING_VERSION, 0);
    }

    /**
     * Overwrites the previous value; there is no check that the new version is higher than the
     * stored one.
     */
    public static void setLastForceShownOnboardingVersion(int v) {
        SharedPreferences.Editor settings = getPrefs().edit();
        settings.putInt(KEY_LAST_FORCE_SHOWN_ONBOARDING_VERSION, v);
        settings.apply();
    }

    public static int getLastMigrationVersion () {
        return getPrefs().getInt(KEY_LAST_APP_MIGRATION_CODE, -1);
    }

    public static void setLastMigrationVersion(int v) {
        SharedPreferences.Editor settings = getPrefs().edit();
        settings.putInt(KEY_LAST_APP_MIGRATION_CODE, v);
        settings.apply();
    }

    /**
     * The platform hands back the same cached instance for the same name, so calling this for
     * every access does not reopen the file.
     */
    public static SharedPreferences getPrefs () {
        // MODE_PRIVATE limits the file to this app's own user id.
        return AppContext.instance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 when the version was never recorded.
     */
    public static int getLastOnboardingShownVersion(){
        return getPrefs().getInt(KEY_LAST_ONBOARDING_SHOWN_VERSION, 0);
    }

    public static int getLastOnboardingShownMajorVersion(){
        return getPrefs().getInt(KEY_LAST_ONBOARDING_SHOWN_MAJOR_VERSION, -1);
    }

    public static int getLastOnboardingShownMinorVersion(){
        return getPrefs().getInt(KEY_LAST_ONBOARDING_SHOWN_MINOR_VERSION, -1);
    }

    public static void setLastOnboardingShownVersion(int onboardingVersion){
        SharedPreferences.Editor settings = getPrefs().edit();
        settings.putInt(KEY_LAST_ONBOARDING_SHOWN_VERSION, onboardingVersion);
        settings.apply();
    }

    public static void setLastOnboardingShownMajorVersion(int majorVersion){
        SharedPreferences.Editor settings = getPrefs().edit();
        settings.putInt(KEY_LAST_ONBOARDING_SHOWN_MAJOR_VERSION, majorVersion);
        settings.apply();
    }

    public static void setLastOnboardingShownMinorVersion(int minorVersion){
        SharedPreferences.Editor settings = getPrefs().edit();
        settings.putInt(KEY_LAST_ONBOARDING_SHOWN_MINOR_VERSION, minorVersion);
        settings.apply();
    }

    /**
     * Copies the running build's major, minor and code into the three onboarding markers; if
     * AppContext gives 2, 5 and 250, the getters then return 2, 5 and 250 instead of the -1, -1
     * and 0 defaults. Each value goes in a separate edit, so the three are not saved as one atomic
     * change.
     */
    public static void updateSavedMajorVersionAndVersionCode(){
        setLastOnboardingShownMajorVersion(AppContext.versionMajor());
        setLastOnboardingShownMinorVersion(AppContext.versionMinor());
        setLastOnboardingShownVersion(AppContext.versionCode());
    }
}
