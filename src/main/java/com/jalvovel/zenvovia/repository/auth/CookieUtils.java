/*
 * Clears every WebView cookie by first moving to the Android main thread through RxJava.
 */
package com.jalvovel.zenvovia.repository.auth;

import android.webkit.CookieManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Cookie manager utilities
 *
 */
public class CookieUtils {
    private CookieUtils() {//not called
    }

    public static void clear() {
        // The emitted 0 is only a trigger for main-thread scheduling, and the removal callback's
        // result is ignored.
        Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(value -> {
            });
        });
    }
}
