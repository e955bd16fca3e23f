/*
 * Bundles the status and error listeners given to the constructor. Both are final and exposed only
 * through getters. The class is not final, so subclasses may override getProfileVersionId.
 */
package com.jalvovel.docshow.page.js.command.callback;

public class PageCallback {
    private final OnPageError errorCallback;
    private final OnPageStatus statusCallback;

    public PageCallback(OnPageStatus statusCallback,OnPageError errorCallback){
        this.statusCallback = statusCallback;
        this.errorCallback = errorCallback;
    }

    public OnPageError getErrorCallback() {
        return errorCallback;
    }

    public OnPageStatus getStatusCallback() {
        return statusCallback;
    }

    public String getProfileVersionId() {
        return "";
    }
}
