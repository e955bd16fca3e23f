/*
 * Turns a list of contextual folder entries into JSON text and back, treating a null list and
 * empty text as the same.
 */
package com.jalvovel.zenvovia.repository.content.ws.entity.contextual;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.util.ArrayList;
import java.util.List;

public class ContextualFoldersConverter {

    public List<EntityWSContextualFolderInfo> toObject(String value) {

        if (TextUtils.isEmpty(value)) {
            return new ArrayList<>();
        }

        return GSonUtils.getList(value, EntityWSContextualFolderInfo.class);
    }


    public String toStr(List<EntityWSContextualFolderInfo> values) {
        // A null list is stored as "", and toObject reads that back as an empty list, not null.
        if (values == null) {
            return "";
        }

        return GSonUtils.toStr(values, new TypeToken<List<EntityWSContextualFolderInfo>>() {
        }.getType());
    }
}
