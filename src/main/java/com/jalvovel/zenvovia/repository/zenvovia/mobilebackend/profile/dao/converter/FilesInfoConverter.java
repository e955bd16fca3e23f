/*
 * Serializes a single EntityFilesInfo to a JSON string and parses it back. Reading runs through
 * New Relic's GsonInstrumentation so the parse is traced, and writing goes through GSonUtils with
 * an explicit type.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFilesInfo;

@Instrumented
public class FilesInfoConverter {
    public EntityFilesInfo toObject(String value) {
        // A new default Gson is made per call, so no registered adapters take part.
        Gson gson = new Gson();
        return GsonInstrumentation.fromJson(gson, value, EntityFilesInfo.class);
    }

    public String toString(EntityFilesInfo filesInfo) {
        return GSonUtils.toStr(filesInfo, new TypeToken<EntityFilesInfo>() {
        }.getType());
    }
}
