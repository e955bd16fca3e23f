/*
 * Keeps OkHttp cookies in a MemoryCookieStore, which answers every lookup. Persistent cookies are
 * also written to private SharedPreferences, one entry per host holding Set-Cookie lines separated
 * by newlines. The constructor reloads every host's lines into memory. saveCookie updates memory
 * first and then merges the incoming cookies into that host's stored lines.
 */
package com.jalvovel.zenvovia.network.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in memory and in the app's private preferences (as Set-Cookie text under the host),
 * so they outlive the process.
 */
public class SPCookieStore implements CookieStore {
    private static final String COOKIE_PREFS = "okhttp_cookie";
    private static final String SEPARATOR = "\n";

    private final SharedPreferences prefs;
    private final MemoryCookieStore memory = new MemoryCookieStore();

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Lines are parsed against an https URL of the stored host. That URL supplies the
            // domain and path for cookies whose text lacks them.
            HttpUrl url = HttpUrl.parse("https://" + entry.getKey() + "/");
            if (url == null || !(entry.getValue() instanceof String)) {
                continue;
            }
            java.util.ArrayList<Cookie> cookies = new java.util.ArrayList<>();
            for (String line : ((String) entry.getValue()).split(SEPARATOR)) {
                Cookie cookie = Cookie.parse(url, line);
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
            memory.saveCookie(url, cookies);
        }
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        memory.saveCookie(url, cookies);
        HttpUrl root = HttpUrl.parse("https://" + url.host() + "/");
        java.util.ArrayList<Cookie> kept = new java.util.ArrayList<>();
        // A host with nothing stored splits into one empty line, which yields no cookie, so the
        // merge starts empty.
        for (String line : prefs.getString(url.host(), "").split(SEPARATOR)) {
            Cookie cookie = root == null ? null : Cookie.parse(root, line);
            // A stored cookie with the same name, domain and path as an incoming one is replaced
            // by the incoming one.
            if (cookie != null && !sameCookie(cookie, cookies)) {
                kept.add(cookie);
            }
        }
        kept.addAll(cookies);
        long now = System.currentTimeMillis();
        StringBuilder text = new StringBuilder();
        for (Cookie cookie : kept) {
            // Session cookies and expired cookies are not written, so each save prunes expired
            // entries and a restart restores only unexpired persistent ones.
            if (cookie.persistent() && cookie.expiresAt() > now) {
                text.append(cookie.toString()).append(SEPARATOR);
            }
        }
        // apply writes in the background; the memory store is already up to date.
        prefs.edit().putString(url.host(), text.toString()).apply();
    }

    private static boolean sameCookie(Cookie cookie, List<Cookie> cookies) {
        for (Cookie other : cookies) {
            if (other.name().equals(cookie.name()) && other.domain().equals(cookie.domain())
                    && other.path().equals(cookie.path())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        return memory.loadCookie(url);
    }

    @Override
    public synchronized void removeAllCookie() {
        memory.removeAllCookie();
        prefs.edit().clear().apply();
    }
}
