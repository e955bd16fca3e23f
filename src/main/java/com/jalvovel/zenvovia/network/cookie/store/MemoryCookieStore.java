/*
 * Keeps cookies in a map from host name to a list, so a cookie is found only under the exact host
 * of the URL whose response set it. Saving first removes any cookie with the same name, domain and
 * path, then adds the new one unless it has already expired. Loading filters by expiry again and
 * by OkHttp's own URL matching. All three methods lock on the store.
 */
package com.jalvovel.zenvovia.network.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in memory for the life of the process.
 */
public class MemoryCookieStore implements CookieStore {
    private final HashMap<String, List<Cookie>> cookies = new HashMap<>();

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> newCookies) {
        List<Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            hostCookies = new ArrayList<>();
            cookies.put(url.host(), hostCookies);
        }
        for (Cookie cookie : newCookies) {
            // Walks the list backwards so that removing index i does not shift entries still to be
            // checked. For example, with matches at 0 and 2, index 2 is removed first, then index
            // 0.
            for (int i = hostCookies.size() - 1; i >= 0; i--) {
                Cookie old = hostCookies.get(i);
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                    hostCookies.remove(i);
                }
            }
            // A server deletes a cookie by sending it already expired. The old copy is removed
            // above and nothing is added here, so the pair acts as a delete. An OkHttp session
            // cookie carries a far-future expiresAt, so it passes this test.
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                hostCookies.add(cookie);
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies != null) {
            long now = System.currentTimeMillis();
            for (Cookie cookie : hostCookies) {
                // Expiry is checked again because a stored cookie can run out after it was saved.
                // matches applies the domain, path and secure rules to the URL.
                if (cookie.expiresAt() > now && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized void removeAllCookie() {
        cookies.clear();
    }
}
