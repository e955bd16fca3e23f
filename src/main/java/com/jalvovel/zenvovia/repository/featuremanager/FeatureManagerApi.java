/*
 * The HTTP client for the feature service; it fetches one tenant's feature list as typed entities.
 */
package com.jalvovel.zenvovia.repository.featuremanager;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.featuremanager.entity.EntityFeature;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;

import io.reactivex.Observable;

import java.util.List;

public class FeatureManagerApi extends BaseMicroServiceApi {
    private static final String FM_PRE_PATH = "/api/v1/features";

    FeatureManagerApi(UserCredential credential) {
        super(credential);
    }

    Observable<List<EntityFeature>> tenantFeatures(String tenantId) {
        // The tenant id is appended as a path segment, so "t1" becomes "/api/v1/features/t1"
        // before url() resolves it.
        return NetService.get().url(url(String.format(FM_PRE_PATH + "/%s", tenantId)))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<List<EntityFeature>>() {})
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Overrides the abstract tag required by BaseMicroServiceApi; this client supplies "mb".
     */
    @Override
    public String serviceTag() {
        return "mb";
    }
}
