/*
 * Shared base for a single algorithm-upgrade step. A subclass supplies a name and a threshold
 * version. needUpgrade compares the stored migration version with that threshold, and upgrade
 * re-encrypts each given prefs store from the algorithm matching the stored version to list entry
 * 0.
 */
package com.jalvovel.zenvovia.repository.shareprefs.security;

import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.security.EncryptAlgorithm;
import com.jalvovel.zenvovia.repository.AppPrefs;
import com.jalvovel.zenvovia.repository.base.EncryptedPrefs;

import java.util.List;

public abstract class BaseAlgorithmUpgrade implements EncryptAlgorithmUpgrade {


    /**
     * True only for a positive stored version below this step's threshold; 0 and -1 never trigger
     * it.
     */
    public boolean needUpgrade() {
        int lastMigrationVersion = AppPrefs.getLastMigrationVersion();
        return lastMigrationVersion > 0 && lastMigrationVersion < newStartingVersion();
    }


    protected abstract String algorithmName();


    protected abstract long newStartingVersion();


    @Override
    public int getLastAlgorithmIndex() {
        return AlgorithmVersionHelper.defaultLastAlgorithmIndex(this);
    }


    /**
     * The source algorithm is chosen by the stored migration version through
     * getLastAlgorithmIndex. The target is entry 0 for every subclass, because newStartingVersion
     * only gates needUpgrade. Each store converts its own data via updateData4NewAlgorithm.
     */
    public void upgrade(EncryptedPrefs[] encryptedPrefs) {
        SMLog.d(TAG, "upgrade algorithm to " + algorithmName() + " start");
        List<AlgorithmVersion> algorithmVersions = EncryptAlgorithmVersion.algorithmVersions;
        EncryptAlgorithm newAlgorithm = algorithmVersions.get(0).getAlgorithm();
        EncryptAlgorithm oldAlgorithm = algorithmVersions.get(getLastAlgorithmIndex()).getAlgorithm();
        for (EncryptedPrefs encryptedPref : encryptedPrefs) {
            encryptedPref.updateData4NewAlgorithm(oldAlgorithm, newAlgorithm);
        }
        SMLog.d(TAG, "upgrade algorithm to " + algorithmName() + " end");
    }
}
