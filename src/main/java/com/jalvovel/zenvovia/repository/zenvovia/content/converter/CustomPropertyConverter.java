/*
 * Room type converter that stores a list of maps as one JSON string column and turns it back into
 * a list on read.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content.converter;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.util.List;
import java.util.Map;

public class CustomPropertyConverter {
    @TypeConverter
    public String toStr(List<Map> categoryValues) {
        // The anonymous TypeToken subclass keeps the List<Map> generic type at runtime, so
        // serialization sees the element type.
        return GSonUtils.toStr(categoryValues, new TypeToken<List<Map>>() {
        }.getType());
    }

    @TypeConverter
    public List<Map> toValues(String value) {
        // Unlike the converters with an element class, this one has no empty-string guard, so
        // empty or null input goes straight to the one-argument GSonUtils.getList.
        return GSonUtils.getList(value);
    }
}
