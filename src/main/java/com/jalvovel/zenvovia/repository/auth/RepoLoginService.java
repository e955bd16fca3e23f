/*
 * Wraps a LoginAuthApi built for one tenant, and each public call is handed straight to that api,
 * returning its Observable unchanged. switchNewToken first packs its three arguments into a JSON
 * string that becomes the request body.
 */
package com.jalvovel.zenvovia.repository.auth;

import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.jalvovel.zenvovia.repository.base.BaseRepository;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class RepoLoginService extends BaseRepository {

    private final LoginAuthApi userApi;
    private final String tenant;

    public RepoLoginService(String tenant) {
        super();
        this.tenant = tenant;
        userApi = new LoginAuthApi(tenant);
    }

    public Observable<TenantAuthServerConfig> getAuthServerConfig() {
        return userApi.getAuthenticationConfig();
    }

    public String getTenant() {
        return tenant;
    }

    public Observable<JsonObject> switchNewToken(String clientId, String scope, String rememberMeToken) {

        org.json.JSONObject inputJson = new org.json.JSONObject();
        try {
            inputJson.put("clientId", clientId);
            inputJson.put("scope", scope);
            inputJson.put("rememberMeToken", rememberMeToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A null argument removes that key rather than storing null, so the key is simply absent
        // from the serialised body.
        String jsonString = JSONObjectInstrumentation.toString(inputJson);
        return userApi.switchNewToken(jsonString);
    }

}
