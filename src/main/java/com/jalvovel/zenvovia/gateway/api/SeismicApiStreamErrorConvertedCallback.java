/*
 * Parses a streamed JSON reply envelope and passes the outcome to the subclass, while an
 * APICallLogger records the call. OkHttp calls onFailure for transport errors and onResponse for
 * replies. onResponse walks the top-level object one key at a time: it fills a ResponseMetaData
 * from Timestamp and State, turns an Error value into an exception for onFailure, and hands the
 * reader, positioned on ServiceResult, to onSuccess in the middle of the stream. The subclass
 * reads ServiceResult from that same reader, so it must consume exactly that value before the loop
 * goes on. The error fields carry values from verifyResponseError to the failure logger.
 */
package com.jalvovel.zenvovia.gateway.api;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.jalvovel.zenvovia.foundation.JsonUtils;
import com.jalvovel.zenvovia.foundation.RequestSessionTimeoutException;
import com.jalvovel.zenvovia.foundation.RequestTimeException;
import com.jalvovel.zenvovia.foundation.WebServiceException;
import com.jalvovel.zenvovia.foundation.exception.CollaborationNoPermissionException;
import com.jalvovel.zenvovia.foundation.log.SMLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

/**
 * Streams the JSON body of an OkHttp response and sends exactly one result to the subclass, either
 * onSuccess with a reader placed on ServiceResult or onFailure. An IOException thrown by onSuccess
 * goes to onFailure; other exceptions thrown by those callbacks are only printed.
 */
abstract class SeismicApiStreamErrorConvertedCallback implements Callback, SeismicApiStreamCallback, APICallLoggerInterface {

    /**
     * Records request start, success and failure for this callback instance.
     */
    private APICallLogger apiCallLogger = new APICallLogger();

    /**
     * Set by verifyResponseError and read when a failure is logged, so a failure logs whatever the
     * last error object held, or the field defaults if no Error key was parsed.
     */
    private int errorCode;
    private String errorMessage;
    private String errorName;

    /**
     * Returns null for a JSON null or the string "null" in any case. Any other string is treated
     * as JSON text and wrapped in a fresh reader, so "ServiceResult":"{\"a\":1}" reaches onSuccess
     * as a reader over {"a":1}. For other tokens the shared reader is returned unchanged, still
     * sitting on the value.
     */
    private JsonReader checkNullServiceResult(JsonReader in)
            throws IOException {
        JsonToken type = in.peek();
        if (type == JsonToken.STRING) {
            String value = in.nextString();
            if (value==null || value.equalsIgnoreCase("NULL")) {
                return null;
            } else {
                in = new JsonReader(new StringReader(value));
            }
        } else if (type == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        return in;
    }

    /**
     * Reads the State object into the metadata, matching keys without regard to case and skipping
     * unknown keys so the reader stays aligned for the outer loop.
     */
    private static void onServerResponseState(final ResponseMetaData metaData, JsonReader in)
            throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if (name.equalsIgnoreCase("SessionExpiration")) {
                metaData.StateSessionExpiration = JsonUtils.readerOptNextConvertibleString(in);
            } else if (name.equalsIgnoreCase("SessionKey")) {
                metaData.StateSessionKey = JsonUtils.readerOptNextConvertibleString(in);
            } else if (name.equalsIgnoreCase("SingleSignOnEnabled")) {
                metaData.StateSingleSignOnEnabled = JsonUtils.readerOptNextConvertibleString(in);
            } else if (name.equalsIgnoreCase("Timestamp")) {
                metaData.StateTimestamp = JsonUtils.readerOptNextConvertibleString(in);
            } else {
                in.skipValue();
            }
        }
        in.endObject();

    }

    /**
     * Logs before calling the subclass, and only prints any exception either one throws, so a
     * faulty handler cannot break out of the OkHttp callback thread.
     */
    private void safeCallOnSeismicServerResponseFailure(final Call call, final Exception e, final Response response, final ResponseMetaData metaData){
        try {
            apiCallLogger.onFailure(errorCode, errorMessage, e);
            onFailure(call, e, response, metaData);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The logger records success only if onSuccess returns normally. An IOException, typically
     * from reading the stream, is rerouted to the failure path with the same metadata.
     */
    private void safeCallOnSeismicServerResponseSuccess(final JsonReader in, final Call call, final Response response, final ResponseMetaData metaData) {
        try {
            onSuccess(in, call, response, metaData);
            apiCallLogger.onSuccess();
        }catch (Exception e1){
            if (e1 instanceof IOException) {
                safeCallOnSeismicServerResponseFailure(call, e1, response, metaData);
            } else {
                e1.printStackTrace();
            }
        }
    }

    /**
     * @return [CollaborationNoPermissionException; others responseErrors; JSONException; IOException]
     */
    private Exception verifyResponseError(JsonReader in, String urlPath) throws CollaborationNoPermissionException {
        // Returns the error as a value rather than throwing it, and null means "no error". For
        // example {"ErrorCode":-1004,"Message":"x"} yields RequestSessionTimeoutException("x"),
        // and a non-null string such as "bad" yields a JSONException.
        this.errorCode = 0;
        this.errorMessage = "";
        JsonToken token = null;
        try {
            token = in.peek();
            switch (token) {
                case STRING:
                    errorMessage = in.nextString();
                    if (errorMessage.equalsIgnoreCase("null")) {
                        return null;
                    } else {
                        return new JSONException("Response error value is a not-null string: " + errorMessage);
                    }
                case NULL:
                    in.skipValue();
                    return null;
                case BEGIN_OBJECT:
                    in.beginObject();

                    while (in.hasNext()) {
                        String name = in.nextName();

                        if (name.equalsIgnoreCase("ErrorCode")) {
                            errorCode = in.nextInt();
                        } else if (name.equalsIgnoreCase("Message")) {
                            errorMessage = JsonUtils.readerOptNextConvertibleString(in);
                        } else if (name.equalsIgnoreCase("Name")) {
                            errorName = JsonUtils.readerOptNextConvertibleString(in);
                        } else {
                            in.skipValue();
                        }
                    }
                    in.endObject();

                    SMLog.e("API_CALL", "StreamCallback verifyResponseError urlPath[%s] errorCode: %s errorName: %s, errorMessage: %s", urlPath, errorCode, errorName, errorMessage);

                    // The code checks come first, so a -1005 or -1004 code wins over a Name of
                    // CollaborationNoPermissionException.
                    switch (errorCode)
                    {
                        case -1005:
                            return new RequestTimeException(errorMessage);
                        case -1004:
                            return new RequestSessionTimeoutException(errorMessage);
                        default:
                            if (CollaborationNoPermissionException.class.getSimpleName().equals(errorName)) {
                                return new CollaborationNoPermissionException(errorMessage);
                            } else {
                                return new JSONException(errorMessage);
                            }
                    }
            }
        } catch(IOException e){
            return e;
        }
        // Reached for tokens the switch does not handle, such as a number, array or boolean.
        return new JSONException("Unsupported response error value type.");
    }

    /**
     * Transport failure with no reply, so the response and the metadata are both null.
     */
    @Override
    public final void onFailure(final Call call, final IOException e) {
        safeCallOnSeismicServerResponseFailure(call, e, null, null);
    }

    /**
     * Starts the logger's record of this call with its URL.
     */
    @Override
    public void onRequestStart(URL url) {
        apiCallLogger.onRequestStart(url);
    }

    /**
     * A non-2xx status never reaches the parser; for example a 404 becomes
     * WebServiceException("404 Not Found") with null metadata.
     */
    @Override
    public final void onResponse(final Call call, final Response response) {
        if (!response.isSuccessful()) {
            final String e = String.format(Locale.US, "%d %s", response.code(), response.message());
            safeCallOnSeismicServerResponseFailure(call, new WebServiceException(e), response, null);
            return;
        }

        Exception abort = null;
        boolean dataSent = false;
        // once a ServiceResult entry is reached, later parse errors are only printed
        boolean serviceResultReached = false;
        // Filled while parsing, and passed to callbacks as it stands at that moment, so onSuccess
        // sees only the Timestamp and State keys that came before ServiceResult in the body.
        final ResponseMetaData metaData = new ResponseMetaData();
        try {
            InputStream httpResponseStream = response.body().byteStream();
            final JsonReader in = new JsonReader(new InputStreamReader(httpResponseStream, "UTF-8"));
            try {
                in.beginObject();
                while (in.hasNext()) {
                    final String key = in.nextName();
                    if (key.equalsIgnoreCase("ServiceResult")) {
                        serviceResultReached = true;
                        // The callback runs in the middle of the loop; the next hasNext and
                        // nextName work only if onSuccess consumed exactly the ServiceResult
                        // value.
                        final JsonReader json = checkNullServiceResult(in);
                        if (json != null) {
                            safeCallOnSeismicServerResponseSuccess(json, call, response, metaData);
                            dataSent = true;
                        } else {
                            metaData.errorType = ErrorType.ResultNull;
                        }
                    } else if (key.equalsIgnoreCase("Error")) {
                        // A null result (Error:null or "null") sends nothing, which lets a later
                        // ServiceResult deliver the data.
                        abort = verifyResponseError(in, call.request().url().encodedPath());
                        if (abort != null) {
                            safeCallOnSeismicServerResponseFailure(call, abort, response, metaData);
                            dataSent = true;
                        }
                    } else if (key.equalsIgnoreCase("Timestamp")) {
                        metaData.Timestamp = JsonUtils.readerOptNextConvertibleString(in);
                    } else if (key.equalsIgnoreCase("State")) {
                        onServerResponseState(metaData, in);
                    } else {
                        in.skipValue();
                    }
                }
                // For example, {"Error":null} alone ends here with neither flag set and goes to
                // onFailure with a RuntimeException.
                if (!dataSent) {
                    //e.g. {"ServiceResult":null}
                    if (metaData.errorType == ErrorType.ResultNull) {
                        safeCallOnSeismicServerResponseSuccess(null, call, response, metaData);
                    } else {
                        safeCallOnSeismicServerResponseFailure(call, new RuntimeException("should NOT reach here."), response, metaData);
                    }
                }

                // Runs after the callbacks have fired, so trailing malformed input can only throw
                // into the catch below.
                in.endObject();
            } finally {
                // Closing the reader also closes the response body stream.
                in.close();
            }
        } catch (Exception e) {
            // Errors before ServiceResult go to onFailure; after it, the subclass has already had
            // its reader, so they are only printed.
            if (!serviceResultReached) {
                safeCallOnSeismicServerResponseFailure(call, e, response, metaData);
            } else{
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes through to the logger for callers reporting outcomes directly.
     */
    @Override
    public void onSuccess() {
        apiCallLogger.onSuccess();
    }

    @Override
    public void onFailure(int errorCode, String errorCall, Exception e) {
        apiCallLogger.onFailure(errorCode, errorCall, e);
    }
}
