/*
 * Converts a list to a JSON string and back through GSonUtils. A null list is written as "[]", and
 * a null or empty string is read as a new empty list.
 */
package com.jalvovel.zenvovia.repository.base.convert;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.util.ArrayList;
import java.util.List;

public class ArrayConverter {
    public <T> String toStr(List<T> values) {
        if (values == null) {
            return "[]";
        }
        return GSonUtils.toStr(values, new TypeToken<List<T>>() {
        }.getType());
    }

    public <T> List<T> toValues(String dataStr) {
        if (TextUtils.isEmpty(dataStr)) {
            return new ArrayList<>();
        }
        return GSonUtils.getList(dataStr);
    }
}
