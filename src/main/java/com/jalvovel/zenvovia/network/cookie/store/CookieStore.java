package com.jalvovel.zenvovia.network.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies per host for CookieJarImpl.
 */
public interface CookieStore {
    /**
     * Stores the cookies a response from url set (replacing same-named ones of that host).
     */
    void saveCookie(HttpUrl url, List<Cookie> cookies);

    /**
     * The unexpired cookies that match url.
     */
    List<Cookie> loadCookie(HttpUrl url);

    /**
     * Drops every stored cookie of every host.
     */
    void removeAllCookie();
}
