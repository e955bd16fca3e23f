/*
 * A public front for raw HTTP calls. Each method forwards its arguments unchanged to a NetworkApi
 * built from the credential given at construction. That lets code outside the network package
 * reach NetworkApi's package-private methods.
 */
package com.jalvovel.zenvovia.repository.network;

import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;

import java.util.Map;

import retrofit2.Call;

import okhttp3.ResponseBody;

public class RepoNetwork extends BaseRepository {

    /**
     * Created once per repository, so every call made through this instance uses the same
     * credential.
     */
    private NetworkApi mApi;

    public RepoNetwork(UserCredential credential) {
        this.mApi = new NetworkApi(credential);
    }

    public Call<ResponseBody> getBody(String url, Map<String, String> parameters, Map<String, String> headers) {
        return mApi.getBody(url, parameters, headers);
    }

    public Call<ResponseBody> postBody(String url, Map<String, String> parameters, Map<String, String> headers, String body) {
        return mApi.postBody(url, parameters, headers, body);
    }


    public Call<ResponseBody> optionsBody(String url, Map<String, String> parameters, Map<String, String> headers) {
        return mApi.optionsBody(url, parameters, headers);
    }

}
