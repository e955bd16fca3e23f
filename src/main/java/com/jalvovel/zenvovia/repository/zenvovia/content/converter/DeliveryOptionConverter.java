/*
 * Room type converter that stores a list of strings as one JSON text column and parses it back on
 * read.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content.converter;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.util.List;

public class DeliveryOptionConverter {
    @TypeConverter
    public String toStr(List<String> deliveryOptions) {
        return GSonUtils.toStr(deliveryOptions, new TypeToken<List<String>>() {
        }.getType());
    }

    @TypeConverter
    public List<String> toValues(String value) {
        // Passes the text straight to the one-argument getList, with no empty or null check first.
        return GSonUtils.getList(value);
    }
}
