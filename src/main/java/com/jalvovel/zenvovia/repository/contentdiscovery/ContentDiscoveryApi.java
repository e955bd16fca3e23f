/*
 * Client for the tenant-scoped endpoints under /api/cds/v1, each returned as an RxJava Observable.
 * Every method formats a tenant id into a path and fills a NetService request builder. The builder
 * gets the URL, any query parameters or JSON body, the JSON_RESTFul return type and a TypeToken
 * for the expected response. The method then builds the request with this object and maps the
 * result through func_ignoreApiData(). Only getHomePageInfo takes its base URL from the caller and
 * its tenant from the stored credential; the other methods pass the path to url() and take the
 * tenant as a parameter.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;

import io.reactivex.Observable;

import java.util.ArrayList;

public class ContentDiscoveryApi extends BaseMicroServiceApi {
    @Override
    public String serviceTag() {
        // The tag this class hands to BaseMicroServiceApi through the serviceTag override.
        return "cds";
    }

    public ContentDiscoveryApi(UserCredential userCredential) {
        super(userCredential);
    }

    public Observable<EntityHomePageInfo> getHomePageInfo(String baseUrl) {
        // Example: tenant "t1" gives "/api/cds/v1/tenants/t1/homepage". The path is appended
        // straight to baseUrl, so a trailing slash on baseUrl produces a double slash.
        String path = "/api/cds/v1/tenants/%s/homepage";
        path = String.format(path, userCredential.getTenant());
        return NetService.get()
                .url(baseUrl + path)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityHomePageInfo>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    public Observable<YourFrequentlyUsedContents> getYourFrequentlyUsed(String tenantId, int subsetNumber) {
        String path = String.format("/api/cds/v1/tenants/%s/topHitContents", tenantId);
        // subsetNumber is sent as text in the "limit" query parameter; for example, 5 becomes
        // limit=5.
        return NetService.get().url(url(path))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<YourFrequentlyUsedContents>() {
                })
                .queryParameter("limit", String.valueOf(subsetNumber))
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }


    public Observable<ArrayList<EntityContentDiscoveryFavorite>> getContentDiscoveryFavorites(String tenantId, int offset, int limit) {
        String path = String.format("/api/cds/v1/tenants/%s/favorites", tenantId);
        // The anonymous TypeToken subclass keeps ArrayList<EntityContentDiscoveryFavorite> at
        // runtime despite erasure, so the list elements are parsed as that type. The offset and
        // limit values go out as text, e.g. offset=20&limit=10.
        return NetService.get()
                .url(url(path))
                .queryParameter("offset", String.valueOf(offset))
                .queryParameter("limit", String.valueOf(limit))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<ArrayList<EntityContentDiscoveryFavorite>>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    public Observable<ArrayList<EntityContentDiscoveryFavorite>> postAddToFavorites(String tenantId, String json) {
        String path = String.format("/api/cds/v1/tenants/%s/favorites", tenantId);
        // This uses the same path as the favorites GET and DELETE calls; only the HTTP method and
        // body differ. The caller's JSON string is sent unchanged as the request body.
        return NetService.post()
                .url(url(path))
                .jsonBody(json)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<ArrayList<EntityContentDiscoveryFavorite>>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    public Observable<Boolean> deleteRemoveFromFavorites(String tenantId, String json) {
        String path = String.format("/api/cds/v1/tenants/%s/favorites", tenantId);
        // A DELETE request that carries a JSON body on the favorites path; the response is read as
        // a Boolean.
        return NetService.delete()
                .url(url(path))
                .jsonBody(json)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<Boolean>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    public Observable<ArrayList<EntityProfile>> getProfileSummary(String tenantId) {
        String path = String.format("/api/cds/v1/tenants/%s/profiles/profileSummary", tenantId);
        return NetService.get()
                .url(url(path))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<ArrayList<EntityProfile>>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }


    public Observable<ArrayList<EntityFacet>> getSearchFacets(String tenantId) {
        String path = String.format("/api/cds/v1/tenants/%s/facets", tenantId);
        return NetService.get()
                .url(url(path))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<ArrayList<EntityFacet>>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

}
