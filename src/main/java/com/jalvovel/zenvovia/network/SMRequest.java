package com.jalvovel.zenvovia.network;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.model.ApiResultData;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.network.progress.ProgressRequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * One backend call as NetService sends it: method code (see Method), full URL, query parameters,
 * headers, body, and how to read the reply (ResponseDataType, default JSON_BASIC, into the
 * response TypeToken).
 */
public class SMRequest<T> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * A code from Method; GET unless the builder set another.
     */
    private final int method;
    private final String url;
    private final HashMap<String, String> queryParameterMap;
    private final HashMap<String, String> headersMap;
    private final RequestBody requestBody;
    private final ResponseDataType responseDataType;
    private final TypeToken<T> successType;
    private final TypeToken<?> failureType;

    /**
     * The maps are the builder's own, not copies: changing the builder after build changes
     * requests already built from it.
     */
    private SMRequest(Builder<T> builder) {
        method = builder.method;
        url = builder.url;
        queryParameterMap = builder.queryParameterMap;
        headersMap = builder.headersMap;
        requestBody = builder.requestBody;
        responseDataType = builder.responseDataType;
        successType = builder.successType;
        failureType = builder.failureType;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, String> getQueryParameterMap() {
        return queryParameterMap;
    }

    public HashMap<String, String> getHeadersMap() {
        return headersMap;
    }

    /**
     * The body, or an empty one (Retrofit takes no null body).
     */
    public RequestBody getRequestBody() {
        // A null body becomes a new empty body with no media type on each call.
        return requestBody != null ? requestBody : RequestBody.create(null, new byte[0]);
    }

    public ResponseDataType getResponseDataType() {
        return responseDataType;
    }

    public TypeToken<T> getSuccessType() {
        return successType;
    }

    /**
     * The credential the request is sent for (the SMHeaderUserCredentialKey header), or null.
     */
    public String getCredentialKey() {
        // Null when the header was not set, since null header values are never stored.
        return headersMap.get(NetService.HEADER_CREDENTIAL_KEY);
    }

    /**
     * With a failure type set, an error status is not thrown: its body is read like a success.
     */
    public boolean isIgnoreErrorCodes(int code) {
        return failureType != null;
    }

    /**
     * Sends the request when subscribed; emits the reply read as the response type.
     */
    public Observable<ApiResultData<T>> getAsObservable() {
        return NetService.call().generateObservable(this);
    }

    /**
     * The raw Retrofit call, not yet executed.
     */
    public Call<ResponseBody> getAsCall() {
        return NetService.call().generateCall(this);
    }

    public static class Builder<T> {
        private int method = Method.GET;
        private String url;
        private final HashMap<String, String> queryParameterMap = new HashMap<>();
        private final HashMap<String, String> headersMap = new HashMap<>();
        private RequestBody requestBody;
        private ResponseDataType responseDataType = ResponseDataType.JSON_BASIC;
        @SuppressWarnings("unchecked")
        private TypeToken<T> successType = (TypeToken<T>) TypeToken.get(JsonElement.class);
        private TypeToken<?> failureType;

        public Builder() {
        }

        public Builder<T> method(int method) {
            this.method = method;
            return this;
        }

        public Builder<T> url(String url) {
            this.url = url;
            return this;
        }

        /**
         * A null value leaves the parameter out.
         */
        public Builder<T> queryParameter(String key, String value) {
            // Repeating a key replaces its earlier value.
            if (value != null) {
                queryParameterMap.put(key, value);
            }
            return this;
        }

        public Builder<T> queryParameters(Map<String, String> parameters) {
            if (parameters != null) {
                for (Map.Entry<String, String> entry : parameters.entrySet()) {
                    // Each entry goes through queryParameter, so null values are dropped here too.
                    queryParameter(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        /**
         * A null value leaves the header out.
         */
        public Builder<T> header(String key, String value) {
            if (value != null) {
                headersMap.put(key, value);
            }
            return this;
        }

        public Builder<T> headers(Map<String, String> headers) {
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    header(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public Builder<T> jsonBody(String json) {
            // A null argument clears any earlier body; whichever body setter is called last wins.
            requestBody = json == null ? null : RequestBody.create(JSON, json);
            return this;
        }

        public Builder<T> byteBody(byte[] bytes) {
            requestBody = bytes == null ? null : RequestBody.create(OCTET_STREAM, bytes);
            return this;
        }

        public Builder<T> fileBody(File file) {
            requestBody = file == null ? null : new ProgressRequestBody(file, null);
            return this;
        }

        public Builder<T> setReturnDataType(ResponseDataType responseDataType) {
            this.responseDataType = responseDataType;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <R> Builder<R> responseType(TypeToken<R> type) {
            // The same builder object, retyped: every setting made so far is kept, and older
            // references to it now carry the new success type.
            Builder<R> self = (Builder<R>) this;
            self.successType = type;
            return self;
        }

        public Builder<T> failureType(TypeToken<?> type) {
            this.failureType = type;
            return this;
        }

        /**
         * Lets the owner add its part (processor may be null), then builds the request.
         */
        @SuppressWarnings("unchecked")
        public SMRequest<T> build(RequestBuilderProcessor processor) {
            Builder<T> builder = this;
            if (processor != null) {
                // The builder the processor returns is the one built, cast without a check.
                builder = (Builder<T>) processor.process(this);
            }
            return new SMRequest<>(builder);
        }

        /** Builds the request as it is, for callers outside a user's context. */
        public SMRequest<T> build() {
            return build(null);
        }
    }
}
