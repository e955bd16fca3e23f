/*
 * Supplies BaseAlgorithmUpgrade's two hooks for the "Weakness AES" step: its name, and
 * EncryptAlgorithmVersion.UPGRADE_AES_VERSIONCODE as the version where this upgrade starts.
 */
package com.jalvovel.zenvovia.repository.shareprefs.security.versions;

import com.jalvovel.zenvovia.repository.shareprefs.security.BaseAlgorithmUpgrade;
import com.jalvovel.zenvovia.repository.shareprefs.security.EncryptAlgorithmVersion;

public class ToAesWeakness extends BaseAlgorithmUpgrade {

    @Override
    protected String algorithmName() {
        return "Weakness AES";
    }

    @Override
    protected long newStartingVersion() {
        return EncryptAlgorithmVersion.UPGRADE_AES_VERSIONCODE;
    }

}
