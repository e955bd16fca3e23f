/*
 * Turns an EntityFeature into JSON text and back through GSonUtils, so FeatureManagerDao_Impl can
 * keep a whole feature in one string column. Null passes through as null in both directions.
 */
package com.jalvovel.zenvovia.repository.featuremanager.dao;

import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.featuremanager.entity.EntityFeature;

public class FeatureConverter {
    public EntityFeature toObject(String dataJson) {
        return dataJson==null ? null : GSonUtils.toJavaObject(dataJson, EntityFeature.class);
    }

    public String toStr(EntityFeature data) {
        return data == null ? null : GSonUtils.toStr(data);
    }
}
