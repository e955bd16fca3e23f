/*
 * Builds GET requests against two workspace endpoints of a microservice and exposes each JSON
 * response as an RxJava Observable of a typed entity. Each request is parsed into its TypeToken's
 * type and then mapped through the inherited func_ignoreApiData.
 */
package com.jalvovel.zenvovia.repository.content;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.content.ws.entity.EntityWorkSpaceItems;
import com.jalvovel.zenvovia.repository.content.ws.entity.contextual.EntityWSContextualFolder;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;

import io.reactivex.Observable;

import java.util.List;

public class ContentApi extends BaseMicroServiceApi {

    private final static String BASE_PATH = "/integration/v2";

    public ContentApi(UserCredential userCredential) {
        super(userCredential);
    }

    @Override
    public String serviceTag() {
        return "ih";
    }

    public Observable<EntityWorkSpaceItems> workSpaceItems(String dcContentProfileId) {
        // String.format puts the folder id into the path as-is, so a null id becomes the text
        // null. The anonymous TypeToken subclass keeps the generic response type at runtime, so
        // the body can be parsed into EntityWorkSpaceItems.
        return NetService.get()
                .url(url(String.format(BASE_PATH + "/workspace/folders/%s/items", dcContentProfileId)))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityWorkSpaceItems>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    public Observable<List<EntityWSContextualFolder>> wsContextualFolders() {
        // Works like workSpaceItems, but the body is parsed as a JSON array into a list of
        // contextual folders.
        return NetService.get()
                .url(url(BASE_PATH + "/workspace/contextualFolders"))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<List<EntityWSContextualFolder>>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }
}
