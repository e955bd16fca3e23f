/*
 * Builds HTTPS URLs whose host depends on the active account, and sends asynchronous OkHttp
 * requests to them: GET when there is no body, POST otherwise. The public overloads all reach the
 * private asyncRequestWithoutRetry, which computes the URL and a credential header. It then hands
 * off to the HttpUrl overload, which tells a logging-aware callback the request started.
 * enqueueNewRequest wraps the callback with queue and response logging and enqueues it on
 * NetService's shared client. Network IOExceptions are reported to SeismicServiceMonitor before
 * the caller's callback sees them.
 */
package com.jalvovel.zenvovia.gateway.api;

import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.jalvovel.zenvovia.foundation.NetworkException;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.gateway.OkHttpHelper;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@Instrumented
public class SeismicAPICore {
    private static final String TAG = StringUtils.calcTAG(SeismicAPICore.class);
    private static final String LOG_TAG_API_CALL = "API_CALL";

    /**
     * If no account is active, calcHttpUrl throws and the callback gets onFailure with a null
     * Call, so nothing is sent. The header map stays empty when credential is null, and
     * buildRequest then adds no headers.
     */
    private void asyncRequestWithoutRetry(RequestBody requestBody, Callback callback, UserCredential credential, String urlPath1, String urlPath2, String... queryParams) {
        HttpUrl url;
        try {
            url = calcHttpUrl(credential, urlPath1, urlPath2, queryParams);
        } catch (NetworkException e) {
            e.printStackTrace();
            callback.onFailure(null, e);
            return;
        }
        HashMap<String, String> requestHeader = new HashMap<>();
        if (credential != null) requestHeader.put("SMHeaderUserCredentialKey", credential.getUniqueKey());
        asyncRequestWithoutRetry(requestBody, callback, url, requestHeader);
    }

    /**
     * Shorthand for a GET (null body) with needRetry = true.
     */
    protected void asyncGetFromSeismic_retry(SeismicApiStreamCallback callback, UserCredential credential, String urlPath1, String urlPath2, String... queryParams) {
        asyncRequestWithAutoRetry(null, callback, credential, urlPath1, urlPath2, queryParams);
    }

    /**
     * Same as the needRetry = true overload, with an optional body that makes it a POST.
     */
    protected void asyncRequestWithAutoRetry(RequestBody requestBody, SeismicApiStreamCallback callback, UserCredential credential, String urlPath1, String urlPath2, String... queryParams) {
        asyncRequestWithAutoRetry(true, requestBody, callback, credential, urlPath1, urlPath2, queryParams);
    }

    /**
     * Throws NetworkException when the active account is empty, which stops the request before any
     * URL is built. Query params are appended by OkHttpHelper.
     */
    protected HttpUrl calcHttpUrl(UserCredential credential, String urlPath1, String urlPath2, String... queryParams) throws NetworkException {
        String tenant = UserInfoPrefs.instance().getActiveAccount();
        if (TextUtils.isEmpty(tenant)) {
            throw new NetworkException("Tenant is empty, need login");
        }

        HttpUrl.Builder builder = httpUrlBuilder(tenant, urlPath1, urlPath2);
        OkHttpHelper.appendQueryParams(builder, queryParams);
        return builder.build();
    }

    /**
     * GET variant whose flag picks the response wrapper used below.
     */
    protected void asyncGetFromSeismic_retry(boolean needRetry, SeismicApiStreamCallback callback, UserCredential credential, String urlPath1, String urlPath2, String... queryParams) {
        asyncRequestWithAutoRetry(needRetry, null, callback, credential, urlPath1, urlPath2, queryParams);
    }

    /**
     * The flag only chooses the wrapper type. True uses SeismicApiStreamErrorConvertedCallback;
     * false uses SeismicApiJsonReaderCallback, which streams the body and logs through
     * APICallLogger. Both anonymous wrappers just forward to inputCallback and silently drop
     * results when it is null.
     */
    protected void asyncRequestWithAutoRetry(boolean needRetry, RequestBody requestBody, SeismicApiStreamCallback inputCallback, UserCredential credential , String urlPath1, String urlPath2, String... queryParams) {
        asyncRequestWithoutRetry(requestBody, needRetry ? new SeismicApiStreamErrorConvertedCallback() {
            @Override
            public void onSuccess(JsonReader reader, Call call, Response response, ResponseMetaData metaData) throws IOException {
                if (inputCallback != null) inputCallback.onSuccess(reader, call, response, metaData);
            }

            @Override
            public void onFailure(Call call, Exception e, Response response, ResponseMetaData metaData) {
                if (inputCallback != null) inputCallback.onFailure(call, e, response, metaData);
            }
        } : new SeismicApiJsonReaderCallback() {
            int i = 1;

            @Override
            public void onSuccess(JsonReader reader, Call call, Response response, ResponseMetaData metaData) throws IOException {
                if (inputCallback != null) inputCallback.onSuccess(reader, call, response, metaData);
            }

            @Override
            public void onFailure(Call call, Exception e, Response response, ResponseMetaData metaData) {
                if (inputCallback != null) inputCallback.onFailure(call, e, response, metaData);
            }
        }, credential, urlPath1, urlPath2, queryParams);
    }

    /**
     * The start is logged before enqueueing, so the logger's action is already open when any
     * response or failure arrives. Callbacks that don't implement APICallLoggerInterface skip this
     * step.
     */
    protected void asyncRequestWithoutRetry(RequestBody body, final Callback callback, final HttpUrl url, final HashMap<String, String> requestHeader) {
        final Request request = buildRequest(body, url, requestHeader);
        if (callback instanceof APICallLoggerInterface) {
            APICallLoggerInterface logger = (APICallLoggerInterface) callback;
            logger.onRequestStart(request.url().url());
        }
        enqueueNewRequest(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport IOExceptions reach the monitor; HTTP error statuses arrive
                // through onResponse.
                SeismicServiceMonitor.notifyServiceException(e);
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(call, response);
            }
        });
    }

    /**
     * An empty or null header map leaves the builder's default headers in place. A null body
     * selects GET, and any body selects POST.
     */
    private Request buildRequest(RequestBody body, HttpUrl url, Map<String, String> requestHeader) {
        Request.Builder builder = new Request.Builder()
                .url(url);
        if (requestHeader != null && requestHeader.size() > 0) {
            builder.headers(Headers.of(requestHeader));
        }
        if (body == null) {
            builder.get();
        } else {
            builder.post(body);
        }
        // For a non-null builder the instanceof test is true, so the New Relic instrumented build
        // is the one used.
        return !(builder instanceof Request.Builder)? builder.build() : OkHttp3Instrumentation.build(builder);
    }

    /**
     * addPathSegments splits each part on '/', so urlPath1 may hold several segments. If the
     * tenant-derived host is rejected, it retries once with all spaces removed from the tenant,
     * e.g. "my team" becomes "myteam". A second failure propagates.
     */
    private HttpUrl.Builder httpUrlBuilder(String tenant, String urlPath1, String urlPath2) {
        HttpUrl.Builder builder;
        try {
            builder = new HttpUrl.Builder()
                    .scheme("https")
                    .host(NetService.hostForTenant(tenant))
                    .addPathSegments(urlPath1)
                    .addPathSegments(urlPath2);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            builder = new HttpUrl.Builder()
                    .scheme("https")
                    .host(NetService.hostForTenant(tenant.replaceAll(" ", "")))
                    .addPathSegments(urlPath1)
                    .addPathSegments(urlPath2);
        }
        return builder;
    }

    /**
     * Wraps the caller's callback so every request is logged when queued and when answered, in
     * either outcome, before delegating. A null originalCallback is tolerated.
     */
    private void enqueueNewRequest(final Request request, final Callback originalCallback) {
        onQueueAsyncRequest(request);
        Callback newCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SMLog.e(LOG_TAG_API_CALL, e, "enqueueNewRequest url[%s] IOException:%s", request.url().encodedPath(), e.getMessage());
                onReceivedRequestResponse(call, e, null);
                if (originalCallback != null) originalCallback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                onReceivedRequestResponse(call, null, response);
                if (originalCallback != null) originalCallback.onResponse(call, response);
            }
        };
        OkHttpClient httpClient = NetService.call().getOkHttpClient();
        // As in buildRequest, a non-null client passes the instanceof test, so the call is created
        // through the instrumented factory.
        Call call = !(httpClient instanceof OkHttpClient) ? httpClient.newCall(request)
                : OkHttp3Instrumentation.newCall(httpClient, request);
        call.enqueue(newCallback);
    }

    /**
     * Unlike the other overload there is no empty-tenant check; the active account goes to
     * httpUrlBuilder as is, and no query params are added.
     */
    protected HttpUrl calcHttpUrl(String urlPath1, String urlPath2) {
        String tenant = UserInfoPrefs.instance().getActiveAccount();
        HttpUrl.Builder builder = httpUrlBuilder(tenant, urlPath1, urlPath2);
        return builder.build();
    }

    private void onQueueAsyncRequest(Request request) {
        SMLog.i(LOG_TAG_API_CALL, "queue request url %s", request.url().toString());
    }
    /**
     * Only the request URL is logged; the exception and response arguments are not used.
     */
    private void onReceivedRequestResponse(Call call, IOException e, Response response) {
        SMLog.i(LOG_TAG_API_CALL, "receive response for url %s", call.request().url().toString());
    }
}
