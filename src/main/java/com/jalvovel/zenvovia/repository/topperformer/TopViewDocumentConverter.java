/*
 * Converts a list of TopViewDocument items to a JSON string with GSonUtils and parses such a
 * string back, so the list fits in one text column.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.util.ArrayList;
import java.util.List;

public class TopViewDocumentConverter {

    public String toStr(List<TopViewDocument> list) {
        return GSonUtils.toStr(list, new TypeToken<List<TopViewDocument>>() {}.getType());
    }

    /**
     * A null or empty string yields a new empty list rather than null.
     */
    public ArrayList<TopViewDocument> toValues(String str) {
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        return GSonUtils.getList(str, TopViewDocument.class);
    }
}
