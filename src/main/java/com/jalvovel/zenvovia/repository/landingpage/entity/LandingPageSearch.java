/*
 * Holds the landing-page settings that getLandingPageSettings emits: cover-picture and
 * search-facet flags, a SearchPicture, and a list of per-widget display settings.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Landing page search entity
 */
public class LandingPageSearch implements Serializable {

    /**
     * Field names keep their capital letters; a field-name-based JSON mapper such as Gson would
     * read keys spelled exactly like this, so renaming a field changes the key it reads.
     */
    private boolean DisableCoverPicture;
    private boolean EnableSearchFacet;
    private SearchPicture Picture;
    private ArrayList<WidgetDisplaySettingsItem> WidgetDisplaySettings;

    public SearchPicture getPicture() {
        return Picture;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this object; it is
     * null when never set.
     */
    public ArrayList<WidgetDisplaySettingsItem> getWidgetDisplaySettings() {
        return WidgetDisplaySettings;
    }

    public boolean isDisableCoverPicture() {
        return DisableCoverPicture;
    }

    public boolean isEnableSearchFacet() {
        return EnableSearchFacet;
    }

    public void setDisableCoverPicture(boolean disableCoverPicture) {
        DisableCoverPicture = disableCoverPicture;
    }

    public void setEnableSearchFacet(boolean enableSearchFacet) {
        EnableSearchFacet = enableSearchFacet;
    }

    public void setPicture(SearchPicture picture) {
        Picture = picture;
    }

    public void setWidgetDisplaySettings(ArrayList<WidgetDisplaySettingsItem> widgetDisplaySettings) {
        WidgetDisplaySettings = widgetDisplaySettings;
    }
}
