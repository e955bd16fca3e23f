/*
 * Fetches a tenant's service directory from the fixed discovery host with one GET. The JSON
 * response is parsed into EntityServiceAddress, and the request is subscribed on the io scheduler.
 */
package com.jalvovel.zenvovia.repository.microservice.sds;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.base.netservice.BaseApi;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

class SdsApi extends BaseApi {
    private static final String SDS_URL = "https://service-discovery.example";

    Observable<EntityServiceAddress> tenantService(String tenant) {
        // For tenant t1, the request goes to /api/sds/v1/tenants/t1/services on that host.
        return NetService.get()
                .url(SDS_URL.concat("/api/sds/v1/tenants/" + tenant + "/services"))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityServiceAddress>() {})
                .build(null)
                .getAsObservable()
                .map(func_ignoreApiData())
                .subscribeOn(Schedulers.io());
    }
}
