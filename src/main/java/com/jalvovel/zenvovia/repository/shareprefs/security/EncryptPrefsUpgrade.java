/*
 * Entry point for migrating encrypted preference stores to the newest algorithm. needUpgrade asks
 * AlgorithmVersionHelper whether the stored migration version is behind. upgradeAlgorithmToTarget
 * then tries the fixed step list in order and runs only the first step that reports it is needed.
 * Each step re-encrypts directly to the newest algorithm, so one step covers the whole jump.
 */
package com.jalvovel.zenvovia.repository.shareprefs.security;

import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.repository.AppPrefs;
import com.jalvovel.zenvovia.repository.base.EncryptedPrefs;
import com.jalvovel.zenvovia.repository.shareprefs.security.versions.ToAesStrong;
import com.jalvovel.zenvovia.repository.shareprefs.security.versions.ToAesWeakness;
import com.jalvovel.zenvovia.repository.shareprefs.security.versions.ToOaep;

public final class EncryptPrefsUpgrade {

    private static final String TAG = EncryptPrefsUpgrade.class.getSimpleName();


    private EncryptPrefsUpgrade() {
    }


    public static boolean needUpgrade() {
        int lastMigrationVersion = AppPrefs.getLastMigrationVersion();
        // The stored version is read here only for the debug log; the decision comes from
        // AlgorithmVersionHelper.
        SMLog.d(TAG, "LastMigrationVersion = " + lastMigrationVersion);
        return !AlgorithmVersionHelper.isMigrationUpToDate();
    }


    public static void upgradeAlgorithmToTarget(EncryptedPrefs[] encryptedPrefs) {
        EncryptAlgorithmUpgrade[] algorithmUpgrades = upgradeVersions();

        // The break stops after the first matching step, since running a second one would decrypt
        // data already converted to the newest algorithm with an older algorithm. Step order
        // therefore decides which step handles a given stored version.
        for (EncryptAlgorithmUpgrade upgrade : algorithmUpgrades) {
            if (upgrade.needUpgrade()) {
                upgrade.upgrade(encryptedPrefs);
                break;
            }
        }
    }


    /**
     * A fresh array of stateless step objects is built on each call, ordered ToAesStrong, then the
     * intermediate AES step, then ToOaep.
     */
    private static EncryptAlgorithmUpgrade[] upgradeVersions() {
        return new EncryptAlgorithmUpgrade[]{
                new ToAesStrong(),
                new ToAesWeakness(),
                new ToOaep()
        };
    }
}
