/*
 * Retrofit interface for the user popup card endpoint. Its one POST call fills the profile version
 * and file ids into the path, serializes the whole request as the body, sends a fixed client name
 * header, and returns the raw response wrapping a JSON element.
 */
package com.jalvovel.zenvovia.repository.userprofile;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserProfileApi {
    @Headers("SeismicClientName: Android")
    @POST("/api/zenvovia/v1/profileVersions/{profileVersionId}/files/{fileId}/userPopupCard")
    Observable<Response<JsonElement>> getUserProfileCardInformation(@Path("profileVersionId") String profileVersionId,
                                                                    @Path("fileId") String fileId, @Body UserProfileRequest userProfileRequest);
}
