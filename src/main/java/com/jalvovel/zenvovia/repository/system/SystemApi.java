/*
 * Builds HTTP requests to the account's server through the NetService builder and returns each
 * reply as an Observable. Every call follows the same chain: pick GET or POST, resolve the path
 * with the inherited url helper, set a body or query where needed, and give a TypeToken for the
 * reply shape. build(this) then attaches this API object, which carries the credential given to
 * the constructor, and the emitted value goes through func_ignoreApiData before it reaches the
 * caller.
 */
package com.jalvovel.zenvovia.repository.system;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseUserApi;
import com.jalvovel.zenvovia.repository.system.entity.EntityAccountSetting;
import com.jalvovel.zenvovia.repository.system.entity.EntityToggle;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class SystemApi extends BaseUserApi {
    public SystemApi(UserCredential credential) {
        super(credential);
    }

    /**
     * Sends a GET with no query or body. Gson's TypeToken turns the reply into a list of account
     * settings.
     */
    Observable<List<EntityAccountSetting>> accountSettings(String accountName) {
        return NetService.get()
                .url(url("/JsonServiceApi/SystemAdminService.svc/GetAccountSettings"))
                .responseType(new TypeToken<List<EntityAccountSetting>>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * The parameter is sent as the raw JSON body; the Retrofit annotations here are left as they
     * stand.
     */
    @POST
    Observable<JsonElement> application(@Body String body) {
        // The caller's string goes out as the body without being built or checked here. The reply
        // is left as an untyped JsonElement.
        return NetService.post()
                .url(url("/JsonServiceApi/ApplicationService.svc/application?"))
                .jsonBody(body)
                .responseType(new TypeToken<JsonElement>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * The account name goes out as the "tenant" query parameter. The reply stays an untyped JSON
     * tree for the caller to read.
     */
    Observable<JsonElement> elasticSearchSettings(String accountName) {
        return NetService.get()
                .url(url("/JsonServiceApi/ClientAppAdminService.svc/GetAccountElasticSearchSettings"))
                .queryParameter("tenant", accountName)
                .responseType(new TypeToken<JsonElement>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    Observable<List<EntityToggle>> serverFeatureToggleSettings(String accountName, List<String> featureKeys) {
        // Each key is copied into a JSON array that becomes the POST body, so keys "a" and "b"
        // give ["a","b"] and an empty list sends []. A null list throws in the loop before any
        // request is built.
        final JsonArray keys = new JsonArray();
        for (String feature : featureKeys) {
            keys.add(feature);
        }
        // Unlike the other calls, this one sets the JSON_RESTFul return data type and sends
        // defaultValue=false in the query string.
        return NetService.post()
                .url(url("/api/systemsetting/v1/featureToggleSettings?defaultValue=false"))
                .jsonBody(keys.toString())
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<List<EntityToggle>>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }
}
