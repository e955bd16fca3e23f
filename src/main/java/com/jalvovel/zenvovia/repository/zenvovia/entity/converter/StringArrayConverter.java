/*
 * Stores a String array as a JSON list string and reads it back, writing "[]" for a null array so
 * the stored text stays a JSON array.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity.converter;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.util.Arrays;
import java.util.List;

public class StringArrayConverter {
    public String toStr(String[] list) {
        if (list == null) return "[]";
        return GSonUtils.toStr(Arrays.asList(list), new TypeToken<List<String>>() {
        }.getType());
    }


    public String[] toValues(String str) {
        // Passing a zero-length array lets toArray allocate one of the list's exact size.
        return GSonUtils.getList(str).toArray(new String[0]);
    }

}
