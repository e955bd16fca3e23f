/*
 * Room type converter that keeps a list of EntityInstruction in one JSON text column and rebuilds
 * it on read.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content.converter;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityInstruction;

import java.util.ArrayList;
import java.util.List;

public class InstructionListConverter {
    @TypeConverter
    public String toStr(List<EntityInstruction> instructions) {
        return GSonUtils.toStr(instructions, new TypeToken<List<EntityInstruction>>() {
        }.getType());
    }

    @TypeConverter
    public ArrayList<EntityInstruction> toValues(String value) {
        // Null and "" both pass TextUtils.isEmpty and give a fresh empty list, so that case never
        // returns null. Any other text goes to GSonUtils along with the element class.
        if (TextUtils.isEmpty(value)) {
            return new ArrayList<EntityInstruction>();
        } else {
            return GSonUtils.getList(value, EntityInstruction.class);
        }
    }
}
