/*
 * Room type converter that stores a list of EntityCustomViewProperty as JSON text and parses it
 * back into an ArrayList.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content.converter;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityCustomViewProperty;

import java.util.ArrayList;
import java.util.List;

public class PropertyListConverter {
    @TypeConverter
    public String toStr(List<EntityCustomViewProperty> properties) {
        // The type token carries the element type, so each list item is written as an
        // EntityCustomViewProperty.
        return GSonUtils.toStr(properties, new TypeToken<List<EntityCustomViewProperty>>() {
        }.getType());
    }

    @TypeConverter
    public ArrayList<EntityCustomViewProperty> toValues(String value) {
        // A null or empty column returns a new empty ArrayList rather than calling the parser.
        // Each call gets its own list, so callers may modify it.
        if (TextUtils.isEmpty(value)) {
            return new ArrayList<EntityCustomViewProperty>();
        } else {
            return GSonUtils.getList(value, EntityCustomViewProperty.class);
        }
    }
}
