/*
 * Answers a JavaScript call from the WebView with a JSON object holding a refreshed access token
 * and its expiry, for the given credential or else the default one. If no key is found or the
 * refresh throws, it falls back to an empty token and zero expiry, so the callback always gets
 * both fields.
 */
package com.jalvovel.docshow.page.js.command;

import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.repository.auth.AuthManager;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

import net.openid.appauth.AuthState;

/**
 * Sends a refreshed auth token and its expiry time to JavaScript.
 */
public class GetAuthInfo implements Command {

  public static final String NAME = "getAuthInfo";

  private final WebView mWebView;
  private final UserCredential mUserCredential;

  public GetAuthInfo(WebView mWebView, UserCredential userCredential){
    this.mWebView = mWebView;
    this.mUserCredential = userCredential;
  }

  @Override
  public String getCommand() {
    return NAME;
  }

  @Override
  public NativeMethod getMethod() {
    return (args, jsMethod) -> sendAuthInfo(args, jsMethod);
  }

  private void sendAuthInfo(String args, String jsMethod){
    // send response
    JsonObject object = new JsonObject();

    String userKey = null;
    // A null credential makes the default credential key stand in.
    if(mUserCredential != null){
      userKey = mUserCredential.getUniqueKey();
    } else {
      userKey = AuthManager.getInstance().getDefaultCredentialKey();
    }

    if (userKey != null){
      try {
        AuthState authState = AuthManager.getInstance().refreshAuthState(userKey);
        String accessToken = authState.getAccessToken();
        Long expiredTime = authState.getAccessTokenExpirationTime();
        // Null values become "" and 0, so a successful refresh always yields both keys.
        object.addProperty("authToken", accessToken == null ? "" : accessToken);
        object.addProperty("expired", expiredTime == null ? 0 : expiredTime);
      } catch (Exception e){
        e.printStackTrace();
        SMLog.e(LOG_TAG, e, "refreshAuthState failed.");
      }
    }
    // The object is empty only when no key was found or the refresh threw.
    if (object.keySet().size() == 0){
      object.addProperty("authToken", "");
      object.addProperty("expired", 0);
    }

    evaluateJavascript(mWebView, jsMethod, object.toString(), LOG_TAG);
  }
}
