/*
 * Fetches the type description of one content version from the resources v2 endpoint. It fills the
 * path with String.format and returns the request's Observable, mapped through helpers inherited
 * from BaseUserApi.
 */
package com.jalvovel.zenvovia.repository.article;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseUserApi;

import io.reactivex.Observable;

public class ArticleV1Api extends BaseUserApi {


    public ArticleV1Api(UserCredential userCredential) {
        super(userCredential);
    }

    /**
     * Substitutes params into the %s placeholders in order; values are not URL-encoded, and null
     * becomes "null". Example: s1, c9 and v2 give
     * /api/resources/v2/spaces/s1/contents/c9/versions/v2/type.
     */
    private String fillInPathSegment(String path, Object... params) {
        return String.format(path, params);
    }

    public Observable<ArticleVersionType> getDocLatestType(String spaceId, String contentId, String versionId) {
        final String path = fillInPathSegment("/api/resources/v2/spaces/%s/contents/%s/versions/%s/type", spaceId, contentId, versionId);
        return NetService.get().url(this.url(path))
                .responseType(new TypeToken<ArticleVersionType>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this).getAsObservable().map(func_ignoreApiData());
    }

}
