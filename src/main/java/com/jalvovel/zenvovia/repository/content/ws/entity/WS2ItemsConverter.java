/*
 * Converts EntityWorkSpaceItems to and from JSON text through GSonUtils. Both directions reject
 * null with IllegalArgumentException rather than returning an empty object or an empty string.
 */
package com.jalvovel.zenvovia.repository.content.ws.entity;

import com.jalvovel.zenvovia.network.utils.GSonUtils;

public class WS2ItemsConverter {

    public EntityWorkSpaceItems toObject(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }

        return GSonUtils.toJavaObject(value, EntityWorkSpaceItems.class);
    }

    public String toStr(EntityWorkSpaceItems value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }

        return GSonUtils.toStr(value);
    }
}
