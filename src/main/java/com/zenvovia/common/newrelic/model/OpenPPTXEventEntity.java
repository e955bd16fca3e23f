/*
 * Timing event for opening a PPTX file, fixed to OPEN_PPTX_EVENT_COST_TIME; reportEventCostTime
 * adds its name, path and open result as DocName, DocPath and OpenResult.
 */
package com.zenvovia.common.newrelic.model;

import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class OpenPPTXEventEntity extends EventEntity {
    private String name;
    private String path;
    private Boolean openResult;

    public OpenPPTXEventEntity(String eventName, long costTime, String name, String path, Boolean openResult) {
        super(eventName, costTime, EventType.OPEN_PPTX_EVENT_COST_TIME);
        this.name = name;
        this.path = path;
        this.openResult = openResult;
    }

    public String getName() {
        return name;
    }

    public Boolean getOpenResult() {
        return openResult;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean isEmpty() {
        // Every field must be present, the open result included, before the event is recorded.
        return TextUtils.isEmpty(eventName) || TextUtils.isEmpty(name)
                || TextUtils.isEmpty(path) || eventType == null || openResult == null;
    }

    @Override
    public String toString() {
        // This dump also carries the event type and uses the keys Name and Path, where
        // reportEventCostTime sends DocName and DocPath.
        JSONObject object = new JSONObject();
        try {
            object.put("EventName", eventName);
            object.put("EventType", eventType);
            object.put("Name", name);
            object.put("Path", path);
            object.put("OpenResult", openResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JSONObjectInstrumentation.toString(object);
    }
}
