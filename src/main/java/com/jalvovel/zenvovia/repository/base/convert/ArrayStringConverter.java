/*
 * String-only twin of the list converter: a null list becomes "[]", and a null or empty string
 * becomes a new empty list. Everything else goes through GSonUtils with a List<String> type.
 */
package com.jalvovel.zenvovia.repository.base.convert;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.util.ArrayList;
import java.util.List;

public class ArrayStringConverter {
    public String toStr(List<String> values) {
        if (values == null) {
            return "[]";
        }
        return GSonUtils.toStr(values, new TypeToken<List<String>>() {
        }.getType());
    }

    public List<String> toValues(String dataStr) {
        if (TextUtils.isEmpty(dataStr)) {
            return new ArrayList<>();
        }
        return GSonUtils.getList(dataStr);
    }
}
