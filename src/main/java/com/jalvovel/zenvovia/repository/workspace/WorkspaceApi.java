/*
 * Builds workspace-related requests through NetService for the signed-in user and exposes each one
 * as an Observable of its parsed body. Each request sets a path resolved by the inherited url
 * helper, optional query parameters and a Gson TypeToken for the response type, then maps the
 * result through func_ignoreApiData. RepoWorkspace calls the package-private methods.
 * documentMediaServiceInfo is public and also turns ApiError failures into
 * MediaTranscodeException.
 */
package com.jalvovel.zenvovia.repository.workspace;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.SMRequest;
import com.jalvovel.zenvovia.network.model.ApiError;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.MediaTranscodeException;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseUserApi;
import com.jalvovel.zenvovia.repository.base.INetApi;
import com.jalvovel.zenvovia.repository.landingpage.entity.opportunity.Opportunities;
import com.jalvovel.zenvovia.repository.landingpage.entity.recommendation.RecommendationSetting;
import com.jalvovel.zenvovia.repository.landingpage.entity.recommendation.RecommendationsResult;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityShareLink;
import com.jalvovel.zenvovia.repository.workspace.entity.media.EntityWsMedia;

import io.reactivex.Observable;

import java.util.ArrayList;

public class WorkspaceApi extends BaseUserApi implements INetApi {
    public WorkspaceApi(UserCredential userCredential) {
        super(userCredential);
    }

    /**
     * Adds the workspace v1 prefix before the base url is resolved; e.g. "/shareLink" becomes
     * url("/api/workspace/v1/shareLink").
     */
    private String restfulUrl(String s) {
        return url("/api/workspace/v1" + s);
    }

    Observable<RecommendationsResult> asyncRecommendations(String settingTitle, String contextualFolderId) {
        // Landing page paths skip restfulUrl and go straight to url, because they live outside the
        // workspace v1 prefix.
        String url = "/api/landingpage/v1/document/recommendations";
        return NetService.get()
                .url(url(url))
                .queryParameter("settingTitle", settingTitle)
                .queryParameter("contextualFolderId", contextualFolderId)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<RecommendationsResult>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    Observable<Opportunities> syncOpportunities() {
        return NetService.get()
                .url(url("/api/landingpage/v1/opportunities?"))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<Opportunities>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    public Observable<EntityWsMedia> documentMediaServiceInfo(String versionId) {
        SMRequest<EntityWsMedia> request = NetService.get()
                .url(url("/JsonServiceApi/CollaborationContentObjectService.svc/DocumentMediaServiceInfo"))
                .queryParameter("versionid", versionId)
                .responseType(new TypeToken<EntityWsMedia>() {
                })
                .build(this);
        return request
                .getAsObservable()
                .map(func_ignoreApiData())
                .retryWhen(observable -> observable.flatMap(s -> {
                    if (s instanceof ApiError){
                        // ApiError is replaced by MediaTranscodeException carrying its error, so
                        // callers can tell a server-reported failure from other failures, which
                        // pass through unchanged.
                        return Observable.error(new MediaTranscodeException(((ApiError) s).getError()));
                    }
                    return Observable.error(s);
                }));
    }

    Observable<EntityShareLink> shareLink(String v2AppHandle, boolean includeContentDetail) {
        String url = "/shareLink";
        return NetService.get()
                .url(restfulUrl(url))
                .queryParameter("link", v2AppHandle)
                .queryParameter("includeContentDetail", String.valueOf(includeContentDetail))
                .responseType(new TypeToken<EntityShareLink>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    Observable<ArrayList<RecommendationSetting>> syncRecommendationSettings(String contentProfileId, String contextualFolderId) {
        String url = "/api/landingpage/v1/recommendationSettings";
        return NetService.get()
                .url(url(url))
                .queryParameter("contentProfileId", contentProfileId)
                .queryParameter("contextualFolderId", contextualFolderId)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<ArrayList<RecommendationSetting>>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }
}
