/*
 * Pages through recent content for a landing page from the mobile backend service, whose base
 * address is found by the mobile backend tag. The JSON response is parsed into a list of
 * EntityRecentContent.
 */
package com.jalvovel.zenvovia.repository.mobilebackend;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityRecentContent;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;
import com.jalvovel.zenvovia.repository.microservice.sds.MicroServiceConfig;

import io.reactivex.Observable;

import java.util.List;

public class MobileBackEndApi extends BaseMicroServiceApi {

    public MobileBackEndApi(UserCredential userCredential) {
        super(userCredential);
    }

    /**
     * Domain and category go into the path as given, and start is sent as offset: for domain d,
     * category c, start 20 and limit 10, the request is
     * /api/landingpage/v1/d/c/recentContents?offset=20&limit=10.
     */
    public Observable<List<EntityRecentContent>> getRecentContents(String domain, String category, int start, int limit) {
        String apiPath = String.format("/api/landingpage/v1/%s/%s/recentContents", domain, category);
        return NetService.get()
                .url(url(apiPath))
                .queryParameter("offset", String.valueOf(start))
                .queryParameter("limit", String.valueOf(limit))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<List<EntityRecentContent>>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    @Override
    public String serviceTag() {
        return MicroServiceConfig.MOBILE_BACKEND_SERVICE;
    }
}
