/*
 * Gives the rest of the app engagement workflow calls by passing each one to a single WorkflowApi
 * built from the caller's credential. Only submitWorkflow changes the reply, cutting the returned
 * array down to its first element as a string.
 */
package com.jalvovel.zenvovia.repository.engagement;

import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.engagement.entity.EntityDistEngagementWfV2;
import com.jalvovel.zenvovia.repository.engagement.entity.EntityECValidation;

import io.reactivex.Observable;

public class RepoEngagement extends BaseRepository {
    private final WorkflowApi mWorkflowApi;

    public RepoEngagement(UserCredential userCredential) {
        mWorkflowApi = new WorkflowApi(userCredential);
    }

    public Observable<EntityDistEngagementWfV2> getEngagementWorkflows(String engagementId) {
        return mWorkflowApi.getWorkflows("Engagement", engagementId);
    }

    /**
     * Gson's JsonArray.get(0) throws on an empty array, and inside map that throw reaches
     * subscribers as an error on the returned Observable, not as an empty result.
     */
    public Observable<String> submitWorkflow(JsonObject params) {
        return mWorkflowApi.submit(params)
                .map(array -> array.get(0).getAsString());
    }

    public Observable<EntityECValidation> validate(String engagementId) {
        return mWorkflowApi.validate(engagementId);
    }
}
