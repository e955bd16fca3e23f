/*
 * An immutable toggle whose state is already parsed into an EntityFeatureState, unlike
 * EntityToggle, which keeps raw text. Both fields are final and set only by the constructor.
 */
package com.jalvovel.zenvovia.repository.system.entity;

public class EntityToggleV2 {
    private final String FeatureKey;
    private final EntityFeatureState FeatureState;

    public EntityToggleV2(String featureKey, EntityFeatureState featureState) {
        FeatureKey = featureKey;
        FeatureState = featureState;
    }

    public String getFeatureKey() {
        return FeatureKey;
    }

    public EntityFeatureState getFeatureState() {
        return FeatureState;
    }
}
