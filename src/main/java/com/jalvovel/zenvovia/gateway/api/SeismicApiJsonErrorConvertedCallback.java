/*
 * Adapts an OkHttp Callback into a SeismicApiJsonCallback. Network IOExceptions go straight to
 * failure. A response must have a JSON content type and carry no "Error" entry; its
 * "ServiceResult" is then unwrapped into a JSONObject for onSuccess. Error entries become typed
 * exceptions chosen by ErrorCode and Name. Exceptions thrown by the subclass's handlers are
 * printed and swallowed on both paths.
 */
package com.jalvovel.zenvovia.gateway.api;

import com.jalvovel.zenvovia.foundation.RequestSessionTimeoutException;
import com.jalvovel.zenvovia.foundation.RequestTimeException;
import com.jalvovel.zenvovia.foundation.exception.CollaborationNoPermissionException;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.StringUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses implement only the two SeismicApiJsonCallback methods; OkHttp drives onFailure(Call,
 * IOException) and onResponse.
 */
abstract class SeismicApiJsonErrorConvertedCallback implements Callback, SeismicApiJsonCallback {
    // 错误处理和转换规则：
    // 调用方只需要接收 JsonCallback
    // 1. Exception 来自网络错误，则调用 onFailure，exception 不为 null，response 为 null
    // 2. Exception 来自 response error encode 到 json 中的 json 中的 Error
    //      - 如果是 session 超时则转化成 RequestSessionTimeoutException 异常，onFailure，exception 不为 null，response 为 response 原始，json 为 null
    //      - 如果是请求过期则转化成 RequestTimeException 异常，onFailure，exception 不为 null，response 为 response 原始，json 为 null
    //      - 否则报未知错误异常，onFailure，exception 不为 null，response 为 response 原始，json 为 null
    // 3. Exception = null,no error json return,response not null, json not null,call onSuccess
    @Override
    public void onFailure(Call call, IOException e) {
        // The response is null here, since the request never got an answer.
        safeCallOnSeismicApiFailure(call, e, null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Exception exception;
        JSONObject json = null;

        // The body must be non-null. The match is a case-insensitive substring, so
        // "application/json; charset=utf-8" passes. The HTTP status code is not checked.
        MediaType contentType = response.body().contentType();
        if (contentType != null && StringUtils.containsWithCaseInsensitive(contentType.toString(), "application/json")) {
            try {
                // The body is consumed once as a string; it cannot be read again from response
                // later.
                JSONObject originJson = new JSONObject(response.body().string());
                exception = verifyResponseError(originJson, call.request().url().encodedPath());
                if (exception == null) {
                    // get throws JSONException when ServiceResult is missing, which turns into a
                    // failure. Non-object results are re-wrapped, e.g. {"ServiceResult":[1,2]}
                    // becomes {"ServiceResult":[1,2]} as its own object, so onSuccess always gets
                    // a JSONObject.
                    Object resultObj = originJson.get("ServiceResult");
                    if (!(resultObj instanceof JSONObject)) {
                        json = new JSONObject();
                        json.put("ServiceResult", resultObj);
                    } else {
                        json = (JSONObject) resultObj;
                    }
                }
            } catch (JSONException | CollaborationNoPermissionException e) {
                e.printStackTrace();
                // Malformed JSON, or a missing ErrorCode, Message or Name, becomes the failure
                // exception itself.
                exception = e;
            }
        } else {
            // A non-JSON content type fails even for a 2xx status.
            exception = new IOException("Response content is not json type!");
        }
        if (exception == null) {
            safeCallOnSeismicApiSuccess(call, json, response);
        } else {
            safeCallOnSeismicApiFailure(call, exception, response);
        }
    }

    /**
     * 校验错误返回
     * 解析失败抛出 JSONException
     *
     * @param jsonObject 错误原始内容
     * @return 无错误返回NULL
     */
    private static Exception verifyResponseError(JSONObject jsonObject, String url) throws JSONException, CollaborationNoPermissionException {
        // Only the exact string "null" counts as no error. Any other value is parsed as a JSON
        // object that must contain ErrorCode.
        String errorStr = jsonObject.optString(SeismicApiErrorConvertHelper.RESPONSE_KEY_Error);
        if (!errorStr.equals("null")) {
            SMLog.e("API_CALL", "JsonCallback verifyResponseError urlPath[%s] error: %s", url, errorStr);
            int errorCode = (new JSONObject(errorStr)).getInt(SeismicApiErrorConvertHelper.RESPONSE_KEY_ErrorCode);
            switch (errorCode) {
                // For example, {"ErrorCode":-1004,"Message":"m"} gives
                // RequestSessionTimeoutException("m"), and -1005 gives RequestTimeException.
                case SeismicApiErrorConvertHelper.REQUEST_SESSION_TIMEOUT:
                    String errorMessage = (new JSONObject(errorStr)).getString(SeismicApiErrorConvertHelper.RESPONSE_KEY_Message);
                    return new RequestSessionTimeoutException(errorMessage);
                case SeismicApiErrorConvertHelper.REQUEST_EXPIRED:
                    String errorMessage2 = (new JSONObject(errorStr)).getString(SeismicApiErrorConvertHelper.RESPONSE_KEY_Message);
                    return new RequestTimeException(errorMessage2);
                // Other codes need both Message and Name. A Name equal to
                // "CollaborationNoPermissionException" gives that type; anything else gives a
                // JSONException carrying Message.
                default:
                    String errorMessage3 = (new JSONObject(errorStr)).getString(SeismicApiErrorConvertHelper.RESPONSE_KEY_Message);
                    String exName = (new JSONObject(errorStr)).getString(SeismicApiErrorConvertHelper.RESPONSE_KEY_Name);
                    if (exName.equals(CollaborationNoPermissionException.class.getSimpleName())) {
                        return new CollaborationNoPermissionException(errorMessage3);
                    } else {
                        return new JSONException(errorMessage3);
                    }
            }
        }
        return null;
    }

    /**
     * Exceptions from the subclass handler are printed and dropped, so they never propagate into
     * OkHttp's dispatcher.
     */
    private void safeCallOnSeismicApiSuccess(Call call, JSONObject jsonObject, Response response) {
        try {
            onSuccess(call, jsonObject, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void safeCallOnSeismicApiFailure(Call call, Exception e, Response response) {
        try {
            onFailure(call, e, response);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
