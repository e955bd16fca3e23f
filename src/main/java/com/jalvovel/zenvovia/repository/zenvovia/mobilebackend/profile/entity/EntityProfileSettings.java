/*
 * Immutable group of a profile's display settings: a legacy landing-page flag plus a branding
 * object and a landing-page object, all fixed by the constructor. EntityProfile holds one through
 * setSettings, and since neither nested object is null-checked, both getters may return null.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

public class EntityProfileSettings {
    private final boolean useLegacyLandingPage;
    private final EntityProfileBrandingOptions brandingOptions;
    private final EntityProfileLandingPage landingPage;

    public EntityProfileSettings(boolean useLegacyLandingPage, EntityProfileBrandingOptions brandingOptions,
                                 EntityProfileLandingPage landingPage) {
        this.useLegacyLandingPage = useLegacyLandingPage;
        this.brandingOptions = brandingOptions;
        this.landingPage = landingPage;
    }

    public EntityProfileBrandingOptions getBrandingOptions() {
        return brandingOptions;
    }

    public EntityProfileLandingPage getLandingPage() {
        return landingPage;
    }

    public boolean isUseLegacyLandingPage() {
        return useLegacyLandingPage;
    }
}
