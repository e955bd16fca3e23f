/*
 * Contract for one algorithm-upgrade step: report whether the stored data needs it, then
 * re-encrypt a set of EncryptedPrefs.
 */
package com.jalvovel.zenvovia.repository.shareprefs.security;

import com.jalvovel.zenvovia.repository.base.EncryptedPrefs;

public interface EncryptAlgorithmUpgrade extends EncryptAlgorithmVersion {

    /**
     * Log tag shared by every implementing step.
     */
    String TAG = EncryptAlgorithmUpgrade.class.getSimpleName();

    boolean needUpgrade();


    void upgrade(EncryptedPrefs[] encryptedPrefs);

}
