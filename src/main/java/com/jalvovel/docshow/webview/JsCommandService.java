package com.jalvovel.docshow.webview;

import android.content.Context;
import android.webkit.WebView;

import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.docshow.page.js.command.NativeMethod;

/**
 * Native methods that page JavaScript calls and that the app module supplies (registered with the
 * service manager).
 */
public interface JsCommandService {

    /**
     * The returned NativeMethod is built from the given user context and the WebView of the
     * calling page.
     */
    NativeMethod getAppOptions(UserContext userContext, WebView webView);

    NativeMethod openEngagementPage(Context context);
}
