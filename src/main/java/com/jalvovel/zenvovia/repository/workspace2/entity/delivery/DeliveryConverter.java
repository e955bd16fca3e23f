/*
 * Serializes a list of EntityDelivery to a JSON array string and parses it back. A null list
 * becomes "[]", and a null or empty string becomes a new empty list rather than null.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.delivery;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DeliveryConverter {

    public String toStr(ArrayList<EntityDelivery> deliveries) {
        if (deliveries == null)
            return "[]";

        // The anonymous TypeToken subclass keeps the generic element type, which erasure removes
        // from the list's runtime class.
        Type listType = new TypeToken<ArrayList<EntityDelivery>>() {}.getType();
        return GSonUtils.toStr(deliveries, listType);
    }

    public ArrayList<EntityDelivery> toValues(String values) {
        if (TextUtils.isEmpty(values)) {
            return new ArrayList<>();
        }
        return GSonUtils.getList(values, EntityDelivery.class);
    }
}
