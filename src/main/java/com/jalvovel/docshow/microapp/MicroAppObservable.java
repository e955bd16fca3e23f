/*
 * Carries one micro app fetch result: either cookies and a URL filled in step by step, or only an
 * error. setCookies and setUrl return the same instance so each stream step can update it and pass
 * it on.
 */
package com.jalvovel.docshow.microapp;

import java.util.HashMap;

public class MicroAppObservable {

    private HashMap<String, String> cookies;
    private Throwable error;
    private String url;

    public MicroAppObservable() {
    }

    public HashMap<String, String> getCookies() {
        return cookies;
    }

    public Throwable getError() {
        return error;
    }

    public String getUrl() {
        return url;
    }

    public MicroAppObservable setCookies(HashMap<String, String> cookies) {
        this.cookies = cookies;
        return this;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public MicroAppObservable setUrl(String url) {
        this.url = url;
        return this;
    }

    public MicroAppObservable(Throwable throwable) {
        setError(throwable);
    }
}
