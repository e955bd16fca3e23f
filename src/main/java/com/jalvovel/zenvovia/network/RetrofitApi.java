/*
 * Declares one Retrofit method per HTTP verb. Each takes the full URL through @Url, with query
 * parameters and headers passed as maps. Each returns the raw ResponseBody, which the caller must
 * close after reading.
 */
package com.jalvovel.zenvovia.network;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * One generic Retrofit service for every SMRequest: full URL, query map, header map and body.
 */
public interface RetrofitApi {
    @GET
    Call<ResponseBody> getBody(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);

    @POST
    Call<ResponseBody> postBody(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @PUT
    Call<ResponseBody> putCall(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @HTTP(method = "DELETE", hasBody = true)
    Call<ResponseBody> deleteCall(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * OPTIONS is declared without a body.
     */
    @HTTP(method = "OPTIONS")
    Call<ResponseBody> optionsCall(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);
}
