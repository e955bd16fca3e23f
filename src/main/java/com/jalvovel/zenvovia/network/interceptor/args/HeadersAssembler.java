package com.jalvovel.zenvovia.network.interceptor.args;

import com.jalvovel.zenvovia.network.model.HttpHeaders;

import okhttp3.Request;

/**
 * Supplies headers per request (added to every request by RequestArgsInterceptor).
 */
public interface HeadersAssembler {
    /**
     * Called for each request, so the headers may depend on that request.
     */
    HttpHeaders getHttpHeaders(Request request);
}
