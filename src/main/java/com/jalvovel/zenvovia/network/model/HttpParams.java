package com.jalvovel.zenvovia.network.model;

import java.util.LinkedHashMap;

/**
 * Query parameters added to requests, in insertion order; a later put of the same name replaces it.
 */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    /**
     * A null key or value is dropped, so the map never holds null.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }

    public void put(HttpParams params) {
        if (params != null) {
            // Same-named parameters from the other object replace the values here but keep their
            // place. New names are appended.
            urlParamsMap.putAll(params.urlParamsMap);
        }
    }

    public void clear() {
        urlParamsMap.clear();
    }
}
