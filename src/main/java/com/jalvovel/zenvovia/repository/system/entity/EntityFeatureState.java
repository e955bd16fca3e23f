/*
 * An immutable pair of a feature's Value text and optional Data JSON.
 * ToggleMapper.parseFeatureState leaves Data null when the state text is not a JSON object.
 */
package com.jalvovel.zenvovia.repository.system.entity;

import com.google.gson.JsonElement;

public class EntityFeatureState {
    private final String Value;
    private final JsonElement Data;

    public EntityFeatureState(String value, JsonElement data) {
        Value = value;
        Data = data;
    }

    public JsonElement getData() {
        return Data;
    }

    public String getValue() {
        return Value;
    }
}
