/*
 * Moves a list of EntityAskExpert discussions to and from a JSON string, with GSonUtils handling
 * both directions.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.converter;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityAskExpert;

import java.util.List;

public class AskExpertsConverter {
    public List<EntityAskExpert> toObject(String value) {
        return GSonUtils.getList(value, EntityAskExpert.class);
    }

    public String toString(List<EntityAskExpert> value) {
        // The anonymous TypeToken keeps the full List<EntityAskExpert> type, which erasure would
        // otherwise drop, so GSonUtils receives the element type.
        return GSonUtils.toStr(value, new TypeToken<List<EntityAskExpert>>() {
        }.getType());
    }
}
