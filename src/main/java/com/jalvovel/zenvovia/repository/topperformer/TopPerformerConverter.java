/*
 * Turns a list of top-performer entities into a JSON string through GSonUtils and back again, so
 * the whole list can be kept in one text column of a table row.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.util.ArrayList;
import java.util.List;

public class TopPerformerConverter {

    public String toStr(List<EntityTopPerformer> list) {
        return GSonUtils.toStr(list, new TypeToken<List<EntityTopPerformer>>() {}.getType());
    }

    /**
     * A null or empty string gives a new empty list rather than null; any other text is parsed by
     * GSonUtils.getList as EntityTopPerformer items.
     */
    public ArrayList<EntityTopPerformer> toValues(String str) {
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        return GSonUtils.getList(str, EntityTopPerformer.class);
    }
}
