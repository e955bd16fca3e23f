/*
 * Per-user SharedPreferences wrapper backed by a file named "user_" plus the user id. The file
 * handle and the instance are static. The first instance(userId) call binds them, and every later
 * call returns that same instance whatever id it passes, until clear() drops both. Most getters
 * return false or null, and most setters do nothing, while the handle is null. Writes use apply(),
 * which updates memory at once and writes to disk in the background.
 */
package com.jalvovel.zenvovia.repository.shareprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvovel.zenvovia.foundation.AppContext;

public class UserPrefs {

    private static final String KEY_SEARCH_INCLUDE_PEOPLE = "KEY_SEARCH_INCLUDE_PEOPLE";
    private static final String KEY_NEW_HOMEPAGE_V2_INFO = "KEY_NEW_HOMEPAGE_V2_EDIT_INFO";
    private static final String KEY_ENABLE_NEWS_CENTER = "KEY_ENABLE_NEWS_CENTER";
    private static final String Key_EnableAutoLanguageFilterInElasticSearch
            = "Key_EnableAutoLanguageFilterInElasticSearch";

    private static final String KEY_LOCAL_LANGUAGE = "KEY_LOCAL_LANGUAGE";
    private static final String KEY_LOCAL_COUNTRY = "KEY_LOCAL_COUNTRY";

    /**
     * This is static, so every reference to the instance reads the file chosen by the first
     * instance() call after startup or after clear().
     */
    private static SharedPreferences mPrefs;
    private static UserPrefs instance = null;

    private UserPrefs() {

    }


    /**
     * For example, user id "42" gives the file name "user_42".
     */
    private static String calcPrefsName(String userId) {
        return "user_" + userId;
    }


    /**
     * Call this when the user changes so the next instance(userId) opens that user's file; until
     * then the old file stays bound.
     */
    public static void clear() {
        instance = null;
        mPrefs = null;
    }


    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads from both creating it. The userId matters only on the call that
     * actually creates the instance.
     */
    public static UserPrefs instance(String userId) {

        if (instance == null) {
            synchronized (UserPrefs.class) {
                if (instance == null) {
                    // MODE_PRIVATE limits the file to this app's uid.
                    mPrefs = AppContext.instance().getSharedPreferences(calcPrefsName(userId), Context.MODE_PRIVATE);
                    instance = new UserPrefs();
                }
            }

        }
        return instance;

    }


    /**
     * Returns null after clear() until instance() is called again.
     */
    public SharedPreferences getPrefs() {
        return mPrefs;
    }

    public void setSearchIncludePeople(boolean enable) {
        if (mPrefs != null) {
            mPrefs.edit().putBoolean(KEY_SEARCH_INCLUDE_PEOPLE, enable).apply();
        }
    }


    /**
     * Yields false both when no file is bound and when the key was never written.
     */
    public Boolean getSearchIncludePeople() {
        return mPrefs != null && mPrefs.getBoolean(KEY_SEARCH_INCLUDE_PEOPLE, false);
    }


    public void setEnableAutoLanguageFilterInElasticSearch(boolean enable) {
        if (mPrefs != null) {
            mPrefs.edit().putBoolean(Key_EnableAutoLanguageFilterInElasticSearch, enable).apply();
        }
    }


    public Boolean isEnableAutoLanguageFilterInElasticSearch() {
        return mPrefs != null && mPrefs.getBoolean(Key_EnableAutoLanguageFilterInElasticSearch, false);
    }


    public Boolean getKeyEnableNewsCenter() {
        return mPrefs != null && mPrefs.getBoolean(KEY_ENABLE_NEWS_CENTER, false);
    }


    public void setKeyEnableNewsCenter(boolean enableNewsCenter) {
        if (null != mPrefs) {
            mPrefs.edit().putBoolean(KEY_ENABLE_NEWS_CENTER, enableNewsCenter).apply();
        }
    }


    /**
     * Yields null when no file is bound or when nothing was saved.
     */
    public String getNewHomePageV2EditInfo() {
        if (mPrefs == null) {
            return null;
        }
        return mPrefs.getString(KEY_NEW_HOMEPAGE_V2_INFO, null);
    }


    public void saveNewHomePageV2EditInfo(String newHomePageV2EditInfo) {
        if (mPrefs == null) {
            return;
        }
        mPrefs.edit().putString(KEY_NEW_HOMEPAGE_V2_INFO, newHomePageV2EditInfo).apply();
    }


    /**
     * Both keys go through one editor, so a single apply() commits them together.
     */
    public void saveLocal(String language, String country) {
        mPrefs.edit()
                .putString(KEY_LOCAL_LANGUAGE, language)
                .putString(KEY_LOCAL_COUNTRY, country)
                .apply();
    }

    public String getLocalLanguage() {
        return mPrefs.getString(KEY_LOCAL_LANGUAGE, null);
    }

    public String getLocalCountry() {
        return mPrefs.getString(KEY_LOCAL_COUNTRY, null);
    }
}
