/*
 * Builds the push notification REST calls through the NetService request builder. Each method
 * forms a path, picks the HTTP verb, the expected response type and JSON RESTful response
 * handling, and passes this instance to build, which ties the request to the credential held by
 * the base class. The call yields an Observable of the result wrapper, which is then mapped to a
 * payload: through func_ignoreApiData from the base class for most calls, while the delete call
 * maps it itself. Nothing is sent until a caller subscribes.
 */
package com.jalvovel.zenvovia.repository.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ApiResultData;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseUserApi;
import com.jalvovel.zenvovia.repository.setting.entity.NotificationCheckStatus;
import com.jalvovel.zenvovia.repository.setting.entity.NotificationState;
import com.jalvovel.zenvovia.repository.setting.entity.NotificationTest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * userCredential, inherited from BaseUserApi, supplies the tenant used in the delete path.
 */
public class PNSettingApi extends BaseUserApi {
    public PNSettingApi(UserCredential credential) {
        super(credential);
    }

    public Observable<JsonElement> deletePnRegistration(String deviceToken) {
        // The tenant and device token are formatted straight into the path without escaping, so
        // both must already be valid path segments.
        String api = String.format("/api/notification/v1/%s/devices/%s", userCredential.getTenant(),deviceToken);

        return NetService
                .delete()
                .url(url(api))
                .responseType(new TypeToken<JsonElement>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this)
                .getAsObservable()
                .map(new Function<ApiResultData<JsonElement>, JsonElement>() {
                    @Override
                    public JsonElement apply(ApiResultData<JsonElement> jsonElementApiResultData) throws Exception {
                        // RxJava 2 does not allow map to return null, so a missing converted model
                        // is replaced by JsonNull.INSTANCE and the stream still emits one item.
                        return jsonElementApiResultData.getConvertedModel() == null ? JsonNull.INSTANCE : jsonElementApiResultData.getConvertedModel();
                    }
                });
    }

    /**
     * Reads the current settings from a fixed path; it takes no arguments and sends no body.
     */
    public Observable<NotificationState> getPnSettings() {

        return NetService
                .get()
                .url(url("/api/notification/v1/currentTenant/users/currentUserId/setting"))
                .responseType(new TypeToken<NotificationState>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * The builder starts from get(), but method(3) then sets the verb used, and the body string is
     * sent as JSON to the same settings path that getPnSettings reads.
     */
    public Observable<NotificationState> putPnSettings(@Query("jsonObject") String body) {
        return NetService
                .get()
                .url(url("/api/notification/v1/currentTenant/users/currentUserId/setting"))
                .responseType(new TypeToken<NotificationState>() {
                })
                .method(3)
                .jsonBody(body)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Posts the given JSON body to a check path that carries the tracking id, expecting a
     * registration check status back.
     */
    public Observable<NotificationCheckStatus> syncCheckTenantAndDeviceRegistration(
            @Query("jsonObject") String body,
            @Path("trackingId") String trackingId) {

        String api = String.format("/api/notification/v1/check/tracking/%s", trackingId);

        return NetService
                .post()
                .url(url(api))
                .responseType(new TypeToken<NotificationCheckStatus>() {
                })
                .jsonBody(body)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Same shape as the registration check, but posts to the test path and expects a test
     * notification result.
     */
    public Observable<NotificationTest> syncCheckTestNotification(
            @Query("jsonObject") String body,
            @Path("trackingId") String trackingId) {

        String api = String.format("/api/notification/v1/test/tracking/%s", trackingId);

        return NetService
                .post()
                .url(url(api))
                .responseType(new TypeToken<NotificationTest>() {
                })
                .jsonBody(body)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

}
