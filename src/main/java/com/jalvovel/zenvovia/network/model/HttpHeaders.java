package com.jalvovel.zenvovia.network.model;

import java.util.LinkedHashMap;

/**
 * Headers added to requests, in insertion order; a later put of the same name replaces it.
 */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    /**
     * A null key or value is dropped, so the map never holds null.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            // Same-named headers from the other object replace the values here but keep their
            // place. New names go after the existing ones.
            headersMap.putAll(headers.headersMap);
        }
    }

    public void clear() {
        headersMap.clear();
    }
}
