/*
 * Builds the request for a user's top-viewed contents from the "cds" microservice and returns it
 * as an Observable. The tenant goes into the URL path, while user id, start time and end time are
 * sent as query parameters. The body is read as RESTful JSON into an ArrayList of TopViewDocument
 * and then passed through the base class's func_ignoreApiData mapping.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;

import io.reactivex.Observable;

import java.util.ArrayList;

public class TopViewApi extends BaseMicroServiceApi {

    private final UserCredential userCredential;

    public TopViewApi(UserCredential userCredential) {
        super(userCredential);
        this.userCredential = userCredential;
    }


    @Override
    public String serviceTag() {
        return "cds";
    }
    /**
     *  /api/cds/v1/tenants/:tenant_client_id/profiles/all/usertopviewcontents?
     * userId, startTime and endTime are passed as query parameters.
     */
    public Observable<ArrayList<TopViewDocument>> getTopViews(String tenantName,String userID,String stime,String etime) {
        // Only the tenant is placed in the path, and the trailing ? is left for the query
        // parameters added below. A null tenant is written as the text null by String.format.
        String url =String.format("/api/cds/v1/tenants/%s/profiles/all/usertopviewcontents?",tenantName);
        // String.valueOf turns a null user id or time into the literal text null, so the parameter
        // is still sent instead of being left out.
        return  NetService.get().url(url(url))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .queryParameter("userId", String.valueOf(userID))
                .responseType(new TypeToken<ArrayList<TopViewDocument>>(){})
                .queryParameter("startTime", String.valueOf(stime))
                .queryParameter("endTime",String.valueOf(etime))
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

}
