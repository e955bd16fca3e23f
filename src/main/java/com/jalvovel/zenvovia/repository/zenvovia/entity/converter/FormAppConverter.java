/*
 * Serializes an EntityFormApp array to a JSON string and back through GSonUtils. In both
 * directions it goes through a List, because the JSON is written with a List type token.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity.converter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityFormApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FormAppConverter {
    public String toStr(EntityFormApp[] list) {
        // A null array is stored as the empty string, and toValues turns an empty string back into
        // null, so null survives a round trip.
        if (list == null) return "";
        return GSonUtils.toStr(Arrays.asList(list), new TypeToken<List<EntityFormApp>>() {
        }.getType());
    }


    public EntityFormApp[] toValues(String str) {
        if (TextUtils.isEmpty(str)) return null;
        ArrayList<EntityFormApp> list = GSonUtils.getList(str, EntityFormApp.class);
        // The array is sized from the parsed list so toArray fills it in place.
        EntityFormApp[] formApps = new EntityFormApp[list.size()];
        list.toArray(formApps);
        return formApps;
    }

}
