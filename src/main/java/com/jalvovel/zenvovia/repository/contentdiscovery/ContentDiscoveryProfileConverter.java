/*
 * Converts profile lists for the database column. toStr writes a List<EntityProfile> as JSON text,
 * and toValues reads it back, turning null or "" into a new empty ArrayList.
 * ContentDiscoveryProfileDao_Impl uses both methods when it writes and reads rows.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.util.ArrayList;
import java.util.List;

public class ContentDiscoveryProfileConverter {

    public String toStr(List<EntityProfile> values) {
        return GSonUtils.toStr(values, new TypeToken<List<EntityProfile>>() {
        }.getType());
    }

    public ArrayList<EntityProfile> toValues(String str) {
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }

        return GSonUtils.getList(str, EntityProfile.class);
    }
}
