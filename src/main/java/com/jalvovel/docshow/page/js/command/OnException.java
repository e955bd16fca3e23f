/*
 * Handles error reports from a page. handleException reads the numeric status: a 401 triggers a
 * WebView reload, and any other status is passed to the OnPageError callback with its status and
 * message. The callback is dispatched through RunInUIThread.smartRun, and the reload through
 * WebView.post.
 */
package com.jalvovel.docshow.page.js.command;

import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.docshow.page.js.command.callback.OnPageError;

public class OnException implements Command {
    public static final String NAME = "onException";

    @Override
    public String getCommand() {
        return NAME;
    }

    private WebView mWebView;
    private final OnPageError mErrorCallback;

    public OnException(WebView webView, OnPageError callback) {
        this.mWebView = webView;
        this.mErrorCallback = callback;
    }


    private void handleException(String params, String callBackName) {
        if (TextUtils.isEmpty(params))
            return;
        JsonObject data = new Gson().fromJson(params, JsonObject.class);
        int statusCode = data.get("status").getAsInt();
        // A 401 is treated as an auth failure, so the page is reloaded instead of an error being
        // reported.
        if (statusCode != 401) {
            onPageError(params);
        } else {
            refreshAuth();
        }
    }

    private void notifyError(String status, String message){
        if (mErrorCallback != null) {
            mErrorCallback.error(status, message);
        }
    }

    private void reloadWebView(){
        mWebView.reload();
    }

    private void onPageError(String params) {
        if (mErrorCallback == null || params == null)
            return;

        JsonObject data = GSonUtils.toJsonObject(params);
        String status = data.get("status").getAsString();
        // toString keeps the JSON quoting, so a message of Not found arrives as "Not found" with
        // the quotes, while status uses getAsString and has none.
        String message = data.get("message").toString();
        SMLog.d("JSCommand", String.format("onException status[%s] message[%s]", status, message));
        RunInUIThread.smartRun(()->notifyError(status, message));
    }

    private void refreshAuth() {
        // post queues the reload on the view's UI thread rather than reloading on the calling
        // thread.
        mWebView.post(()->reloadWebView());
    }


    @Override
    public NativeMethod getMethod() {
        return (String params, String callBackName) -> handleException(params, callBackName);
    }

}
