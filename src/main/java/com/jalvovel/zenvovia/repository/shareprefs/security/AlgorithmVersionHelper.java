/*
 * Static helpers that read the stored last migration version from AppPrefs and compare it with the
 * starting versions in EncryptAlgorithmVersion.algorithmVersions, which is ordered newest first.
 * They decide whether stored prefs are already on the newest algorithm, and which list entry
 * matches the version the data was last migrated at.
 */
package com.jalvovel.zenvovia.repository.shareprefs.security;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.AppPrefs;

public final class AlgorithmVersionHelper {
    /**
     * Returns the index that findAlgorithmIndex derives from the stored migration version.
     */
    public static int defaultLastAlgorithmIndex(EncryptAlgorithmVersion version) {
        return findAlgorithmIndex();
    }


    /**
     * The version is up to date if the stored value is -1, equals the running app's version code,
     * or is at or above entry 0's starting version.
     */
    public static boolean isMigrationUpToDate() {
        int lastMigrationVersion = AppPrefs.getLastMigrationVersion();
        return lastMigrationVersion == -1 ||
                lastMigrationVersion == AppContext.versionCode() ||
                lastMigrationVersion >= EncryptAlgorithmVersion.algorithmVersions.get(0).startingVersion;
    }


    /**
     * This looks for i where start[i] <= stored < start[i-1]. For example, stored 1120700300
     * matches i=2, since 1120700218 <= 1120700300 < 1120700518. Stored 5 matches i=3. Values of -1
     * or at or above entry 0's start match nothing and return 0.
     */
    public static int findAlgorithmIndex() {
        int lastMigrationVersion = AppPrefs.getLastMigrationVersion();

        int size = EncryptAlgorithmVersion.algorithmVersions.size();
        for (int i = 1; i < size; i++) {
            long startingVersion = EncryptAlgorithmVersion.algorithmVersions.get(i).startingVersion;
            long previousStartingVersion = EncryptAlgorithmVersion.algorithmVersions.get(i - 1).startingVersion;
            if (startingVersion <= lastMigrationVersion && lastMigrationVersion < previousStartingVersion) {
                return i;
            }
        }
        return 0;
    }

    private AlgorithmVersionHelper() {
    }
}
