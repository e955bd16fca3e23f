package com.jalvovel.zenvovia.testing;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.jalvovel.docshow.page.js.JsCommand;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The web engine's and the page's part for the app's web shells: the WebView runs no page code
 * under Robolectric, so tests load the page through the app's web client and call its JS bridge.
 */
public final class WebShell {
    private WebShell() {
    }

    /** The web engine's part: asks the app's web client for the page, as the WebView does, and reads it. */
    public static String engineLoads(WebView web, String url) throws Exception {
        // The request carries no headers.
        Map<String, String> headers = new HashMap<>();
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return headers; }
        };
        WebResourceResponse[] response = new WebResourceResponse[1];
        // WebView calls shouldInterceptRequest off the UI thread and the client may do network
        // work there, so it runs on its own thread while waitFor keeps the main looper turning.
        Thread io = new Thread(() -> response[0] = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request));
        io.start();
        AppDriver.waitFor(() -> !io.isAlive(), 20000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The client must answer the page itself; a null response fails here.
        response[0].getData().transferTo(out);
        // Read as UTF-8 whatever the response declares.
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /** The app's JS bridge that the page calls. */
    public static JsCommand bridge(WebView web) {
        // "android" is the name the page's script calls the bridge by.
        return (JsCommand) shadowOf(web).getJavascriptInterface("android");
    }
}
