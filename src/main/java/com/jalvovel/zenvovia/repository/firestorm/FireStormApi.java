/*
 * Sends a POST to the service tagged "mb" asking for a fireStorm access URL for the current
 * tenant, and parses the RESTful JSON reply into an EntityFireStormUrl. RepoFireStorm prepares the
 * request body, and the tenant comes from the userCredential held by BaseMicroServiceApi.
 */
package com.jalvovel.zenvovia.repository.firestorm;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.firestorm.entity.EntityFireStormUrl;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;

import io.reactivex.Observable;

public class FireStormApi extends BaseMicroServiceApi {
    public FireStormApi(UserCredential credential) {
        super(credential);
    }

    @Override
    public String serviceTag() {
        return "mb";
    }

    public Observable<EntityFireStormUrl> fireStormUrl(String jsonBody) {
        // The tenant becomes a path segment before url() resolves the path: for example, tenant t1
        // gives /api/v1/Info/fireStorm/t1.
        String path = String.format("/api/v1/Info/fireStorm/%s", userCredential.getTenant());
        return NetService.post().url(url(path)).jsonBody(jsonBody)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityFireStormUrl>(){}).build(this).getAsObservable()
                .map(func_ignoreApiData());
    }

}
