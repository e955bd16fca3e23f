/*
 * Builds requests to the workflow service through the NetService builder, scoped to a tenant, and
 * returns each as an Observable whose type comes from a Gson TypeToken. The workflow listing uses
 * the v2 base path, while submit and validate use v1. Each path reads the tenant from the
 * inherited userCredential on every call instead of storing it.
 */
package com.jalvovel.zenvovia.repository.engagement;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.engagement.entity.EntityDistEngagementWfV2;
import com.jalvovel.zenvovia.repository.engagement.entity.EntityECValidation;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;

import io.reactivex.Observable;

public class WorkflowApi extends BaseMicroServiceApi {
    private static final String BASE_PATH = "/api/workflow/v1";
    private static final String BASE_PATH_V2 = "/api/workflow/v2";

    public WorkflowApi(UserCredential userCredential) {
        super(userCredential);
    }

    /**
     * Example: with tenant "t1", createPath("/engagements/submit") gives
     * "/api/workflow/v1/tenants/t1/engagements/submit". The argument must start with a slash,
     * because nothing is put between the tenant and the path.
     */
    private String createPath(String path) {
        return BASE_PATH + "/tenants/" + userCredential.getTenant() + path;
    }

    private String createPathV2(String path) {
        return BASE_PATH_V2 + "/tenants/" + userCredential.getTenant() + path;
    }

    @Override
    public String serviceTag() {
        return "wfs";
    }

    /**
     * Example: targetSource "Engagement", targetId "e42" and tenant "t1" give
     * "/api/workflow/v2/tenants/t1/targetSources/Engagement/targets/e42/workflows". String.format
     * writes a null id as the text "null" and does not escape slashes.
     */
    Observable<EntityDistEngagementWfV2> getWorkflows(String targetSource,
                                                      String targetId) {
        return NetService.get()
                .url(url(createPathV2(String.format("/targetSources/%s/targets/%s/workflows",
                        targetSource, targetId))))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityDistEngagementWfV2>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    Observable<JsonArray> submit(JsonObject params) {
        return NetService.post()
                .url(url(createPath("/engagements/submit")))
                .jsonBody(params.toString())
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<JsonArray>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * The POST carries no body, so the engagement id travels only in the path.
     */
    Observable<EntityECValidation> validate(String engagementId) {
        return NetService.post()
                .url(url(createPath(String.format("/engagements/%s/validate", engagementId))))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityECValidation>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

}
