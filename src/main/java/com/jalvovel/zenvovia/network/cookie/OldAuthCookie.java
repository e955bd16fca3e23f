package com.jalvovel.zenvovia.network.cookie;

import android.webkit.CookieManager;

/**
 * The cookies of the old (web page) sign-in, which live in the WebView cookie store.
 */
public class OldAuthCookie {

    /**
     * The Cookie header value the WebView holds for https://host, or null when there is none.
     */
    public String getDefaultCookie(String host) {
        // A null host returns null without touching the WebView cookie store.
        if (host == null) {
            return null;
        }
        try {
            // Only the https address of the host's root is looked up.
            return CookieManager.getInstance().getCookie("https://" + host);
        } catch (RuntimeException e) {
            // No WebView cookie store on this device.
            return null;
        }
    }
}
