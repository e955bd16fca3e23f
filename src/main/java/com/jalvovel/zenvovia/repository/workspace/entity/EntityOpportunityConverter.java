/*
 * Lets Room store an Opportunities object as a JSON string and read it back, using the project's
 * GSonUtils helper in both directions.
 */
package com.jalvovel.zenvovia.repository.workspace.entity;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.landingpage.entity.opportunity.Opportunities;

public class EntityOpportunityConverter {

    @TypeConverter
    public String toStr(Opportunities opportunities) {
        return GSonUtils.toStr(opportunities, new TypeToken<Opportunities>() {
        }.getType());
    }

    @TypeConverter
    public Opportunities toValues(String s) {
        // A null or empty column yields null instead of being passed to the JSON parser.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        return GSonUtils.toJavaObject(s, Opportunities.class);
    }
}
