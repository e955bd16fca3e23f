/*
 * Converts an EntitySearchResult to a JSON string and back through GSonUtils, using the same model
 * type in both directions.
 */
package com.jalvovel.zenvovia.repository.newsearch.entity;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

public class SearchResultConverter {
    public String toStr(EntitySearchResult obj) {
        // The anonymous TypeToken subclass captures the full type for serialization.
        return GSonUtils.toStr(obj, new TypeToken<EntitySearchResult>() {
        }.getType());
    }

    public EntitySearchResult toValue(String json) {
        return GSonUtils.toJavaObject(json, EntitySearchResult.class);
    }
}
