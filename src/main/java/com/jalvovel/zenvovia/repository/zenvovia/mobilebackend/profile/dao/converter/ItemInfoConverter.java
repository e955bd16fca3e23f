/*
 * Handles an EntityItemInfo as JSON text in both directions. The read path uses a default Gson
 * wrapped by New Relic's GsonInstrumentation to trace the parse, and the write path uses
 * GSonUtils.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityItemInfo;

@Instrumented
public class ItemInfoConverter {
    public EntityItemInfo toObject(String value) {
        // A new Gson with no custom adapters is created on every call.
        Gson gson = new Gson();
        return GsonInstrumentation.fromJson(gson, value, EntityItemInfo.class);
    }

    public String toString(EntityItemInfo itemInfo) {
        return GSonUtils.toStr(itemInfo, new TypeToken<EntityItemInfo>() {
        }.getType());
    }
}
