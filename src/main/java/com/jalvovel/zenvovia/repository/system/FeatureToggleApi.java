/*
 * Posts a JSON array of feature keys to the tenant's mobile feature-toggle endpoint and returns
 * the parsed List<EntityToggleV2> as an Observable. The URL is built from the credential's tenant
 * plus a suffix, passed through the base class's url(), and the response is read as RESTful JSON
 * and mapped through func_ignoreApiData.
 */
package com.jalvovel.zenvovia.repository.system;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;
import com.jalvovel.zenvovia.repository.system.entity.EntityToggleV2;

import io.reactivex.Observable;

import java.util.List;

public class FeatureToggleApi extends BaseMicroServiceApi {

    public FeatureToggleApi(UserCredential credential) {
        super(credential);
    }

    /**
     * Example: tenant "t1" with suffix "/x" gives "/api/v1/features/t1/x"; the suffix needs its
     * own leading slash.
     */
    private String featuresPath(final String suffix) {
        return "/api/v1/features/" + getUserCredential().getTenant() + suffix;
    }

    /**
     * The array is serialised as the request body as is, e.g. ["A","B"]; the caller builds it from
     * the wanted keys.
     */
    Observable<List<EntityToggleV2>> featureToggleSettingsV2(final JsonArray jsonArray) {
        return NetService.<List<EntityToggleV2>>post()
                .url(url(featuresPath("/mobileFeatureToggleSettingsV2")))
                .jsonBody(jsonArray.toString())
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<List<EntityToggleV2>>() {
                })
                .build(this)
                .getAsObservable()
                .map(this.func_ignoreApiData());
    }

    @Override
    public String serviceTag() {
        return "mb";
    }
}
