/*
 * Wraps three POST endpoints of one remote service as RxJava Observables. Each method turns the
 * caller's JsonObject into the request body text, builds the call through NetService's builder
 * with this object passed to build, and maps the emitted result through the base class's
 * func_ignoreApiData before returning it. The class is package-private, so only code in this
 * package, such as RepoLiveSend, can call it.
 */
package com.jalvovel.zenvovia.repository.livesend;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.livesend.entity.EntityEngagementInteraction;
import com.jalvovel.zenvovia.repository.livesend.entity.EntityLiveSend;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;

import io.reactivex.Observable;

class LiveSendApi extends BaseMicroServiceApi {

    @Override
    public String serviceTag() {
        return "ees";
    }

    /**
     * Version prefix for every endpoint here; LIVE_SEND is added only for the last two, so the
     * first path is /api/v4/EngagementInteraction/draftInteraction.
     */
    private static final String BASE_PATH = "/api/v4";

    private static final String LIVE_SEND = "/LiveSend";

    LiveSendApi(UserCredential userCredential) {
        super(userCredential);
    }

    /**
     * Posts a draft interaction; unlike the two calls below, a failure body is read as a plain
     * JsonObject rather than as the success type.
     */
    Observable<EntityEngagementInteraction> engagementInteraction(JsonObject requestJson){
        return NetService.post()
                .url(url(BASE_PATH + "/EngagementInteraction/draftInteraction"))
                .jsonBody(requestJson.toString())
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .failureType(new TypeToken<JsonObject>(){})
                .responseType(new TypeToken<EntityEngagementInteraction>(){})
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Resolves to the path /api/v4/LiveSend/generatelink; both failure and success bodies are read
     * as EntityLiveSend.
     */
    Observable<EntityLiveSend> generateLink(JsonObject requestJson){
        return NetService.post()
                .url(url(BASE_PATH + LIVE_SEND + "/generatelink"))
                .jsonBody(requestJson.toString())
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .failureType(new TypeToken<EntityLiveSend>(){})
                .responseType(new TypeToken<EntityLiveSend>(){})
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Same request shape as generateLink, sent to /api/v4/LiveSend/livesendemail.
     */
    Observable<EntityLiveSend> liveSendEmail(JsonObject requestJson){
        return NetService.post()
                .url(url(BASE_PATH + LIVE_SEND + "/livesendemail"))
                .jsonBody(requestJson.toString())
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .failureType(new TypeToken<EntityLiveSend>(){})
                .responseType(new TypeToken<EntityLiveSend>(){})
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }
}
