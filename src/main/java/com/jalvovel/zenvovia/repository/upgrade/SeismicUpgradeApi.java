/*
 * Posts a JSON string to the versionUpgradePolicy path and turns the response into a stream of
 * SeismicUpgradeEntity. URL building and the final mapping come from BaseMicroServiceApi, and this
 * class adds its service tag and the request setup.
 */
package com.jalvovel.zenvovia.repository.upgrade;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;
import com.jalvovel.zenvovia.repository.upgrade.entity.SeismicUpgradeEntity;

import io.reactivex.Observable;

public class SeismicUpgradeApi extends BaseMicroServiceApi {
    public SeismicUpgradeApi(UserCredential credential) {
        super(credential);
    }

    /**
     * Returns the same fixed tag for every instance, whatever credential was passed in.
     */
    @Override
    public String serviceTag() {
        return "mb";
    }

    public Observable<SeismicUpgradeEntity> seismicUpgradeUrl(String body) {
        return NetService .post()
                .url(url("/api/v1/Info/versionUpgradePolicy"))
                .jsonBody(body)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<SeismicUpgradeEntity>() {
                })
                .build(this)
                .getAsObservable()
                .map(this.func_ignoreApiData());
    }
}
