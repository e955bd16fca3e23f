/*
 * Serializes a list of CustomProperty to a JSON array string and parses it back. A null list gives
 * "[]", and a null or empty string gives a new empty list instead of null.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.property;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CustomPropertyConverter {
    public String toStr(List<CustomProperty> properties) {
        if (properties == null)
            return "[]";

        // The TypeToken captures List<CustomProperty> so the element type survives erasure when
        // passed to GSonUtils.
        Type listType = new TypeToken<List<CustomProperty>>() {}.getType();
        return GSonUtils.toStr(properties, listType);
    }

    public ArrayList<CustomProperty> toValues(String values) {
        if (TextUtils.isEmpty(values)) {
            return new ArrayList<>();
        }
        return GSonUtils.getList(values, CustomProperty.class);
    }
}
