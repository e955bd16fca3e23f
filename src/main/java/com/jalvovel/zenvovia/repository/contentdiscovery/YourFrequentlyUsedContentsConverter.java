/*
 * Converts a list of EntityYourFrequentlyUsed entries to and from JSON text, the same way
 * SearchFacetConverter does for facets.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class YourFrequentlyUsedContentsConverter {

    public ArrayList<EntityYourFrequentlyUsed> toValues(String json) {
        // Null or empty text yields an empty list rather than null.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        } else {
            return GSonUtils.getList(json, EntityYourFrequentlyUsed.class);
        }
    }

    public String toStr(List<EntityYourFrequentlyUsed> Items) {
        // The TypeToken keeps the element type so that Gson writes each entry as
        // EntityYourFrequentlyUsed.
        Type type = new TypeToken<List<EntityYourFrequentlyUsed>>() { }.getType();
        return GSonUtils.toStr(Items, type);
    }
}
