/*
 * Both requests start from NetService.get, set an explicit method code, ask for the raw response
 * string and end with func_ignoreApiData, so an empty result fails the stream.
 */
package com.jalvovel.zenvovia.repository.centralevents;

import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseUserApi;

import io.reactivex.Observable;

/**
 * Reads ZenvoVia file content for events and reports events, authenticated as the given user.
 */
public class CentralEventsPosterAPI extends BaseUserApi {
    public CentralEventsPosterAPI(UserCredential userCredential) {
        super(userCredential);
    }

    public Observable<String> getDcEventContent(String profileVersionsId, String fileId, String fullPathName) {
        // The two ids fill the %s slots in order, exactly as given; for example "p1" and "f2" end
        // the path with /profileVersions/p1/files/f2.
        String url = String.format("/api/zenvovia/v1/profileVersions/%s/files/%s", profileVersionsId, fileId);
        // The full path name travels as a request header, not in the URL.
        return NetService.get()
                .url(url(url))
                .method(1)
                .setReturnDataType(ResponseDataType.RAW_STRING)
                .header("doccenterfullpath", fullPathName)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    public Observable<String> reportEvent(String params) {
        // Unlike getDcEventContent, this uses an absolute URL and not the inherited url helper.
        return NetService.get()
                .url("https://events.example/v3/events")
                .method(2)
                .jsonBody(params)
                .setReturnDataType(ResponseDataType.RAW_STRING)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }
}
