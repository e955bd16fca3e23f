package com.jalvovel.zenvovia.repository.auth;

import java.util.Map;

/**
 * The HTTP headers that authorise a request of the current credential.
 */
public class AuthHttpData {

    private final Map<String, String> headers;

    public AuthHttpData(Map<String, String> headers) {
        // Keeps the given map itself, so later changes to that map show up in getHeaders.
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
