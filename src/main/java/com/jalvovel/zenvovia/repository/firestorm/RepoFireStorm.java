/*
 * Builds the JSON body for a fireStorm URL request from content identifiers and hands it to
 * FireStormApi, returning that call's Observable unchanged. The format is always pptx, and the
 * caller's content source name is translated into the value sent to the service.
 */
package com.jalvovel.zenvovia.repository.firestorm;

import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.firestorm.entity.EntityFireStormUrl;

import io.reactivex.Observable;

public class RepoFireStorm extends BaseRepository {
    private FireStormApi mApi;

    public RepoFireStorm(UserCredential credential) {
        mApi = new FireStormApi(credential);
    }

    public Observable<EntityFireStormUrl> fireStormUrl(String contentId, String contentVersionId, String sourceBlobId, int versionType, String contentSource) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("contentId", contentId);
        jsonObject.addProperty("contentVersionId", contentVersionId);
        jsonObject.addProperty("sourceBlobId", sourceBlobId);
        jsonObject.addProperty("versionType", versionType);
        // The format is fixed to "pptx" for every request, whatever the content is.
        jsonObject.addProperty("format", "pptx");
        jsonObject.addProperty("contentSource", convertContentSource(contentSource));
        return mApi.fireStormUrl(jsonObject.toString());
    }

    private String convertContentSource(String contentSource) {
        String value;
        // Switching on a String calls its hashCode, so a null contentSource throws
        // NullPointerException here. "WorkSpace" gives personalContent.
        switch (contentSource) {
            case "WorkSpace":
                value = "personalContent";
                break;
            // Every value other than "WorkSpace", including an empty string, maps to zenvoVia.
            default:
                value = "zenvoVia";
        }
        return value;
    }


}
