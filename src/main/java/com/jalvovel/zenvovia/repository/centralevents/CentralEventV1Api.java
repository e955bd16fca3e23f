/*
 * Posts a JSON event payload to a fixed data-collection path on the active account's tenant host
 * and emits the parsed JSON element. The class is its own request builder processor.
 */
package com.jalvovel.zenvovia.repository.centralevents;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.RequestBuilderProcessor;
import com.jalvovel.zenvovia.network.SMRequest;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.base.netservice.BaseApi;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

import io.reactivex.Observable;

public class CentralEventV1Api extends BaseApi implements RequestBuilderProcessor {

    private String url(String path) {
        // The tenant host is looked up on every call, so a change of active account applies to the
        // next request.
        return String.format("https://%s", NetService.hostForTenant(UserInfoPrefs.instance().getActiveAccount())).concat(path);
    }

    public Observable<JsonElement> centralEvent(String params) {
        return NetService.post()
                .url(url("/JsonServiceApi/DataCollectionService.svc/SeismicEvent"))
                .jsonBody(params)
                .setReturnDataType(ResponseDataType.JSON_BASIC)
                .responseType(new TypeToken<JsonElement>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Returns the builder unchanged, adding no headers or parameters.
     */
    @Override
    public SMRequest.Builder process(SMRequest.Builder builder) {
        return builder;
    }
}
