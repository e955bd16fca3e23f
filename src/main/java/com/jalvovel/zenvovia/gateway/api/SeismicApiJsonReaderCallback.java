/*
 * Adapts an OkHttp Callback into a streaming SeismicApiStreamCallback and logs each call through
 * an inner APICallLogger. A non-2xx status becomes a WebServiceException with text "code message".
 * A 2xx body is read as UTF-8 by a JsonReader, handed to onSuccess, then closed. An IOException
 * from the success handler is rerouted to the failure path. metaData is always passed as null
 * here.
 */
package com.jalvovel.zenvovia.gateway.api;

import com.google.gson.stream.JsonReader;
import com.jalvovel.zenvovia.foundation.WebServiceException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

abstract class SeismicApiJsonReaderCallback implements Callback, SeismicApiStreamCallback, APICallLoggerInterface {
    /**
     * One logger per callback instance, so an instance should serve a single request.
     */
    private APICallLogger apiCallLogger = new APICallLogger();

    private void safeCallOnSeismicServerResponseSuccess(JsonReader jsonReader, Call call, Response response, ResponseMetaData metaData) {
        try {
            onSuccess(jsonReader, call, response, metaData);
            // Success is logged only after the handler returns normally.
            apiCallLogger.onSuccess();
        } catch (Exception e) {
            // An IOException from the handler turns the call into a logged failure. Other
            // exceptions are printed, and no end is logged.
            if (e instanceof IOException) {
                safeCallOnSeismicServerResponseFailure(call, e, response, metaData);
            } else {
                e.printStackTrace();
            }
        }
    }

    private void safeCallOnSeismicServerResponseFailure(Call call, Exception e, Response response, ResponseMetaData metaData) {
        try {
            // Code 0 and a null message stand for "no response", as with network failures.
            int code = response == null ? 0 : response.code();
            String message = response == null ? null : response.message();
            apiCallLogger.onFailure(code, message, e);
            onFailure(call, e, response, metaData);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        safeCallOnSeismicServerResponseFailure(call, e, null, null);
    }

    @Override
    public void onRequestStart(URL u) {
        apiCallLogger.onRequestStart(u);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            // For example, a 404 becomes "404 Not Found"; Locale.US keeps the digits ASCII.
            String error = String.format(Locale.US, "%d %s", response.code(), response.message());
            Exception e = new WebServiceException(error);
            safeCallOnSeismicServerResponseFailure(call, e, response, null);
            return;
        }
        try {
            ResponseBody responseBody = response.body();
            // A null body returns without calling either handler or ending the log action.
            if (responseBody == null) {
                return;
            }
            InputStream origin = responseBody.byteStream();
            JsonReader reader = new JsonReader(new InputStreamReader(origin, "UTF-8"));
            try {
                safeCallOnSeismicServerResponseSuccess(reader, call, response, null);
            } finally {
                // Closing the reader also closes the response byte stream.
                reader.close();
            }
        } catch (Exception e) {
            // Catches failures in building or closing the reader; the handler's own exceptions are
            // already handled inside.
            safeCallOnSeismicServerResponseFailure(call, e, response, null);
        }
    }

    /**
     * Interface hooks simply forward to the inner logger.
     */
    @Override
    public void onSuccess() {
        apiCallLogger.onSuccess();
    }

    @Override
    public void onFailure(int httpStatusCode, String httpMessage, Exception e) {
        apiCallLogger.onFailure(httpStatusCode, httpMessage, e);
    }
}
