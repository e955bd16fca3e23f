/*
 * Turns a String-to-Object map into JSON text and back through GSonUtils. The anonymous TypeToken
 * keeps the full generic map type through erasure.
 */
package com.jalvovel.zenvovia.repository.workspace.entity.convert;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.util.Map;

public class MapConverter {
    public String toStr(Map<String, Object> values) {
        return GSonUtils.toStr(values, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    public Map<String, Object> toValues(String value) {
        return GSonUtils.getMap(value);
    }
}
