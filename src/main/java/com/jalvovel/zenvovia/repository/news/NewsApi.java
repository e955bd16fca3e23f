/*
 * Fetches the announcement history for one content profile from the notification service as a list
 * of EntityNewsInfo.
 */
package com.jalvovel.zenvovia.repository.news;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseUserApi;

import io.reactivex.Observable;

import java.util.ArrayList;

public class NewsApi extends BaseUserApi {


    public NewsApi(UserCredential credential) {
        super(credential);
    }

    public Observable<ArrayList<EntityNewsInfo>> getAnnouncements(String contentProfileId) {
        String url = "/JsonServiceApi/NotificationService.svc/AnnouncementsHistoryWithScopes?";
        // The ContentProfiles array holds just the one id; for example, "p1" gives
        // {"ContentProfiles":["p1"]}.
        String body = "{ \"ContentProfiles\":[\"" + contentProfileId + "\"]}";
        return NetService.post()
                .url(url(url))
                .jsonBody(body)
                .responseType(new TypeToken<ArrayList<EntityNewsInfo>>() {
                }).build(this)
                .getAsObservable()
                .map(this.<ArrayList<EntityNewsInfo>>func_ignoreApiData());
    }
}
