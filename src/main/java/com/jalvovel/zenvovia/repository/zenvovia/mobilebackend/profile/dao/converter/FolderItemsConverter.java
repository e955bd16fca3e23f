/*
 * Maps an EntityFolderItems object to JSON text and back. toObject parses with a default Gson
 * through New Relic's instrumentation wrapper, and toString hands the object and its exact type to
 * GSonUtils.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFolderItems;

@Instrumented
public class FolderItemsConverter {
    public EntityFolderItems toObject(String value) {
        // Built fresh on each call, so parsing uses only Gson's defaults.
        Gson gson = new Gson();
        return GsonInstrumentation.fromJson(gson, value, EntityFolderItems.class);
    }

    public String toString(EntityFolderItems folderItems) {
        return GSonUtils.toStr(folderItems, new TypeToken<EntityFolderItems>() {
        }.getType());
    }
}
