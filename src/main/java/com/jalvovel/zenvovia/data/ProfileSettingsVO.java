/*
 * Immutable value holding one profile setting: whether the legacy landing page is enabled.
 */
package com.jalvovel.zenvovia.data;

public class ProfileSettingsVO {
    private final boolean enableLegacyLandingPage;

    public ProfileSettingsVO(boolean enableLegacyLandingPage) {
        this.enableLegacyLandingPage = enableLegacyLandingPage;
    }

    public boolean isEnableLegacyLandingPage() {
        return enableLegacyLandingPage;
    }
}
