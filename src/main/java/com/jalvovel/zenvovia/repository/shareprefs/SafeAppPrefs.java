/*
 * Process-wide singleton over EncryptedPrefs, stored under the "SafeAppPrefs" id, that hands out a
 * database key. On first demand it creates a random UUID string, saves it, and returns that same
 * stored value on every later call.
 */
package com.jalvovel.zenvovia.repository.shareprefs;

import android.text.TextUtils;

import com.jalvovel.zenvovia.repository.base.EncryptedPrefs;

import java.util.UUID;

public class SafeAppPrefs extends EncryptedPrefs {
    private static final String PREFS_ID = "SafeAppPrefs";
    private static final String KEY_DB_KEY = "KEY_DB_KEY";

    private static SafeAppPrefs _instance;

    private SafeAppPrefs() {
    }

    private static String generateRandomDBKey() {
        return UUID.randomUUID().toString();
    }

    public static synchronized SafeAppPrefs get() {
        if (null == _instance) {
            _instance = new SafeAppPrefs();
        }
        return _instance;
    }

    @Override
    public void clearAll() {
        super.clearAll();
    }

    /**
     * Synchronized on the singleton, so the read, generate and save sequence cannot interleave
     * between threads. Without that, two first callers could each store a different key.
     */
    public synchronized String getDBKey() {

        String dbKey = getString(KEY_DB_KEY, true);

        // A null or empty stored value counts as missing. A new key is a 36-character UUID string,
        // and it is saved before it is returned.
        if (TextUtils.isEmpty(dbKey)) {
            dbKey = generateRandomDBKey();
            saveDBKey(dbKey);
        }
        return dbKey;
    }

    private void saveDBKey(String key) {
        saveString(KEY_DB_KEY, key, true);
    }

    @Override
    public String getPrefsId() {
        return PREFS_ID;
    }
}
