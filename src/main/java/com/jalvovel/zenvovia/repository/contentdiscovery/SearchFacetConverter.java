/*
 * Converts a list of facets to and from JSON text so that it can be stored in a single database
 * column.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchFacetConverter {

    public ArrayList<EntityFacet> toValues(String json) {
        // TextUtils.isEmpty is true for both null and "", so a missing column value reads back as
        // an empty list, never null.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        } else {
            return GSonUtils.getList(json, EntityFacet.class);
        }
    }

    public String toStr(List<EntityFacet> contents) {
        // The anonymous TypeToken subclass keeps the List<EntityFacet> element type at run time
        // for Gson.
        Type type = new TypeToken<List<EntityFacet>>() { }.getType();
        return GSonUtils.toStr(contents, type);
    }
}
