/*
 * Answers WebView resource requests by fetching them through an OkHttp client copied from the
 * shared network client, with its HTTP cache turned off and an offline interceptor added, and
 * wraps each result in a WebResourceResponse. getIndexHtml loads the entry page, refreshing the
 * token once on a 401 and turning a parsable 404 body into a RESTFulAPIError. handleRequest and
 * handlePostRequest send sub-resources through handleRequestWithCache. Requests from getIndexHtml
 * and handleRequestWithCache carry this instance's page id header. The inner marker watches sent
 * and answered URLs to decide when the page has loaded, then waits on PageRequestTracker until
 * requests up to that URL are cached before checking service availability.
 */
package com.jalvovel.docshow.page.offline;

import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.log.SMLog;

import com.jalvovel.zenvovia.gateway.OkHttpHelper;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.NetworkPrefs;
import com.jalvovel.zenvovia.network.model.EntityRESTApiError;
import com.jalvovel.zenvovia.network.model.RESTFulAPIError;
import com.jalvovel.zenvovia.repository.auth.AuthManager;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.microservice.sds.MicroServiceConfig;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Instrumented
public class PageWebRequestHandler {
    private static final String LOG_TAG = "PageCache";
    private static final String LOG_TAG_TRACK = "PageTrack";
    private final boolean debug = false;
    private final UserCredential credential;
    private final OkHttpClient okHttpClient;
    private boolean forceUseCache = false;
    /**
     * Token refreshes left across every getIndexHtml call on this instance; it is never reset, so
     * after one refresh any later 401 goes straight to an error response.
     */
    private int errorRetry = 1;
    /**
     * Filled once in the constructor from the service address map and read by isCDNUrl as URL
     * prefixes.
     */
    private final ArrayList<String> cdnHosts = new ArrayList<>();
    /**
     * When set with a non-empty pageLoadedUrl, load detection uses substring matching instead of
     * the three-second quiet rule.
     */
    private H5PageInfo h5PageInfo;
    /**
     * Random UUID per instance, sent as the mob-h5cache-page-id header and used as the key for
     * PageRequestTracker queries and listeners.
     */
    private final String pageId;
    private final PageLoadedRequestMarker pageLoadedRequestMarker;

    public static class H5PageInfo {
        public String pageLoadedUrl;
    }

    /**
     * Inner, non-static class, so it reads the outer h5PageInfo on every check; pageLoaded latches
     * true so later matches do not rerun onPagedLoaded.
     */
    private class PageLoadedRequestMarker {
        private boolean pageLoaded = false;
        private String lastRequest;
        private Runnable onPagedLoaded;

        /**
         * An empty pageLoadedUrl is treated the same as having no page info.
         */
        private String getSuccessUrl() {
            if (h5PageInfo != null) {
                if (TextUtils.isEmpty(h5PageInfo.pageLoadedUrl)) {
                    return null;
                } else {
                    return h5PageInfo.pageLoadedUrl;
                }
            }
            return null;
        }

        /**
         * Overwritten by every tracked request, so lastRequest always holds the most recently sent
         * URL.
         */
        public void trackRequestSend(String url) {
            debugLog(LOG_TAG_TRACK, "trackRequest url: " + url);
            lastRequest = url;
        }

        public void trackResponse(String url) {
            debugLog(LOG_TAG_TRACK, "trackResponse url: " + url);
            // With pageLoadedUrl "/done", a response for ".../done?id=1" contains it and fires the
            // callback the first time only.
            if (getSuccessUrl() != null) {
                if (url.contains(getSuccessUrl())) {
                    if (!pageLoaded) {
                        pageLoaded = true;
                        if (onPagedLoaded != null) {
                            onPagedLoaded.run();
                        }
                    }
                }
            }

            // With a success URL configured, the timer rule below never runs, even when the URL
            // has not matched yet.
            if (getSuccessUrl() != null) {
                return;
            }

            // without a known success url, the page counts as loaded when no newer request follows within 3 seconds
            if (url.equals(lastRequest)) {
                RunInUIThread.delayRun(3 * 1000, new Runnable() {
                    @Override
                    public void run() {
                        if (pageLoaded) {
                            return;
                        }
                        // lastRequest is read again after the delay; the captured url stays the
                        // one that answered.
                        if (lastRequest.equals(url)) {
                            pageLoaded = true;
                            if (onPagedLoaded != null) {
                                onPagedLoaded.run();
                            }
                        }
                    }
                });
            } else {
                debugLog(LOG_TAG_TRACK, "trackResponse lastRequest: " + lastRequest);
            }
        }
    }

    /**
     * Empty body, so every track log is discarded.
     */
    private static void debugLog(String tag, String message) {
    }

    public PageWebRequestHandler(UserCredential credential) {
        this.pageId = UUID.randomUUID().toString();
        this.pageLoadedRequestMarker = new PageLoadedRequestMarker();
        this.credential = credential;
        OkHttpClient okHttpClient = NetService.call().getOkHttpClient();
        // cache(null) turns off OkHttp's own disk cache on this copy only; the shared client keeps
        // its settings.
        okHttpClient = okHttpClient.newBuilder()
                .cache(null)
                .addInterceptor(OfflineInterceptor.getInstance()).build();
        this.okHttpClient = okHttpClient;
        // Must run before any handleRequest call, since isCDNUrl reads the list it fills.
        initCDNHosts();
        pageLoadedRequestMarker.onPagedLoaded = new Runnable() {
            void showUITips() {
                // The availability result is discarded; the call is made only for its side
                // effects.
                SeismicServiceMonitor.isServiceAvailable();
            }

            @Override
            public void run() {
                // Captures the last sent URL at the moment the page counts as loaded, so later
                // requests do not move the target.
                String lastUrl = PageWebRequestHandler.this.pageLoadedRequestMarker.lastRequest;
                // Reports at once if everything up to lastUrl is already cached; otherwise a
                // listener re-checks after each cached request and removes itself once the
                // condition holds.
                if (PageRequestTracker.get().isAllRequestUtilSpecifiedCached(PageWebRequestHandler.this.pageId, lastUrl)) {
                    debugLog(LOG_TAG_TRACK, "page OK, url: " + lastUrl);
                    showUITips();
                } else {
                    PageRequestTracker.get().addRequestCachedListener(PageWebRequestHandler.this.pageId,
                            new PageRequestTracker.RequestCachedListener() {
                        @Override
                        public synchronized void onRequestCached(String url) {
                            if (PageRequestTracker.get().isAllRequestUtilSpecifiedCached(PageWebRequestHandler.this.pageId, lastUrl)) {
                                PageRequestTracker.get()
                                        .removeRequestCachedListener(PageWebRequestHandler.this.pageId, this);
                                debugLog(LOG_TAG_TRACK, "page OK, url: " + lastUrl);
                                showUITips();
                            }
                        }


                    });
                }

            }
        };
    }


    private WebResourceResponse buildExceptionResponse(Throwable exception) {
        // String.valueOf turns a null message into the text "null", so the stream is never built
        // from null.
        return new WebResourceResponse("text/html", "utf-8",
                new ByteArrayInputStream(String.valueOf(exception.getMessage()).getBytes()));
    }

    /**
     * An existing body is streamed as text/html whatever its real type; without one, a text such
     * as "code: 401\nmessage: Unauthorized" is built.
     */
    private WebResourceResponse buildHttpErrorResponse(Response response) {
        if (response.body() != null) {
            return new WebResourceResponse("text/html", "utf-8",
                    response.body().byteStream());
        } else {
            String msg = "code: " + response.code() + "\n"
                    + "message: " + response.message();
            return new WebResourceResponse("text/html", "utf-8",
                    new ByteArrayInputStream(msg.getBytes()));
        }
    }

    private void initCDNHosts() {
        Map<String, String> serviceAddress = MicroServiceConfig.call().getServiceAddress().getServiceAddress();
        // Only the webcdn and webchinacdn keys are read; a missing key adds nothing.
        if (serviceAddress.containsKey("webcdn")) {
            cdnHosts.add(serviceAddress.get("webcdn"));
        }
        if (serviceAddress.containsKey("webchinacdn")) {
            cdnHosts.add(serviceAddress.get("webchinacdn"));
        }
    }

    private boolean isCDNUrl(String url) {
        for (int i = 0; i < cdnHosts.size(); i++) {
            String host = cdnHosts.get(i);
            // Matches against the start of the full URL string, so a stored host only matches if
            // it includes the same scheme prefix.
            if (url.startsWith(host)) {
                return true;
            }
        }
        return false;
    }

    public WebResourceResponse getIndexHtml(String url, Map<String, String> requestHeaders) throws RESTFulAPIError {
        // A non-null map is changed in place, so the caller's map gains these headers.
        if (requestHeaders == null) {
            requestHeaders = new HashMap<>();
        }
        requestHeaders.put("SeismicClientName", "Android");
        requestHeaders.put("mob-h5cache-page-id", pageId);
        if (forceUseCache) {
            requestHeaders.put("seismic_android_force_cache", "true");
        }
        long time = System.currentTimeMillis();
        try {
            Request.Builder builder = new Request.Builder().url(url);
            for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            Request request = OkHttp3Instrumentation.build(builder);
            Response response = OkHttp3Instrumentation.newCall(okHttpClient, request).execute();
            if (response.code() == 401) {
                SMLog.i(LOG_TAG, "getIndexHtml 401 errorRetry[%s] url[%s]", errorRetry, url);
                // A failed refresh is only logged, and the retry still happens; the recursive call
                // reuses the same, already filled header map.
                if (errorRetry > 0) {
                    errorRetry--;
                    try {
                        AuthManager.getInstance().refreshToken(credential.getUniqueKey());
                    } catch (Exception ex) {
                        SMLog.e(LOG_TAG, ex, "getIndexHtml keepSessionAlive failed url[%s]", url);
                    }

                    return getIndexHtml(url, requestHeaders);
                } else {
                    return buildHttpErrorResponse(response);
                }
            } else if (response.code() == 404 && response.body() != null) {
                EntityRESTApiError error = null;
                try {
                    error = GsonInstrumentation.fromJson(new Gson(), response.body().string(), EntityRESTApiError.class);
                } catch (Exception ex) {
                    SMLog.e(LOG_TAG, ex, "parse index.html 404 response error");
                }

                if (error != null) {
                    throw new RESTFulAPIError(error, url, 404);
                }
            }

            // Every other status, 5xx included, is returned as a text/html body without its status
            // code.
            if (response.body() != null) {
                return new WebResourceResponse("text/html", "utf-8",
                        response.body().byteStream());
            } else {
                SMLog.e(LOG_TAG, "getIndexHtml body is null url[%s]", url);
            }
            // Reached only when the body is null.
            return buildHttpErrorResponse(response);
        } catch (Exception ex) {
            // Rethrown here because the general catch would otherwise turn it into an HTML
            // response.
            if (ex instanceof RESTFulAPIError) {
                throw (RESTFulAPIError) ex;
            }
            SMLog.e(LOG_TAG, ex, "getIndexHtml failed url[%s]", url);
            return buildExceptionResponse(ex);
        } finally {
            // Runs for each call, so a 401 retry logs two timings, the inner one first.
            SMLog.i(LOG_TAG, "getIndexHtml url[%s] time cost [%s]", url, (System.currentTimeMillis() - time));
        }

    }

    /**
     * Any exception is logged and turned into a null return instead of being thrown.
     */
    public final WebResourceResponse handlePostRequest(String url, String content, Map<String, String> requestHeaders) {
        WebResourceResponse ret;
        try {
            ret = handleRequestWithCache(url, requestHeaders, "POST", content);
        } catch (Exception e) {
            e.printStackTrace();
            SMLog.e(LOG_TAG, e, "handleRequest[%s] error[%s]", url, e.getMessage());
            ret = null;
        }

        return ret;
    }

    public final WebResourceResponse handleRequest(WebResourceRequest webResourceRequest) {
        // Only GET and OPTIONS are fetched here; other methods return null at once.
        if (!webResourceRequest.getMethod().equalsIgnoreCase("GET") &&
                !webResourceRequest.getMethod().equalsIgnoreCase("OPTIONS")) {
            return null;
        }
        // The request's own header map is changed in place below.
        Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();
        String url = webResourceRequest.getUrl().toString();
        if (isCDNUrl(url)) {
            requestHeaders.put("SMHeaderIgnoreAuth", "true");
        }

        WebResourceResponse ret;
        try {
            ret = handleRequestWithCache(url, requestHeaders, webResourceRequest.getMethod(), null);
        } catch (Exception e) {
            e.printStackTrace();
            SMLog.e(LOG_TAG, e, "handleRequest[%s] error[%s]", url, e.getMessage());
            ret = null;
        }

        return ret;
    }

    protected WebResourceResponse handleRequestWithCache(String url, Map<String, String> requestHeaders, String method, String postContent) {
        try {
            // With the dev-tenant preference on, this one endpoint gets environment=dev added to
            // its query.
            if (url.contains("/Info/searchAdditionalInfo") && NetworkPrefs.get().isUseDevTenant()) {
                url = HttpUrl.get(url).newBuilder().addQueryParameter("environment", "dev").build().toString();
            }
            if (requestHeaders == null) {
                requestHeaders = new HashMap<>();
            }
            if (forceUseCache) {
                requestHeaders.put("seismic_android_force_cache", "true");
            }
            requestHeaders.put("SMHeaderNoTimeOut", "0");
            requestHeaders.put("mob-h5cache-page-id", pageId);
            requestHeaders.put("SMHeaderIgnoreAuth", "true");
            Request.Builder builder = new Request.Builder().url(url);
            if ("POST".equals(method)) {
                // For POST, an mb-body-key header value is also copied into the query string.
                if (requestHeaders.containsKey("mb-body-key")) {
                    builder.url(HttpUrl.get(url).newBuilder().addQueryParameter("mb-body-key", requestHeaders.get("mb-body-key")).build());
                }
                builder.method(method, RequestBody.create(OkHttpHelper.MediaType_JSON_UTF8, postContent));
            } else {
                builder.method(method, null);
            }
            // OPTIONS is sent with isHttpOptions=true in the query; this replaces the URL, but it
            // cannot drop the POST parameter, since a request is never both.
            if (method.equalsIgnoreCase("OPTIONS")) {
                builder.url(HttpUrl.get(url).newBuilder().addQueryParameter("isHttpOptions", "true").build());
            }
            for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            boolean isOptions = method.equalsIgnoreCase("OPTIONS");
            // OPTIONS requests are left out of tracking so they do not move lastRequest.
            if (!isOptions) {
                pageLoadedRequestMarker.trackRequestSend(url);
            }

            Request request = OkHttp3Instrumentation.build(builder);
            Response response = OkHttp3Instrumentation.newCall(okHttpClient, request).execute();
            ResponseBody body = response.body();
            if (!isOptions) {
                // Tracked before the status check, so failed responses still count toward load
                // detection; if execute throws, the response is never tracked.
                pageLoadedRequestMarker.trackResponse(url);
            }

            // An empty body or a non-2xx status returns null.
            if (body == null || !response.isSuccessful()) {
                return null;
            }
            Headers headers = response.headers();
            Set<String> respHeaderNames = headers.names();
            HashMap<String, String> headerMap = new HashMap<>(respHeaderNames.size());
            for (String headerName : respHeaderNames) {
                // OkHttp's Headers.get returns the last value, so a repeated header keeps only one
                // value here.
                headerMap.put(headerName, response.headers().get(headerName));
            }
            String contentType;
            // The parsed body type is preferred; otherwise both spellings of the header name are
            // tried in the copied map.
            if (body.contentType() != null) {
                contentType = body.contentType().toString();
            } else {
                contentType = headerMap.get("content-type");
                if (contentType == null) {
                    contentType = headerMap.get("Content-Type");
                }
            }

            String encoding;
            if (body.contentType() != null && body.contentType().charset() != null) {
                encoding = body.contentType().charset().name();
            } else {
                // no charset given: default to utf-8 instead of letting the browser guess
                encoding = "utf-8";
            }
            WebResourceResponse webResourceResponse = new WebResourceResponse(contentType,
                    encoding, response.code(), TextUtils.isEmpty(response.message()) ? "None" : response.message(),
                    headerMap, body.byteStream());


            return webResourceResponse;
        } catch (Exception e) {
            SMLog.e(LOG_TAG, e, "handleGetRequest error for [%s]", url);
            return null;
        }
    }

    /**
     * Affects only requests built after this call.
     */
    public void setForceUseCache(boolean forceUseCache) {
        this.forceUseCache = forceUseCache;
    }

    /**
     * Replacing or clearing this changes the rule for responses tracked from then on.
     */
    public void setH5PageInfo(H5PageInfo h5PageInfo) {
        this.h5PageInfo = h5PageInfo;
    }
}
