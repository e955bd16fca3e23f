/*
 * Defines the ordered table of encryption algorithms, each tagged with the app version code from
 * which it applies. Entry 0 is the newest, and starting versions fall with each index. Lookups
 * such as AlgorithmVersionHelper.findAlgorithmIndex depend on that descending order, so a new
 * algorithm must go in at index 0 with the highest start.
 */
package com.jalvovel.zenvovia.repository.shareprefs.security;

import com.jalvovel.zenvovia.foundation.util.security.EncryptAlgorithm;
import com.jalvovel.zenvovia.foundation.util.security.EncryptUtils;

import java.util.ArrayList;
import java.util.List;

public interface EncryptAlgorithmVersion {

    int UPGRADE_AES_PKCS_VERSIONCODE = 1120700593;
    int UPGRADE_AES_VERSIONCODE = 1120700518;
    int UPGRADE_OAEP_VERSIONCODE = 1120700218;
    int RSA_PKCS_VERSIONCODE = 0;

    /**
     * This names the list position of the newest algorithm and must stay 0 while the list keeps
     * its newest-first order.
     */
    int NEWEST_ALGORITHM_INDEX = 0;

    /**
     * A start of 0 on the last entry makes it cover every stored version below the entry above it.
     */
    List<AlgorithmVersion> algorithmVersions = new ArrayList<AlgorithmVersion>() {{
        add(new AlgorithmVersion(UPGRADE_AES_PKCS_VERSIONCODE, EncryptUtils.AES_PKCS_STRONG));
        add(new AlgorithmVersion(UPGRADE_AES_VERSIONCODE, EncryptUtils.aesPkcs));
        add(new AlgorithmVersion(UPGRADE_OAEP_VERSIONCODE, EncryptUtils.rsaOaep));
        add(new AlgorithmVersion(RSA_PKCS_VERSIONCODE, EncryptUtils.rsaPkcs));
    }};


    int getLastAlgorithmIndex();


    class AlgorithmVersion {
        /**
         * This field is package-visible so helpers in this package can read it directly, without
         * the getter.
         */
        final long startingVersion;
        private final EncryptAlgorithm algorithm;

        /**
         * The constructor is private, so entries can only be created inside this interface's list.
         */
        private AlgorithmVersion(long startingVersion, EncryptAlgorithm encryptAlgorithm) {
            this.startingVersion = startingVersion;
            this.algorithm = encryptAlgorithm;
        }

        public EncryptAlgorithm getAlgorithm() {
            return algorithm;
        }

        public long getStartingVersion() {
            return startingVersion;
        }
    }
}
