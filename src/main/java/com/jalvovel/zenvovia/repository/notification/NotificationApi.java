/*
 * Fetches the signed-in user's notifications from a microservice as an RxJava Observable. userPath
 * builds a path scoped to the credential's user id. getUserNotifications adds /notifications and
 * the limit, cursor and status query parameters, and parses the JSON reply into
 * EntityUserNotifications. The result then passes through func_ignoreApiData from the base class.
 */
package com.jalvovel.zenvovia.repository.notification;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;
import com.jalvovel.zenvovia.repository.notification.entity.EntityUserNotifications;

import io.reactivex.Observable;

public class NotificationApi extends BaseMicroServiceApi {

    public NotificationApi(UserCredential credential) {
        super(credential);
    }

    /**
     * With user id "u9" this yields "/api/v1/users/u9", and getUserNotifications appends
     * "/notifications" to it.
     */
    private String userPath() {
        return String.format("/api/v1/users/%s", getUserCredential().getUserId());
    }

    /**
     * limit is sent as its decimal string, so 20 becomes "20"; cursorValue and status are passed
     * through unchanged.
     */
    public Observable<EntityUserNotifications> getUserNotifications(long limit, String cursorValue, String status) {
        return NetService.get().url(url(userPath().concat("/notifications")))
                .queryParameter("limit", String.valueOf(limit))
                .queryParameter("cursor_value",cursorValue)
                .queryParameter("status", status)
                .responseType(new TypeToken<EntityUserNotifications>() {})
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    @Override
    public String serviceTag() {
        return "nsa";
    }
}
