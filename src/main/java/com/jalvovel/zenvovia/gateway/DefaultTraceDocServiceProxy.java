/*
 * Sends offline trace data to the library service's JSON API. Each call resolves its endpoint URL
 * through the shared gateway context. It posts a JSON body that carries the trace payload plus a
 * local "checktime" stamp. On a session timeout it refreshes the session and calls itself again.
 * Delivery traces return nothing, while document traces return the parsed ServiceResult entries.
 */
package com.jalvovel.zenvovia.gateway;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.jalvovel.zenvovia.foundation.GeneralException;
import com.jalvovel.zenvovia.foundation.RequestSessionTimeoutException;
import com.jalvovel.zenvovia.foundation.RequestTimeException;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class DefaultTraceDocServiceProxy extends BaseProxy {
    public DefaultTraceDocServiceProxy(UserCredential credential) {
        super(credential);
    }
    /**
     * Both endpoints share the LibraryService.svc base and differ only in the path name.
     */
    private String getServiceUrl(String strServiceName,String strServicePathName) throws GeneralException {
        return _context.getServiceUrl(strServiceName,strServicePathName);
    }
    private String getTraceDeliverUrl() throws GeneralException {
        return getServiceUrl("JsonServiceApi/LibraryService.svc","offlinedeliverytraces");
    }
    private String getTraceDocUrl() throws GeneralException {
        return getServiceUrl("JsonServiceApi/LibraryService.svc","offlinedocumenttraces");
    }
    public void traceDeliver(String strDelivertraces) throws GeneralException, JSONException, IOException, RequestTimeException {
        String strUrl = getTraceDeliverUrl();
        long tt = System.currentTimeMillis();
        Date date = new Date(tt);
        // The timestamp uses the device's default time zone and has no zone marker. The server
        // reads it as wall-clock time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String ckTime = sdf.format(date);
        JSONObject json = new JSONObject();
        // The traces go in as a string value, not a nested JSON array, so the body is
        // {"deliverytraces": "<caller's text>", "checktime": "yyyy-MM-dd HH:mm:ss"}.
        json.put("deliverytraces", strDelivertraces);
        json.put("checktime", ckTime);
        try {
            this._context.getResponse(strUrl, JSONObjectInstrumentation.toString(json),true);
        } catch (RequestSessionTimeoutException e) {
            e.printStackTrace();
            // keepSessionAlive swallows its own failures. The retry therefore always runs, and it
            // builds a new body with a new checktime.
            keepSessionAlive();
            traceDeliver(strDelivertraces);
        }
        return;
    }

    public ArrayList<TraceOpenResultEntry.TraceResult> traceDocument(String strDocuments)throws GeneralException, JSONException, IOException, RequestTimeException {
        String strUrl = getTraceDocUrl();
        long tt = System.currentTimeMillis();
        Date date = new Date(tt);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String ckTime = sdf.format(date);
        JSONObject json = new JSONObject();
        json.put("checktime", ckTime);
        json.put("documenttraces", strDocuments);
        SMLog.e("TraceDocURL", strUrl + JSONObjectInstrumentation.toString(json));
        // This empty list is replaced by Gson's result whenever the request succeeds.
        ArrayList<TraceOpenResultEntry.TraceResult> trd = new ArrayList<TraceOpenResultEntry.TraceResult>();
        String strResult;
        try {
            strResult = this._context.getResponse(strUrl, JSONObjectInstrumentation.toString(json),true);
            JSONObject responseJson = new JSONObject(strResult);
            Type type = new TypeToken<ArrayList<TraceOpenResultEntry.TraceResult>>(){}.getType();
            Gson gson = new Gson();
            // Throws JSONException if the response lacks a ServiceResult array. That exception is
            // not caught here.
            JSONArray arr = responseJson.getJSONArray("ServiceResult");
            String jsonString = !(arr instanceof JSONArray) ? arr.toString() : JSONArrayInstrumentation.toString(arr);
            trd = GsonInstrumentation.fromJson(gson, jsonString, type);
        } catch (RequestSessionTimeoutException e) {
            e.printStackTrace();
            keepSessionAlive();
            // The result of the retried call is returned directly, so a later timeout repeats the
            // refresh-and-retry cycle.
            return traceDocument(strDocuments);
        }
        return trd;

    }

}
