/*
 * Reads and writes EntityProfileSettings as a JSON string. Unlike the single-object converters
 * above, it parses through GSonUtils.toJavaObject instead of an instrumented Gson.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.converter;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityProfileSettings;

public class ProfileSettingsConverter {
    public EntityProfileSettings toObject(String value) {
        // Parsing is left entirely to GSonUtils, so its handling of null or malformed input
        // applies here.
        return GSonUtils.toJavaObject(value, EntityProfileSettings.class);
    }

    public String toString(EntityProfileSettings settings) {
        return GSonUtils.toStr(settings, new TypeToken<EntityProfileSettings>() {
        }.getType());
    }
}
