/*
 * Requests user profile card data from the user popup card endpoint through NetService and exposes
 * it as an Observable of UserProfileResponse. getUserProfileInformation builds a JSON body holding
 * only the requested user ids and fills the path. It then maps the parsed reply through the base
 * class's func_ignoreApiData. RepoUserCard calls this when the mobile card API is reported
 * unavailable.
 */
package com.jalvovel.zenvovia.repository.userprofile;

import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseUserApi;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class UserProfileCardApi extends BaseUserApi {


    public UserProfileCardApi(UserCredential userCredential) {
        super(userCredential);
    }

    public Observable<UserProfileResponse> getUserProfileInformation(UserProfileRequest userProfileRequest){
        JSONObject obj = new JSONObject();
        try {
            // On a JSONException the stack trace is printed and the request is still sent with the
            // object as it stands.
            obj.put("UserId",new JSONArray(userProfileRequest.getUserId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both path segments receive this same literal string, so the URL never varies with the
        // request.
        String uniqueId= "uniqueId";
        String urlPath = String.format("/api/zenvovia/v1/profileVersions/%s/files/%s/userPopupCard",
                uniqueId,uniqueId);

        return NetService.get().method(2).
                url(url(urlPath)).
                setReturnDataType(ResponseDataType.JSON_RESTFul).
                jsonBody(JSONObjectInstrumentation.toString(obj)).
                responseType(new TypeToken<UserProfileResponse>() {
                }).
                build(this).
                getAsObservable().
                map(this.<UserProfileResponse>func_ignoreApiData());

    }
}
