/*
 * Configures the shared NetService once, at application start-up, with AuthManager's singleton.
 */
package com.jalvovel.zenvovia.api;

import android.app.Application;

import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.repository.auth.AuthManager;

import okhttp3.logging.HttpLoggingInterceptor;

public class NetServiceHelper {

    private NetServiceHelper() {
    }

    public static void init(Application application) {
        // Requests pass through the auth interceptor, HTTP logging is turned off, and concurrent
        // requests per host are capped at 20.
        NetService.init(AuthManager.getInstance(), new NetService.Builder(application).interceptors(AuthManager.getInstance().getAuthInterceptor())
                .logLevel(HttpLoggingInterceptor.Level.NONE)
                .maxRequestsPerHost(20));
    }
}
