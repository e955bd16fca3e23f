/*
 * Builds the user-management HTTP requests through NetService and returns them as Observables.
 * Each request URL is resolved by BaseUserApi's url helper for the credential passed in, and each
 * response is passed through func_ignoreApiData.
 */
package com.jalvovel.zenvovia.repository.userinfo;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseUserApi;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.EntityClientUserSetting;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class UserApi extends BaseUserApi {

    public UserApi(UserCredential userCredential) {
        super(userCredential);
    }

    /**
     * The profile id is sent as the profileId query parameter, and the response is parsed as a
     * Boolean.
     */
    Observable<Boolean> changeUserDefaultContentProfile(String profileId) {
        return NetService.get()
                .url(url("/JsonServiceApi/UserManagementService.svc/ChangeUserDefaultContentProfile"))
                .queryParameter("profileId", profileId)
                .responseType(new TypeToken<Boolean>() {})
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    @GET
    Observable<EntityClientUserSetting> clientUserSetting(@Query("tenant") String tenant) {
        return NetService.get()
                .url(url("/api/clientSettings/v1/tenants/" + tenant + "/mobile"))
                .responseType(new TypeToken<EntityClientUserSetting>() {})
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }
}
