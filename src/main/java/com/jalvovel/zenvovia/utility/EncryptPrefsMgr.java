/*
 * Chooses and migrates the encryption algorithm of the app's encrypted preference stores, based on
 * AppPrefs.getLastMigrationVersion. init sets the algorithm that EncryptedPrefs uses. needUpgrade
 * says whether the stored data has to be re-encrypted, and upgradeAlgorithmToTarget runs one
 * migration step: either over every store from AllPrefs, or over SafeAppPrefs and UserInfoPrefs
 * alone for the OAEP step. The three version-code constants split the stored version into ranges.
 */
package com.jalvovel.zenvovia.utility;

import com.zenvovia.common.view.input.InputSuggestionPrefs;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.security.EncryptUtils;
import com.jalvovel.zenvovia.repository.AppPrefs;
import com.jalvovel.zenvovia.repository.base.EncryptedPrefs;
import com.jalvovel.zenvovia.repository.content.CdsSearchHistoryPrefs;
import com.jalvovel.zenvovia.repository.shareprefs.SafeAppPrefs;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

public class EncryptPrefsMgr {

    private static final String TAG = "EncryptPrefsMgr";

    private static final int UPGRADE_OAEP_VERSIONCODE = 1120700218;
    private static final int UPGRADE_AES_VERSIONCODE = 1120700518;
    private static final int UPGRADE_AES_PKCS_VERSIONCODE = 1120700593;

    /**
     * Builds a new array on each call. CdsSearchHistoryPrefs and InputSuggestionPrefs are new
     * instances each time, while the other two come from their shared accessors.
     */
    private static EncryptedPrefs[] AllPrefs() {
        return new EncryptedPrefs[]{
                SafeAppPrefs.get(),
                UserInfoPrefs.instance(),
                new CdsSearchHistoryPrefs(),
                new InputSuggestionPrefs("")
        };
    }

    public static void clearAll() {
        for (EncryptedPrefs prefs : AllPrefs()) {
            prefs.clearAll();
        }
    }

    public static void init() {
        int version = AppPrefs.getLastMigrationVersion();
        // A stored version of 0 or below matches none of the first three ranges and so gets
        // AES_PKCS_STRONG.
        if (version > 0 && version <= UPGRADE_OAEP_VERSIONCODE) {
            EncryptedPrefs.setAlgorithm(EncryptUtils.rsaPkcs);
        } else if (UPGRADE_OAEP_VERSIONCODE < version && version <= UPGRADE_AES_VERSIONCODE) {
            EncryptedPrefs.setAlgorithm(EncryptUtils.rsaOaep);
        } else if (UPGRADE_AES_VERSIONCODE <= version && version < UPGRADE_AES_PKCS_VERSIONCODE) {
            EncryptedPrefs.setAlgorithm(EncryptUtils.aesPkcs);
        } else {
            //Newer versions and fresh installs use the strong AES algorithm
            EncryptedPrefs.setAlgorithm(EncryptUtils.AES_PKCS_STRONG);
        }
    }

    public static boolean needUpgrade() {
        int version = AppPrefs.getLastMigrationVersion();

        SMLog.d(TAG, "LastMigrationVersion = " + version);
        // Never true for -1 or for the current versionCode. needUpgradeToStrongAES also covers the
        // second range, so in effect any version from 1 up to UPGRADE_AES_PKCS_VERSIONCODE - 1
        // needs an upgrade.
        return (-1 != version
                && version != AppContext.versionCode())
                     && ((version > 0 && version <= UPGRADE_OAEP_VERSIONCODE)
                        || (UPGRADE_OAEP_VERSIONCODE < version && version <= UPGRADE_AES_VERSIONCODE)
                        || needUpgradeToStrongAES(version));
    }


    public static void upgradeAlgorithmToTarget() {
        int version = AppPrefs.getLastMigrationVersion();

        if (version > 0 && version <= UPGRADE_OAEP_VERSIONCODE) {
            SMLog.d(TAG, "upgrade algorithm to OAEP start");
            SafeAppPrefs.get().updateAlgorithmWithOAEP();
            UserInfoPrefs.instance().updateAlgorithmWithOAEP();
            SMLog.d(TAG, "upgrade algorithm to OAEP end");
        } else if (UPGRADE_OAEP_VERSIONCODE < version && version <= UPGRADE_AES_VERSIONCODE) {
            SMLog.d(TAG, "upgrade algorithm to AES start");
            for (EncryptedPrefs prefs : AllPrefs()) {
                prefs.updateAlgorithmWithAES();
            }
            SMLog.d(TAG, "upgrade algorithm to AES end");
        } else if (needUpgradeToStrongAES(version)) {
            upgradeToStrongAES(version);
        }
    }

    private static boolean needUpgradeToStrongAES(int version) {
        return UPGRADE_OAEP_VERSIONCODE < version && version< UPGRADE_AES_PKCS_VERSIONCODE;
    }

    private static void upgradeToStrongAES(int version) {
        SMLog.d(TAG, "upgrade algorithm to Strong AES PKCS start");

        // Each range picks the conversion that matches the format the data is in now.
        if (UPGRADE_OAEP_VERSIONCODE <= version && version < UPGRADE_AES_VERSIONCODE) {
            for (EncryptedPrefs prefs : AllPrefs()) {
                prefs.RsaOAEP2StrongAesPKCS();
            }
        }

        if (UPGRADE_AES_VERSIONCODE <= version && version < UPGRADE_AES_PKCS_VERSIONCODE) {
            for (EncryptedPrefs prefs : AllPrefs()) {
                prefs.AesPKCS2StrongAesPKCS();
            }
        }
        SMLog.d(TAG, "upgrade algorithm to Strong AES PKCS end");
    }
}
