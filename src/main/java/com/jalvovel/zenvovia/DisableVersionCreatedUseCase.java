/*
 * Decides whether version-created handling applies to a folder. It reads a feature flag once at
 * construction, and invoke returns true only when that flag is on and the folder type is Home.
 */
package com.jalvovel.zenvovia;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.model.FolderType;

public class DisableVersionCreatedUseCase {
    private final boolean enableVersionCreatedToggleValue;

    public DisableVersionCreatedUseCase() {
        boolean enableVersionCreated = false;
        // blockingFirst holds the calling thread until the flag stream emits its first value. The
        // value is then cached for the object's lifetime.
        enableVersionCreatedToggleValue = FeatureFlagManager.get().enableVersionCreated(enableVersionCreated).blockingFirst();
    }

    /**
     * @param folderType the current folder context where an operation is being performed
     */
    public boolean invoke(FolderType folderType) {

        final boolean isHomeFolder = enableVersionCreatedToggleValue && folderType == FolderType.Home;
        return isHomeFolder;
    }
}
