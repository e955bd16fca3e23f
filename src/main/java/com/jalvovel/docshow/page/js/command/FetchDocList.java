/*
 * Runs a web page's fetch request natively. getMethod returns a lambda that calls performFetch,
 * which parses the JSON arguments, sends a GET or POST through RepoNetwork with the app's current
 * user credential, and posts the outcome to the WebView. evaluateResponse then reads the body and
 * runs the named JavaScript callback with it. A failed request, a null body or any thrown error
 * runs the callback with an empty value instead.
 */
package com.jalvovel.docshow.page.js.command;

import android.text.TextUtils;
import android.webkit.WebView;

import com.zenvovia.common.app.SeismicApp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.network.RepoNetwork;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import okhttp3.ResponseBody;

/**
 * Performs a JavaScript fetch request natively ("url" plus "option" with method, headers
 * and body) and passes the response body to the JavaScript callback, or calls it with no
 * argument when the request fails.
 */
public class FetchDocList implements Command {

  public static final String NAME = "fetch";

  private WebView mWebView = null;

  public FetchDocList(WebView _webView) {
    this.mWebView = _webView;
  }

  @Override
  public String getCommand() {
    return NAME;
  }

  @Override
  public NativeMethod getMethod() {

    return (args, callbackMethod) -> {

      performFetch(args, callbackMethod);
    };
  }

  private void performFetch(String args, String callbackMethod) {
    // Without a callback name there is nowhere to deliver the result, so no request is sent.
    if (TextUtils.isEmpty(callbackMethod)) {
      UIViewUtils.showToast(AppContext.instance(), "jsMethod is Null");
      return;
    }

    try {

      Gson gson = new Gson();
      // A missing url, option, method or headers entry throws here and reaches the catch below.
      JsonObject fetch = gson.fromJson(args, JsonObject.class);
      String url = fetch.get("url").getAsString();
      JsonObject option = fetch.get("option").getAsJsonObject();
      String method = option.get("method").getAsString();
      JsonObject headerJson = option.get("headers").getAsJsonObject();

      Map<String, String> headers = new HashMap<String, String>();
      Iterator<Entry<String, JsonElement>> iterator = headerJson.entrySet().iterator();
      while (iterator.hasNext()) {
        Entry<String, JsonElement> obj = iterator.next();
        // Each header value must be a JSON primitive; an object or array value makes getAsString
        // throw.
        headers.put(obj.getKey(), obj.getValue().getAsString());
      }

      UserCredential credential = SeismicApp.instance().getUserContext().getCredential();
      RepoNetwork repoNetwork = new RepoNetwork(credential);

      okhttp3.ResponseBody response = null;

      // Only the exact lowercase "get" sends a GET; any other value, "GET" included, sends a POST
      // and then requires option.body.
      if (method.equals("get")) {
        // execute() is synchronous, so the calling thread blocks until the response arrives.
        response = repoNetwork.getBody(url, null, headers).execute().body();
      } else {
        response = repoNetwork.postBody(url, null, headers,
            option.get("body").getAsString()).execute().body();
      }

      if (response != null) {
        // This copy is never reassigned, so the lambda can capture it; response itself is assigned
        // more than once.
        okhttp3.ResponseBody fResponse = response;

        mWebView.post(() -> {

          evaluateResponse(callbackMethod, fResponse);

        });
      } else {
        mWebView.post(() -> evaluateJavascript(mWebView, callbackMethod, "", "JSCommand"));
      }
    } catch (Throwable e) {
      UIViewUtils.showToast(AppContext.instance(), e.getMessage());

      SMLog.remoteLogger().logError("JSCommand", "nativeCommand:fetch error.", e);
      mWebView.post(() -> evaluateJavascript(mWebView, callbackMethod, "", "JSCommand"));
    }
  }

  private void evaluateResponse(String fCallbackMethod, okhttp3.ResponseBody fResponse) {
    try {
      // string() reads the whole body into memory and can be read only once.
      String value = fResponse.string();

      mWebView.evaluateJavascript(jsCall(fCallbackMethod, value), (result) -> {
        SMLog.i("JSCommand", "fetchDocList jsMethod: " + fCallbackMethod
            + " callbackMethod return: " + result);
      });
    } catch (IOException e) {
      e.printStackTrace();

      // After a read failure the JavaScript callback is never called.
      UIViewUtils.showToast(AppContext.instance(), e.getMessage());

      SMLog.remoteLogger().logError("JSCommand", "nativeCommand:fetch error.", e);
    }
  }
}
