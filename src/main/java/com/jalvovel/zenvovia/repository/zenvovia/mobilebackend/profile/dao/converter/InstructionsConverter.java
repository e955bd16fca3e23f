/*
 * Stores a list of EntityInstructions as a JSON string and reads it back through GSonUtils, and it
 * never passes null to the writer.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.converter;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityInstructions;

import java.util.ArrayList;
import java.util.List;

public class InstructionsConverter {
    public List<EntityInstructions> toObject(String value) {
        return GSonUtils.getList(value, EntityInstructions.class);
    }

    public String toString(List<EntityInstructions> value) {
        // A null list is swapped for an empty one, so what gets written is the serialization of an
        // empty list, not of null.
        if (value == null) {
            value = new ArrayList<>();
        }
        return GSonUtils.toStr(value, new TypeToken<List<EntityInstructions>>() {
        }.getType());
    }
}
