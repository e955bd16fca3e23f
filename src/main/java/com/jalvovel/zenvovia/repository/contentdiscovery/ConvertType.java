/*
 * Converts a list of strings to a JSON array string and back, passing null through unchanged in
 * both directions. For example, a list holding a and b becomes the text ["a","b"], and reading
 * that text gives back a two-element list.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ConvertType {

    public String convertToString(List<String> strings) {
        if (strings != null) {
            return GSonUtils.toStr(strings, new TypeToken<ArrayList<String>>() {
            }.getType());
        }

        return null;
    }

    public List<String> revertToValue(String jsonStr) {
        if (jsonStr != null) {
            // Parses with a new Gson instance on each call, through an instrumentation wrapper
            // around fromJson, instead of through GSonUtils.
            return GsonInstrumentation.fromJson(new Gson(), jsonStr, new TypeToken<ArrayList<String>>() {
            }.getType());
        }

        return null;
    }
}
