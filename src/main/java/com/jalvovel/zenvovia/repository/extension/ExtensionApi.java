/*
 * A network client for the delivery-approval extension endpoint. A POST that sends a JSON body and
 * a GET without one both target the same BASE_PATH, resolved through the inherited url(). Each
 * parses the RESTful JSON response into a typed list, and RepoExtension reduces that list to a
 * single entity.
 */
package com.jalvovel.zenvovia.repository.extension;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.extension.entity.EntityGetDeliveryApproval;
import com.jalvovel.zenvovia.repository.extension.entity.EntityPostDeliveryApproval;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;

import io.reactivex.Observable;

import java.util.List;

class ExtensionApi extends BaseMicroServiceApi {
    private static final String BASE_PATH = "/v1/extensions/deliveryApproval";

    ExtensionApi(UserCredential userCredential) {
        super(userCredential);
    }

    /**
     * Overrides the abstract tag required by BaseMicroServiceApi; this client supplies "exp".
     */
    @Override
    public String serviceTag() {
        return "exp";
    }

    Observable<List<EntityPostDeliveryApproval>> deliveryApproval(JsonObject body) {
        // The body is serialized with toString before sending, and the anonymous TypeToken keeps
        // the List element type so the response is parsed into entities rather than raw maps.
        return NetService.post().url(url(BASE_PATH)).jsonBody(body.toString())
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<List<EntityPostDeliveryApproval>>() {})
                .build(this).getAsObservable()
                .map(func_ignoreApiData());
    }

    Observable<List<EntityGetDeliveryApproval>> getDeliveryApproval() {
        return NetService.get().url(url(BASE_PATH))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<List<EntityGetDeliveryApproval>>() {})
                .build(this).getAsObservable()
                .map(func_ignoreApiData());
    }
}
