/*
 * Converts an EntityWS2File to and from a JSON string through GSonUtils. A null or empty string
 * gives null, and a null object gives an empty string, so the two directions round-trip on empty
 * data.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.content.converter;

import android.text.TextUtils;

import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWS2File;

public class FileConverter {
    public EntityWS2File toObject(String propertiesString) {
        if (TextUtils.isEmpty(propertiesString))
            return null;

        return GSonUtils.toJavaObject(propertiesString, EntityWS2File.class);
    }

    public String toStr(EntityWS2File content) {
        if (content == null)
            return "";

        return GSonUtils.toStr(content);
    }
}
