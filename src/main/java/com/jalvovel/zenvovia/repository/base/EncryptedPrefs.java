/*
 * Abstract store for string settings in SharedPreferences. Values can be encrypted with one
 * algorithm shared by every subclass, and each instance caches plain values in memory. Subclasses
 * supply only the preferences file name, and setAlgorithm must be called before file access or
 * getPrefs throws. Migration methods decrypt every stored value with an old algorithm, re-encrypt
 * it with a new one and then make the new one current.
 */
package com.jalvovel.zenvovia.repository.base;

import android.content.SharedPreferences;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.util.security.EncryptAlgorithm;
import com.jalvovel.zenvovia.foundation.util.security.EncryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class EncryptedPrefs {
    private SharedPreferences preferences;
    /**
     * Static, so setting it changes encryption for every subclass and instance at once.
     */
    private static EncryptAlgorithm algorithm;

    /**
     * Holds plain values per key. Migrations leave it intact because they change only the stored
     * ciphertext, not the plain value.
     */
    private final HashMap<String, String> memCache = new HashMap<>();

    private synchronized SharedPreferences getPrefs() {
        if (algorithm == null) {
            throw new IllegalArgumentException("Must be set algorithm arguments first, invoke the init function first.");
        }

        if (preferences == null) {
            // Mode 0 is Context.MODE_PRIVATE. The file handle is opened on first use and then
            // reused.
            preferences = AppContext.instance().getSharedPreferences(getPrefsId(), 0);
        }

        return preferences;
    }

    public abstract String getPrefsId();

    public static void setAlgorithm(EncryptAlgorithm algorithm) {

        EncryptedPrefs.algorithm = algorithm;
    }

    public void AesPKCS2StrongAesPKCS() {
        updateData4NewAlgorithm(EncryptUtils.aesPkcs, EncryptUtils.AES_PKCS_STRONG);
    }

    public void RsaOAEP2StrongAesPKCS() {
        updateData4NewAlgorithm(EncryptUtils.rsaOaep, EncryptUtils.AES_PKCS_STRONG);
    }

    /**
     * Clearing both stores together keeps a later read from returning a removed value out of
     * memory.
     */
    public void clearAll() {
        getPrefs().edit().clear().apply();
        memCache.clear();
    }

    public String getString(String key, boolean isEncrypt) {
        // Prefer to get from memCache
        if (memCache.containsKey(key)) {
            return memCache.get(key);
        }
        final SharedPreferences prefs = getPrefs();

        String ret = prefs.getString(key, null);
        // Missing keys are not cached, so each later read of them goes back to the file.
        if (ret == null) {
            return null;
        }

        // isEncrypt must match how the value was saved, because nothing stored marks it.
        if (isEncrypt) {
            ret = algorithm.decrypt(ret);
        }

        memCache.put(key, ret);
        return ret;
    }

    public void saveString(String key, String value, boolean isEncrypt) {
        // Don't save the same value to local file repeatedly.
        if (value != null && memCache.containsKey(key)) {
            if (value.equals(memCache.get(key))) {
                return;
            }
        }

        String stored = isEncrypt ? algorithm.encrypt(value) : value;
        getPrefs().edit().putString(key, stored).apply();
        // The cache keeps the plain value
        memCache.put(key, value);
    }

    /**
     * Re-encrypts the stored data from RSA/OAEP to AES/PKCS.
     */
    public void updateAlgorithmWithAES() {
        updateData4NewAlgorithm(EncryptUtils.rsaOaep, EncryptUtils.aesPkcs);
    }

    public void updateAlgorithmWithOAEP() {
        updateData4NewAlgorithm(EncryptUtils.rsaPkcs, EncryptUtils.rsaOaep);
    }

    /**
     * Visits every key in the file and treats each non-empty value as ciphertext from
     * oldAlgorithm.
     */
    public void updateData4NewAlgorithm(EncryptAlgorithm oldAlgorithm, EncryptAlgorithm newAlgorithm) {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        Map<String, ?> map = preferences.getAll();
        Set data = map.keySet();
        Iterator iterator = data.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String encryptData = preferences.getString(key, "");
            // Empty strings are left untouched rather than decrypted.
            if (!encryptData.isEmpty()) {
                // 用旧的key解密
                String decryData = oldAlgorithm.decrypt(encryptData);
                // 用新算法加密
                editor.putString(key, newAlgorithm.encrypt(decryData));
            }
        }
        // apply writes asynchronously, and the static algorithm switches right after for all
        // instances.
        editor.apply();
        setAlgorithm(newAlgorithm);
    }

}
