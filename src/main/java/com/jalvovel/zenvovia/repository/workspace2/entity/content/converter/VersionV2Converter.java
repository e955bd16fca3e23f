/*
 * Converts an EntityGetVersionInfoV2 to and from a JSON string through GSonUtils. An empty or null
 * string yields null, and a null object yields an empty string, so empty data maps back to null.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.content.converter;

import android.text.TextUtils;

import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityGetVersionInfoV2;

public class VersionV2Converter {
    public EntityGetVersionInfoV2 toObject(String propertiesString) {
        if (TextUtils.isEmpty(propertiesString))
            return null;

        return GSonUtils.toJavaObject(propertiesString, EntityGetVersionInfoV2.class);
    }

    public String toStr(EntityGetVersionInfoV2 content) {
        if (content == null)
            return "";

        return GSonUtils.toStr(content);
    }
}
