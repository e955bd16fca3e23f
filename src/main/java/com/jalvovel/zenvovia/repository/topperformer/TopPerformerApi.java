/*
 * Builds three GET requests through the NetService builder: ranked performers for a profile, one
 * user's top-viewed contents, and one document's detail. Each call formats an id into a path and
 * resolves it with url(). It then asks for a JSON RESTful response decoded to the TypeToken type,
 * adds query parameters, binds the request with build(this), and maps the resulting observable
 * with func_ignoreApiData.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseUserApi;
import com.jalvovel.zenvovia.repository.base.INetApi;
import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCDocument;

import io.reactivex.Observable;

import java.util.ArrayList;

public class TopPerformerApi extends BaseUserApi implements INetApi {
    private final UserCredential userCredential;

    public TopPerformerApi(UserCredential userCredential) {
        super(userCredential);
        this.userCredential = userCredential;
    }

    public Observable<ArrayList<EntityTopPerformer>> getTopPerformers(String profileId, String startTime, String endTime) {
        // String.format inserts the profile id as-is. The trailing ? belongs to the path string,
        // while the query parameters are added separately by queryParameter.
        String searchTopviewApi = String.format("/api/landingpage/v1/profiles/%s/topPerformers?", profileId);
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can build a list
        // of EntityTopPerformer rather than untyped maps. String.valueOf on a null String yields
        // the text null, so a missing time is sent as that word instead of being left out.
        return NetService.get().url(url(searchTopviewApi))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<ArrayList<EntityTopPerformer>>() {
                })
                .queryParameter("startTime", String.valueOf(startTime))
                .queryParameter("endTime", String.valueOf(endTime))
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    public Observable<ArrayList<EntityTopView>> getTopViews(String profileId, String userId, String startTime, String endTime) {
        //eg : /api/landingpage/v1/profiles/{profileId}/userTopViewContents
        String searchTopviewApi = String.format("/api/landingpage/v1/profiles/%s/userTopViewContents?", profileId);
        // Built the same way as getTopPerformers, with userId as an extra query parameter. It too
        // is sent as the text null when absent.
        return NetService.get().url(url(searchTopviewApi))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .queryParameter("userId", String.valueOf(userId))
                .responseType(new TypeToken<ArrayList<EntityTopView>>() {
                })
                .queryParameter("startTime", String.valueOf(startTime))
                .queryParameter("endTime", String.valueOf(endTime))
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }



    public Observable<EntityDCDocument> getTopViewsDetail(String documentId , String profileVersionId ) {
        //eg : api/landingpage/v1/applications/ZenvoVia/documents/{documentId}?profileVersionId={profileVersionId}
        String searchTopviewApi = String.format("api/landingpage/v1/applications/ZenvoVia/documents/%s?", documentId);
        // Unlike the two list calls, the result is a single EntityDCDocument, and the only query
        // parameter is the profile version id.
        return NetService.get().url(url(searchTopviewApi))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityDCDocument>() {
                })
                .queryParameter("profileVersionId", String.valueOf(profileVersionId))
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }
}
