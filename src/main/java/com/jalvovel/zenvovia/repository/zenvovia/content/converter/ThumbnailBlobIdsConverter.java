/*
 * Room type converter for a list of string ids, guarded against null in both directions.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content.converter;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailBlobIdsConverter {

    @TypeConverter
    public String toStr(List<String> value) {
        // A null list is stored as "[]" instead of being passed to Gson, so the column still holds
        // a JSON array.
        return value == null ? "[]" : GSonUtils.toStr(value, new TypeToken<List<String>>() {
        }.getType());
    }

    @TypeConverter
    public List<String> toValue(String value) {
        // Also treats the literal text "null", which Gson writes for a null value, as empty. For
        // example, "null" and "" both give an empty list.
        if (TextUtils.isEmpty(value) || value.equals("null")) {
            return new ArrayList<>();
        } else {
            return GSonUtils.getList(value, String.class);
        }
    }
}
