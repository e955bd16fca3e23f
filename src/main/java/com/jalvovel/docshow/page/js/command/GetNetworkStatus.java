/*
 * Reports network state to a page as JSON: the connection type as an enum name and whether the
 * service monitor reports the service available. The result goes to the page's named callback
 * through evaluateJavascript.
 */
package com.jalvovel.docshow.page.js.command;

import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.foundation.NetUtil;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;

public class GetNetworkStatus implements Command {
    public static final String NAME = "getNetworkStatus";

    @Override
    public String getCommand() {
        return NAME;
    }

    private WebView mWebView;

    public GetNetworkStatus(WebView webView) {
        this.mWebView = webView;
    }

    private void sendNetworkStatus(String params, String jsMethod) {
        if (TextUtils.isEmpty(jsMethod)) {
            SMLog.e("JSCommand", "jsMethod is Null");
        } else {
            JsonObject resObj = new JsonObject();
            resObj.addProperty("type", NetUtil.getConnectingNetworkType().name());
            // isConnected comes from SeismicServiceMonitor, not from NetUtil, so it is a separate
            // check from the type above.
            resObj.addProperty("isConnected",SeismicServiceMonitor.isServiceAvailable());
            evaluateJavascript(mWebView, jsMethod, resObj.toString(), "JSCommand");
        }
    }

    @Override
    public NativeMethod getMethod() {
        return (String params, String callBackName) ->  sendNetworkStatus(params, callBackName);
    }
}
