/*
 * Posts an event JSON payload to the v3 events path built by the inherited url helper and emits
 * the raw response string. A null result fails the stream.
 */
package com.jalvovel.zenvovia.repository.centralevents;

import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;

import io.reactivex.Observable;

public class CentralEventV3Api extends BaseMicroServiceApi {

    public CentralEventV3Api(UserCredential userCredential) {
        super(userCredential);
    }

    public Observable<String> reportEvent(String params) {
        return NetService.post()
                .url(url("/v3/events"))
                .jsonBody(params)
                .setReturnDataType(ResponseDataType.RAW_STRING)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Service tag this class gives its BaseMicroServiceApi superclass.
     */
    @Override
    public String serviceTag() {
        return "intake";
    }
}
