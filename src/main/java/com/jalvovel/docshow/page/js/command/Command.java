/*
 * Defines the contract for JavaScript bridge commands: a command name, the NativeMethod that
 * handles it, and default helpers for parsing arguments and calling back into the page. jsCall
 * turns a callback name and JSON text into a javascript: call with a single quoted string
 * argument, which evaluateJavascript sends to the WebView.
 */
package com.jalvovel.docshow.page.js.command;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

public interface Command {

  String LOG_TAG = "JSCommand";

  /** check whether the args is valid json object string. */
  default JsonObject checkJsonArgs(String args) {
    JsonObject jsonObj = null;
    try {
      // A parse failure is logged with the raw args and then rethrown to the caller.
      jsonObj = GSonUtils.toJavaObject(args, JsonObject.class);
    } catch (Throwable e) {
      SMLog.e(LOG_TAG, e, "invalid arguments: %s", args);
      throw e;
    }
    return jsonObj;
  }

  /**
   * Command name of JavaScript calling Java
   */
  String getCommand();

  /**
   * Get the Java implementation of this command.
   *
   * @return a native method to start a javascript call.
   */

  NativeMethod getMethod();

  // Logs the value returned by the javascript code of a feature.
  default ValueCallback<String> resultCallback(final String js_token, final String feature){
    return new ValueCallback<String>(){

      @Override
      public void onReceiveValue(String value) {
        // js_token is not used; only the feature name and the returned value are logged.
        SMLog.d(LOG_TAG, String.format("Invoking feature [%s] javascript code [%s].", feature, value));
      }
    };
  }

  /**
   * java code to javascript
   */
  default String jsCall(String jsMethod, String json) {
    // A null or empty json calls the function with no arguments.
    if (TextUtils.isEmpty(json)) {
      return "javascript:" + jsMethod + "()";
    }
    // Backslashes are escaped first so the escapes added after them are not doubled. Example: it's
    // becomes it\'s inside the quoted argument.
    return "javascript:" + jsMethod + "('" + json.replace("\\", "\\\\").replace("'", "\\'")
        .replace("\n", "\\n").replace("\r", "\\r") + "')";
  }

  default void evaluateJavascript(WebView mWebView, String jsMethod, String json, String tag) {
    // From KitKat on, the returned value is logged; older versions load the javascript: URL and
    // get no result back.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

      mWebView.evaluateJavascript(jsCall(jsMethod, json), new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String resultValue) {
          SMLog.i(tag, "jsMethod: " + jsMethod +
              "  callbackMethod return: " + resultValue);
        }
      });
    } else {
      mWebView.loadUrl(jsCall(jsMethod, json));
    }
  }
}
