/*
 * Asks the shared auth host which tenants an email address belongs to, returning their names as an
 * Observable string array.
 */
package com.jalvovel.zenvovia.repository.auth;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.base.netservice.BaseApi;

import io.reactivex.Observable;

public class TenantApi extends BaseApi {
    final private static String baseUrl = "https://auth.contenthub.example";


    public Observable<String[]> checkTenants(String email) {
        String url = String.format("%s/api/v1/account/email/%s/tenants",baseUrl, email);
        // The response is read as RESTful JSON into a String[], then passed through the base class
        // mapper func_ignoreApiData.
        return NetService.get()
                .url(url)
                .header("SMHeaderIgnoreAuth", "true")
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<String[]>(){})
                .build()
                .getAsObservable()
                .map(func_ignoreApiData());
    }
}
