package com.jalvovel.zenvovia.network.interceptor.args;

import com.jalvovel.zenvovia.network.model.HttpParams;

import okhttp3.Request;

/**
 * Supplies query parameters per request (added to every request by RequestArgsInterceptor).
 */
public interface ParamsAssembler {
    /**
     * Called for each request, so the parameters may depend on that request.
     */
    HttpParams getHttpParams(Request request);
}
