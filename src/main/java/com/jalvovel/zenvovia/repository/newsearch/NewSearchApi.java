/*
 * Wraps the search service's HTTP calls: two POST searches, a typeahead GET and a typeahead GET
 * limited to team sites. Each method builds its request with NetService, passes this BaseUserApi
 * instance to build(), turns the request into an Observable and maps the response through
 * func_ignoreApiData(). Callers pass the full endpoint URL, which RepoNewSearch builds from the
 * search service address.
 */
package com.jalvovel.zenvovia.repository.newsearch;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseUserApi;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchResult;
import com.jalvovel.zenvovia.repository.newsearch.entity.typeahead.EntitySearchSuggestions;
import com.jalvovel.zenvovia.repository.newsearch.entity.typeahead.EntitySearchTypeAheadResult;

import io.reactivex.Observable;

import java.util.Set;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

class NewSearchApi extends BaseUserApi {
    public NewSearchApi(UserCredential userCredential) {
        super(userCredential);
    }

    /**
     * The body is serialized twice, once for the debug log and once as the request body, so a null
     * jsonBody throws before any request is built; the cycle id travels as a header and the user
     * id as a query parameter.
     */
    Observable<EntitySearchResult> searchAll(String url, String userId, String cycleId, JsonObject jsonBody) {
        SMLog.d("SEARCH", "search result api: cycleId = " + cycleId + " request body + " + jsonBody.toString());
        return NetService.post().url(url)
                .header("SeismicClientName", "Android")
                .jsonBody(jsonBody.toString())
                .queryParameter("userId", userId)
                .header("seismic-search-cycleid", cycleId)
                .responseType(new TypeToken<EntitySearchResult>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Builds exactly the same request as searchAll; only the log text differs, so the caller's URL
     * alone decides which results come back.
     */
    Observable<EntitySearchResult> searchUsers(String url, String userId, String cycleId, JsonObject jsonBody) {
        SMLog.d("SEARCH", "search user api: cycleId = " + cycleId + " request body + " + jsonBody.toString());
        return NetService.post().url(url)
                .header("SeismicClientName", "Android")
                .jsonBody(jsonBody.toString())
                .queryParameter("userId", userId)
                .header("seismic-search-cycleid", cycleId)
                .responseType(new TypeToken<EntitySearchResult>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    @GET
    Observable<EntitySearchTypeAheadResult> suggest(@Url String url, @Query("userId") String userId,
                                                    @Query("apptype") String apptype, @Query("searchterm") String searchTerm) {
        // NetService adds the query parameters explicitly, under the same keys that the
        // annotations name.
        return NetService.get().url(url)
                .queryParameter("userId", userId)
                .queryParameter("apptype", apptype)
                .queryParameter("searchterm", searchTerm)
                .responseType(new TypeToken<EntitySearchTypeAheadResult>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    Observable<EntitySearchSuggestions> suggestWithTeamSiteId(String url, String userId,
                                                     String searchTerm, Set<String> teamSiteIds) {
        // Joins the ids with commas and always ends with "all", in the set's iteration order:
        // {"a","b"} gives "a,b,all" and an empty set gives "all".
        StringBuilder builder = new StringBuilder();
        for (String teamSiteId:teamSiteIds) {
            builder.append(teamSiteId).append(",");
        }
        builder.append("all");
        String teamSideIdsStr = builder.toString();

        return NetService.get().url(url)
                .queryParameter("userId", userId)
                .queryParameter("searchterm", searchTerm)
                .queryParameter("teamSiteIds", teamSideIdsStr)
                .responseType(new TypeToken<EntitySearchSuggestions>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }
}
