package com.zenvovia.common.fms;

import com.zenvovia.common.R;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.jalvovel.zenvovia.foundation.AppContext;

public class FmsViewHelper {
    private FmsViewHelper() {
    }

    /**
     * Blocks the calling thread until the feature-flag observable emits exactly one value; picks
     * the label string from whether the doc center flag is on.
     */
    public static String zenvoViaName() {
        return FeatureFlagManager.get()
                .zenvoViaEnable()
                .map(value -> value ? R.string.filter_location_dc : R.string.collection)
                .map(id -> AppContext.instance().getString(id))
                .blockingSingle();
    }

    /**
     * Only the literal "ZenvoVia", matched case-insensitively, is replaced by the localized name;
     * any other name is returned unchanged. A null argument throws.
     */
    public static String getAppName(String appName) {
        return appName.equalsIgnoreCase("ZenvoVia") ? zenvoViaName() : appName;
    }
}
