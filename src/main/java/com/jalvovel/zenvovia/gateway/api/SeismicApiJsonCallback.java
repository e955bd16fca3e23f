/*
 * Result contract that receives the unwrapped JSON on success, or the exception plus the raw
 * response on failure.
 */
package com.jalvovel.zenvovia.gateway.api;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public interface SeismicApiJsonCallback {
    void onSuccess(Call call, JSONObject jsonObject, Response response);
    void onFailure(Call call, Exception e, Response response);
}
