/*
 * Serializes a list of EntityTopView to a JSON string with GSonUtils and parses it back, so the
 * list can be kept in one text column.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.util.ArrayList;
import java.util.List;

public class TopViewConverter {

    public String toStr(List<EntityTopView> list) {
        return GSonUtils.toStr(list, new TypeToken<List<EntityTopView>>() {}.getType());
    }

    /**
     * Null or empty input returns a new empty list instead of null.
     */
    public ArrayList<EntityTopView> toValues(String str) {
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        return GSonUtils.getList(str, EntityTopView.class);
    }
}
