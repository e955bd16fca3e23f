/*
 * An OkHttp interceptor shared as a single instance, with its cache in a size-limited folder under
 * the app cache directory. It records a request with the tracker when the request carries the page
 * id header. It then uses the service monitor to choose cache-first or network-first. A request is
 * marked cached only when the cache accepts the response, and the caller then gets the stored
 * copy.
 */
package com.jalvovel.docshow.page.offline;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;

import java.io.File;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the responses of the web pages' requests in the page cache: online, successful responses
 * are stored; offline, or when the network fails, the stored response is returned. Requests that
 * carry a page id header are reported to PageRequestTracker.
 */
public class OfflineInterceptor implements Interceptor {

    private static final String PAGE_ID_HEADER = "mob-h5cache-page-id";
    /**
     * The limit handed to the cache: 100 × 1024 × 1024 = 104,857,600, computed as a long.
     */
    private static final long MAX_CACHE_SIZE = 100L * 1024 * 1024;
    private static OfflineInterceptor instance;

    private final Cache cache;

    private OfflineInterceptor() {
        cache = new Cache(new File(AppContext.instance().getCacheDir(), "h5cache"), MAX_CACHE_SIZE);
    }

    /**
     * Synchronized, so that concurrent first calls build only one cache over the folder.
     */
    public static synchronized OfflineInterceptor getInstance() {
        if (instance == null) {
            instance = new OfflineInterceptor();
        }
        return instance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String pageId = request.header(PAGE_ID_HEADER);
        String url = request.url().toString();
        if (pageId != null) {
            PageRequestTracker.get().trackRequest(pageId, url);
        }
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            Response cached = cache.get(request);
            if (cached != null) {
                return cached;
            }
            // When offline with nothing stored, the request still goes to the network instead of
            // failing here.
            return chain.proceed(request);
        }
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Response cached = cache.get(request);
            if (cached != null) {
                return cached;
            }
            throw e;
        }
        if (!response.isSuccessful()) {
            return response;
        }
        // A null from put means nothing was stored, so the network response is returned and the
        // page is not told the request was cached.
        Response stored = cache.put(response);
        if (stored == null) {
            return response;
        }
        if (pageId != null) {
            PageRequestTracker.get().markRequestCached(pageId, url);
        }
        return stored;
    }
}
