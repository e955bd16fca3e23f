/*
 * Turns a list of strings into JSON text and back through GSonUtils. The TypeToken keeps the
 * List<String> element type through erasure.
 */
package com.jalvovel.zenvovia.repository.workspace.entity.convert;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.util.List;

public class StringListConverter {
    public String toStr(List<String> values) {
        return GSonUtils.toStr(values, new TypeToken<List<String>>() {
        }.getType());
    }

    public List<String> toValues(String value) {
        return GSonUtils.getList(value);
    }
}
