/*
 * Holds one feature toggle from the feature-toggle endpoint: a key and its state as raw JSON text.
 * ToggleMapper parses that text later.
 */
package com.jalvovel.zenvovia.repository.system.entity;

public class EntityToggle {
    private String FeatureKey;
    private String FeatureState;

    /**
     * The empty constructor lets a reflective mapper create the object before filling its fields.
     * The two-argument constructor builds a toggle directly.
     */
    public EntityToggle() {
    }

    public String getFeatureKey() {
        return FeatureKey;
    }

    public String getFeatureState() {
        return FeatureState;
    }

    public void setFeatureKey(String featureKey) {
        FeatureKey = featureKey;
    }

    public void setFeatureState(String featureState) {
        FeatureState = featureState;
    }

    public EntityToggle(String featureKey, String featureState) {
        FeatureKey = featureKey;
        FeatureState = featureState;
    }
}
