/*
 * Sends the user card request to the mobile backend through NetService and exposes the parsed
 * result as an Observable of MobileUserCard. getUserCardInformation puts the requested user ids
 * into a JSON body and builds a path from the constructor's credential. It then chains the request
 * setup and maps each emission through the base class's func_ignoreApiData.
 */
package com.jalvovel.zenvovia.repository.userprofile;

import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class MobileUserCardApi extends BaseMicroServiceApi {


    public MobileUserCardApi(UserCredential userCredential) {
        super(userCredential);
    }

    public Observable<MobileUserCard> getUserCardInformation(UserProfileRequest userProfileRequest){
        JSONObject obj = new JSONObject();
        // Only the user ids go into the body; the request's group ids are not sent. On a
        // JSONException the stack trace is printed and the request is still built from the object
        // as it stands.
        try {
            obj.put("UserId",new JSONArray(userProfileRequest.getUserId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The path carries the tenant and user id of the credential given to the constructor, not
        // the ids being looked up, which travel in the body.
        String urlPath = String.format("/api/user/v1/%s/%s/userCard",
                userCredential.getTenant(),userCredential.getUserId());

        // The response is declared as MobileUserCard through the TypeToken, so the reply is parsed
        // into that type before the final map runs.
        return NetService.get().method(2).
                url(url(urlPath)).
                setReturnDataType(ResponseDataType.JSON_RESTFul).
                jsonBody(JSONObjectInstrumentation.toString(obj)).
                responseType(new TypeToken<MobileUserCard>() {
                }).
                build(this).
                getAsObservable().
                map(this.<MobileUserCard>func_ignoreApiData());

    }

    @Override
    public String serviceTag() {
        return "mb";
    }
}
