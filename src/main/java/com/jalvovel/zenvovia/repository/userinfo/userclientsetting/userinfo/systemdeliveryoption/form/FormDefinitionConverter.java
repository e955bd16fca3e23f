/*
 * Converts a form definition to a JSON string and back using Gson with default settings, passing
 * each call through the New Relic agent's GsonInstrumentation helper with a newly built Gson, so
 * calls share no state.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class FormDefinitionConverter{
    public String convert(EntityClientFormDefinition entityClientFormDefinition) {
        return GsonInstrumentation.toJson(new Gson(), entityClientFormDefinition);
    }

    public EntityClientFormDefinition revert(String json) {
        return GsonInstrumentation.fromJson(new Gson(), json, EntityClientFormDefinition.class);
    }
}
