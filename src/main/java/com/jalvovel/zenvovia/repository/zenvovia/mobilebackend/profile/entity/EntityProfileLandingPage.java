/*
 * Immutable landing-page setting made of a flag and a page identifier, both fixed at construction;
 * the identifier is kept whatever the flag says, so callers must check isEnableLandingPage
 * themselves.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

public class EntityProfileLandingPage {
    private final boolean enableLandingPage;
    private final String landingPageId;

    public EntityProfileLandingPage(boolean enableLandingPage, String landingPageId) {
        this.enableLandingPage = enableLandingPage;
        this.landingPageId = landingPageId;
    }

    public String getLandingPageId() {
        return landingPageId;
    }

    public boolean isEnableLandingPage() {
        return enableLandingPage;
    }
}
