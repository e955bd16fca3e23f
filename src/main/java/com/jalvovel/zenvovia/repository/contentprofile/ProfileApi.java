/*
 * Builds the request that fetches the tenant profile versions as a JSON REST response, decoded
 * into a list of EntityTenantProfile.
 */
package com.jalvovel.zenvovia.repository.contentprofile;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseUserApi;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;

public class ProfileApi extends BaseUserApi {
    public ProfileApi(UserCredential credential) {
        super(credential);
    }

    @GET
    public Observable<ArrayList<EntityTenantProfile>> profileVersions() {
        // The anonymous TypeToken subclass keeps the generic list type at runtime, and each
        // response then passes through func_ignoreApiData from BaseUserApi.
        return NetService.get().url(url("/api/zenvovia/v1/profileVersions?"))
                .responseType(new TypeToken<ArrayList<EntityTenantProfile>>() {
                }).setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this).getAsObservable().map(func_ignoreApiData());
    }
}
