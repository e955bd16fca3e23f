/*
 * Logs one API call as a start/end action on the shared Logger. onRequestStart opens an action
 * tagged with the URL path and keeps the returned id. onSuccess or onFailure then closes that same
 * action, and a failure also attaches an error JSON. onRequestStart must run before either end
 * call, or the end is reported with a null logId.
 */
package com.jalvovel.zenvovia.gateway.api;

import android.util.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.jalvovel.zenvovia.foundation.logtrack.LogType;
import com.jalvovel.zenvovia.gateway.URLUtils;
import com.jalvovel.zenvovia.gateway.logtrack.Logger;

import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

@Instrumented
public final class APICallLogger implements APICallLoggerInterface {
    /**
     * Id returned by Logger.onActionStart; each end call closes this action, so one instance
     * tracks a single call.
     */
    private String logId;
    private boolean hasLogEnd = false;

    public boolean isHasLogEnd() {
        return hasLogEnd;
    }

    @Override
    public void onFailure(int httpStatusCode, String httpMessage, Exception e) {
        // Set before the try, so the flag is raised even if building the error info throws.
        hasLogEnd = true;
        try {
            HashMap<String, Object> info = new HashMap<>();
            JSONObject exceptionMessage = new JSONObject();
            exceptionMessage.put("ErrorCode", httpStatusCode);
            exceptionMessage.put("ErrorMessage", httpMessage);
            if (e != null) {
                exceptionMessage.put("Exception", Log.getStackTraceString(e));
            }
            // ErrorCode, ErrorMessage and the optional stack trace are packed into a single JSON
            // string under the "Error" key.
            info.put("Error", JSONObjectInstrumentation.toString(exceptionMessage));

            Logger.instance().onActionEnd(logId, info, null);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onRequestStart(URL u) {
        String path = u.getPath();
        HashMap<String, Object> info = new HashMap<>();
        info.put("urlPath", path);
        // The service name is derived from the URL path by URLUtils, and the path itself goes into
        // the start info.
        logId = Logger.instance().onActionStart("performance", URLUtils.getServiceName(path), LogType.ApiCall,
                null, info);
    }

    @Override
    public void onSuccess() {
        hasLogEnd = true;
        Logger.instance().onActionEnd(logId, null, null);
    }
}
