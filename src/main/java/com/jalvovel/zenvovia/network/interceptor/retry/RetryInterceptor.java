package com.jalvovel.zenvovia.network.interceptor.retry;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request again when it fails with an I/O error, at most retryCount more times.
 */
public class RetryInterceptor implements Interceptor {
    private final int retryCount;

    public RetryInterceptor(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int tries = 0;
        while (true) {
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                // tries is compared before it is incremented, so with retryCount 2 the request is
                // sent at most 3 times. A negative count never retries, and a cancelled call is
                // never resent.
                if (tries++ >= retryCount || chain.call().isCanceled()) {
                    throw e;
                }
            }
        }
    }
}
