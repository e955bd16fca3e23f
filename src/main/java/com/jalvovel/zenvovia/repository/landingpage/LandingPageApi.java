/*
 * Wraps the landing-page GET requests for the signed-in user: page settings, the live meeting host
 * URL, recent actions, favourite contents, highlights, separate links and multiple view sessions.
 * Each method builds one request with NetService, names the reply format and a Gson TypeToken for
 * the result type, binds the request to this API object, and returns it as an Observable passed
 * through func_ignoreApiData. Most paths go through url() from BaseUserApi, but the last two take
 * a path from the caller and use it as given.
 */
package com.jalvovel.zenvovia.repository.landingpage;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseUserApi;
import com.jalvovel.zenvovia.repository.base.INetApi;
import com.jalvovel.zenvovia.repository.landingpage.entity.LandingPageSearch;
import com.jalvovel.zenvovia.repository.landingpage.entity.separatelink.EntitySeparateLinks;
import com.jalvovel.zenvovia.repository.landingpage.entity.viewsession.EntityViewSessionsMulti;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class LandingPageApi extends BaseUserApi implements INetApi {
    public LandingPageApi(UserCredential credential) {
        super(credential);
    }

    public Observable<LandingPageSearch> getLandingPageSettings() {
        return NetService.get().url(url("/api/landingpage/v1/landingPageSettings"))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<LandingPageSearch>() {})
                .build(this).getAsObservable()
                .map(func_ignoreApiData());
    }

    public Observable<String> getLiveMeetingHostUrl() {
        // This .svc endpoint is read with JSON_BASIC, while every other call here uses
        // JSON_RESTFul.
        return NetService.get().url(url("/JsonServiceApi/LiveShareManagementService.svc/GetLiveMeetingHostUrl"))
                .setReturnDataType(ResponseDataType.JSON_BASIC)
                .responseType(new TypeToken<String>() {})
                .build(this).getAsObservable()
                .map(func_ignoreApiData());
    }

    public Observable<ArrayList<EntityRecentActionItem>> getRecentActions(String profileVersionId, int numberOfRecords) {
        // The profile id goes into the path and the count into a query parameter: ("p1", 10)
        // requests /api/landingpage/v1/profiles/p1/recentActions with recentCount=10.
        String path = String.format("/api/landingpage/v1/profiles/%s/recentActions", profileVersionId);
        return NetService.get().url(url(path))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .queryParameter("recentCount", String.valueOf(numberOfRecords))
                .responseType(new TypeToken<ArrayList<EntityRecentActionItem>>() {})
                .build(this).getAsObservable()
                .map(func_ignoreApiData());
    }

    public Observable<ArrayList<EntityFavoriteContentItem>> getFavoriteContents(String profileVersionId, int numberOfRecords) {
        // This works like getRecentActions, but the count is sent as favoriteCount.
        String path = String.format("/api/landingpage/v1/profiles/%s/favoriteContents", profileVersionId);
        return NetService.get().url(url(path))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .queryParameter("favoriteCount", String.valueOf(numberOfRecords))
                .responseType(new TypeToken<ArrayList<EntityFavoriteContentItem>>() {})
                .build(this).getAsObservable()
                .map(func_ignoreApiData());
    }

    public Observable<ArrayList<EntityHighlightItem>> getHighLightItems(String profileVersionId) {
        // The path segment here is profileVersions, not profiles as in the two calls above, and no
        // count parameter is sent.
        String path = String.format("/api/landingpage/v1/profileVersions/%s/highlights", profileVersionId);
        return NetService.get().url(url(path))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<ArrayList<EntityHighlightItem>>() {})
                .build(this).getAsObservable()
                .map(func_ignoreApiData());

    }

    /**
     * relativePath is handed straight to the builder without url(), so it must already be the
     * address NetService expects; each map entry becomes a query parameter.
     */
    public Observable<EntitySeparateLinks> getSeparateLinks(@Url String relativePath, @QueryMap Map<String, String> queryMap) {
        return NetService.get().url(relativePath)
                .queryParameters(queryMap)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntitySeparateLinks>() {})
                .build(this).getAsObservable()
                .map(func_ignoreApiData());
    }


    /**
     * Like getSeparateLinks, the caller's path is used as given and the map supplies the query
     * parameters, but the reply is parsed as a list of EntityViewSessionsMulti.
     */
    public Observable<List<EntityViewSessionsMulti>> getViewSessionsMulti(@Url String path, @QueryMap Map<String, String> queryMap) {
        return NetService.get().url(path)
                .queryParameters(queryMap)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<List<EntityViewSessionsMulti>>() {})
                .build(this).getAsObservable()
                .map(func_ignoreApiData());
    }

}
