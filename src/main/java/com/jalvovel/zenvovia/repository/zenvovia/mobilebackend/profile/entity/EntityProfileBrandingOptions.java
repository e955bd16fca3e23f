/*
 * Immutable pair of highlight colour strings, fixed by the constructor and read through getters;
 * the values are stored exactly as given, with no format check, and either may be null.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

public class EntityProfileBrandingOptions {
    private final String primaryHighlightColor;
    private final String secondaryHighlightColor;

    public EntityProfileBrandingOptions(String primaryHighlightColor, String secondaryHighlightColor) {
        this.primaryHighlightColor = primaryHighlightColor;
        this.secondaryHighlightColor = secondaryHighlightColor;
    }

    public String getPrimaryHighlightColor() {
        return primaryHighlightColor;
    }

    public String getSecondaryHighlightColor() {
        return secondaryHighlightColor;
    }
}
