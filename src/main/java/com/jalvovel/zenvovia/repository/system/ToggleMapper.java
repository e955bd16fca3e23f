/*
 * Turns toggles, each a key plus a JSON-encoded state string, into one JSON object keyed by
 * feature key. A state object with non-null Data is embedded whole. Any other state is reduced to
 * a plain value by parseString.
 */
package com.jalvovel.zenvovia.repository.system;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.system.entity.EntityFeatureState;
import com.jalvovel.zenvovia.repository.system.entity.EntityToggle;

import io.reactivex.Observable;

import java.util.List;

/**
 * Transforms toggles
 */
public final class ToggleMapper {
    private ToggleMapper() {
    }

    /**
     * Examples: the state {"Value":"x","Data":{"n":1}} is added as that object, and the state true
     * becomes the string property "true". A repeated key replaces the earlier entry, so the last
     * toggle wins.
     */
    private static void addWebToggle(JsonObject container, EntityToggle toggle) {
        final String key = toggle.getFeatureKey();
        final String value = toggle.getFeatureState();
        final JsonElement valueAsJson = JsonParser.parseString(value);
        if (hasExtraData(valueAsJson)) {
            container.add(key, valueAsJson);
        } else {
            container.addProperty(key, parseString(value));
        }
    }

    /**
     * Returns true only for a JSON object whose Data member exists and is not JSON null.
     * Primitives, arrays and Data-less objects return false.
     */
    private static boolean hasExtraData(JsonElement testMe) {
        if (testMe.isJsonObject()) {
            final JsonObject test = testMe.getAsJsonObject();
            final JsonElement data = test.get("Data");
            if (data != null && !data.isJsonNull()) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * An object is mapped field by field. Any other JSON keeps the raw text as Value and leaves
     * Data null.
     */
    public static EntityFeatureState parseFeatureState(String json) {
        final JsonElement result = JsonParser.parseString(json);
        if (result.isJsonObject()) {
            return GSonUtils.toJavaObject(json, EntityFeatureState.class);
        } else {
            return new EntityFeatureState(json, null);
        }
    }

    /**
     * For an object, returns its Value member as a string and needs that member to exist. For a
     * primitive, returns the input text unchanged. For an array or JSON null, returns "".
     */
    public static String parseString(String json) {
        final JsonElement result = JsonParser.parseString(json);
        if (result.isJsonObject()) {
            return result.getAsJsonObject().get("Value").getAsString();
        } else if (result.isJsonPrimitive()) {
            return json;
        } else {
            return "";
        }
    }

    /**
     * collectInto fills a single shared JsonObject in list order, and blockingGet waits on the
     * calling thread. An empty list gives {}.
     */
    public static JsonObject toggleV2ToWebToggle(List<EntityToggle> toggles) {
        return Observable.fromIterable(toggles)
                .collectInto(new JsonObject(),
                        ToggleMapper::addWebToggle)
                .blockingGet();
    }
}
