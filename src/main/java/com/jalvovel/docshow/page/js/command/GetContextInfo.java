/*
 * Answers a page's request for context by building a JSON object with the platform, app version,
 * an optional tenant domain and profile version, and authentication headers. It then passes that
 * object to evaluateJavascript under the callback name the page supplied. getMethod wraps
 * sendContextInfo, which calls addAuthInfo to fill in the headers before anything is sent.
 */
package com.jalvovel.docshow.page.js.command;

import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.repository.auth.AuthManager;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

import java.io.IOException;
import java.util.Map;

public class GetContextInfo implements Command {
    public static final String NAME = "getContextInfo";

    @Override
    public String getCommand() {
        return NAME;
    }

    private WebView mWebView;
    /**
     * May be null; then no library domain is sent, and auth falls back to the default credential
     * key.
     */
    private final UserCredential mUserCredential;
    private final String mProfileVersionId;

    public GetContextInfo(WebView webView, UserCredential userCredential, String profileVersionId) {
        this.mWebView = webView;
        this.mUserCredential = userCredential;
        this.mProfileVersionId = profileVersionId;
    }

    private void sendContextInfo(String params, String jsMethod) {
        // Without a callback name there is nowhere to deliver the result, so this only logs an
        // error and sends nothing.
        if (TextUtils.isEmpty(jsMethod)) {
            SMLog.e("JSCommand", "jsMethod is Null");
        } else {
            JsonObject resObj = new JsonObject();
            resObj.addProperty("os", "android");
            resObj.addProperty("appVersion", AppContext.versionCode());
            if (mUserCredential != null) {
                // A tenant of demo yields demo.jalvovel.com.
                resObj.addProperty("libraryServiceDomain", mUserCredential.getTenant() + ".jalvovel.com");
            }
            if (!TextUtils.isEmpty(mProfileVersionId)) {
                resObj.addProperty("profileVersionId", mProfileVersionId);
            }
            addAuthInfo(resObj);
            evaluateJavascript(mWebView, jsMethod, resObj.toString(), "JSCommand");
        }
    }

    private void addAuthInfo(JsonObject resObj) {
        resObj.addProperty("enableNewAuth", true);
        JsonObject headers = new JsonObject();
        // Prefers the stored credential's key; if the default key is also null, no auth headers
        // are added at all.
        String credentialKey = mUserCredential != null ? mUserCredential.getUniqueKey() : AuthManager.getInstance().getDefaultCredentialKey();
        if (credentialKey != null) {
            try {
                Map<String, String> map = AuthManager.getInstance().createAuthData(credentialKey).getHeaders();

                for (Map.Entry<String, String> entry: map.entrySet()) {
                    headers.addProperty(entry.getKey(), entry.getValue());
                }
            } catch (IOException e) {
                // A failed createAuthData leaves the headers without auth entries, but the context
                // object is still sent.
                e.printStackTrace();
                SMLog.e("SMDownload", e, "#addAuthInfo: createAuthData failed.");
            }
        }
        // This is added after the auth headers, so it is present in every case and replaces any
        // auth header of the same name.
        headers.addProperty("NuPitch-Client", "Android");
        resObj.add("headers", headers);
    }

    @Override
    public NativeMethod getMethod() {
        return (String params, String callBackName) -> sendContextInfo(params, callBackName);

    }
}
