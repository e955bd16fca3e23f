/*
 * Turns an EntityAllDetails into one JSON string and back. toObject parses through New Relic's
 * GsonInstrumentation so the parse is traced, and toString writes through GSonUtils with an
 * explicit type.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityAllDetails;

@Instrumented
public class AllDetailsConverter {

    public EntityAllDetails toObject(String value) {
        // A default Gson is built on every call, so no registered adapters or custom settings take
        // part in parsing.
        Gson gson = new Gson();
        return GsonInstrumentation.fromJson(gson, value, EntityAllDetails.class);
    }

    public String toString(EntityAllDetails value) {
        return GSonUtils.toStr(value, new TypeToken<EntityAllDetails>() {
        }.getType());
    }
}
