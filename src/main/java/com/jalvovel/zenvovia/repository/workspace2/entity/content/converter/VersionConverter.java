/*
 * Converts an EntityWS2Version to and from a JSON string through GSonUtils. A null or empty string
 * yields null, and a null object yields an empty string, which toObject reads back as null.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.content.converter;

import android.text.TextUtils;

import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWS2Version;

public class VersionConverter {
    public EntityWS2Version toObject(String propertiesString) {
        if (TextUtils.isEmpty(propertiesString))
            return null;

        return GSonUtils.toJavaObject(propertiesString, EntityWS2Version.class);
    }

    public String toStr(EntityWS2Version content) {
        if (content == null)
            return "";

        return GSonUtils.toStr(content);
    }
}
