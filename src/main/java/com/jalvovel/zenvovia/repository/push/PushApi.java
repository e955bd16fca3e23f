/*
 * Registers the device's push handle with a notification service for the current user.
 * deviceRegistration builds a JSON body holding the handle, a platform code and the app version
 * code. It PUTs that body to a device path scoped to tenant and user, with a client header
 * attached. The JSON reply is reduced to a Completable that signals only success or failure.
 */
package com.jalvovel.zenvovia.repository.push;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;

import io.reactivex.Completable;

public class PushApi extends BaseMicroServiceApi {

    private static final String BASE_PATH = "/api/notification/v1";

    public PushApi(UserCredential credential) {
        super(credential);
    }

    public Completable deviceRegistration(String pnsHandle) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("PNSHandle", pnsHandle);
        jsonObject.addProperty("Platform", 4);
        jsonObject.addProperty("AppVersion", AppContext.versionCode());
        // With tenant "t1" and user "u9" the path is "/api/notification/v1/t1/u9/device", and the
        // header is "Android-" followed by the version code. flatMapCompletable drops the response
        // body; it completes when the request observable completes and passes its error through.
        return NetService.put()
                .url(url(String.format(BASE_PATH + "/%s/%s/device", userCredential.getTenant(), userCredential.getUserId())))
                .jsonBody(jsonObject.toString())
                .header("NuPitch-Client", String.format("Android-%s",AppContext.versionCode()))
                .responseType(new TypeToken<JsonElement>() {})
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this)
                .getAsObservable()
                .flatMapCompletable(res ->
                        Completable.complete());

    }



    @Override
    public String serviceTag() {
        return "mb";
    }
}
