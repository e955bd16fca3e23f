/*
 * Streaming result contract: onSuccess reads the body through a JsonReader and may throw
 * IOException, while onFailure gets the exception and raw response. ResponseMetaData holds
 * optional response metadata strings.
 */
package com.jalvovel.zenvovia.gateway.api;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public interface SeismicApiStreamCallback {
    void onSuccess(JsonReader jsonReader, Call call, Response response, ResponseMetaData metaData) throws IOException;

    void onFailure(Call call, Exception e, Response response, ResponseMetaData metaData);

    class ResponseMetaData {
        public String Timestamp;
        public String StateTimestamp;
        public String StateSessionExpiration;
        public String StateSessionKey;
        public String StateSingleSignOnEnabled;

        /**
         * Null unless a caller assigns ResultNull, the only ErrorType value.
         */
        public ErrorType errorType = null;

        public ErrorType getErrorType() {
            return errorType;
        }
    }

    enum ErrorType {
        ResultNull,
    }
}
