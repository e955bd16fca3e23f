package com.jalvovel.zenvovia.repository.shareprefs.security.versions;

import com.jalvovel.zenvovia.repository.shareprefs.security.BaseAlgorithmUpgrade;

/**
 * Upgrade step whose algorithm name and starting version come from the two overrides below.
 */
public class ToAesStrong extends BaseAlgorithmUpgrade {

    @Override
    protected String algorithmName() {
        return "Strong AES PKCS";
    }

    @Override
    protected long newStartingVersion() {
        return 1120700593;
    }

}
