/*
 * Builds two HTTPS requests against the host that NetService assigns to the tenant, each sending
 * the tenant as a query parameter and SMHeaderIgnoreAuth set to "true", and returns them as
 * Observables mapped through func_ignoreApiData().
 */
package com.jalvovel.zenvovia.repository.auth;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.base.INetApi;
import com.jalvovel.zenvovia.repository.base.netservice.BaseApi;

import io.reactivex.Observable;

public class LoginAuthApi extends BaseApi implements INetApi {

    private String url(String method) {
        String url = "https://" + NetService.hostForTenant(tenant);
        return url.concat(method);
    }

    private final String tenant;
    public LoginAuthApi(String tenant) {
        this.tenant = tenant;
    }

    /**
     * GET of the well-known authentication document, parsed as RESTful JSON into
     * TenantAuthServerConfig.
     */
    public Observable<TenantAuthServerConfig> getAuthenticationConfig() {
        return NetService.get().url(url("/.well-known/authentication"))
                .queryParameter("tenant",this.tenant)
                .header("SMHeaderIgnoreAuth",String.valueOf(true))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<TenantAuthServerConfig>(){}).build()
                .getAsObservable().map(func_ignoreApiData());
    }

    /**
     * POSTs tokenString as the JSON body and parses the basic JSON reply into a JsonObject.
     */
    public Observable<JsonObject> switchNewToken(String tokenString) {
        return NetService.post().url(url("/JsonServiceApi/UserService.svc/Authentication/Token"))
                .queryParameter("tenant",this.tenant)
                .header("SMHeaderIgnoreAuth",String.valueOf(true))
                .setReturnDataType(ResponseDataType.JSON_BASIC)
                .jsonBody(tokenString).responseType(new TypeToken<JsonObject>(){}).build()
                .getAsObservable().map(func_ignoreApiData());
    }


}
