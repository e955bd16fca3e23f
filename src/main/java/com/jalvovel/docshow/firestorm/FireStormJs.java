/*
 * Bridges a WebView page and native code in both directions. The constructor exposes the instance
 * to page scripts as window.android. injectEventListener then makes every window message event
 * call nativeCommand, which passes every event except clock-tick to the Callback. Native-to-page
 * calls go through jsCall, which evaluates a script that invokes a named page function.
 */
package com.jalvovel.docshow.firestorm;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jalvovel.zenvovia.foundation.log.SMLog;

/**
 * FireStorm提供WebView内容和Android native代码交互的方法。
 *
 * native代码直接调用js：通过webView.evaluateJavascript()调用，加前缀javascript。<br>
 * <br>
 * &nbsp;
 * <br>
 * js调用Android原生代码：<br>
 * 将Android的方法“公开”。在WebView上调用addJavascriptInterface()进行公开。<br>
 *<br>
 */
public class FireStormJs {
    /**
     * Must match the window.android name that the script in injectEventListener calls.
     */
    public static final String JS_OBJECT_NAME = "android";

    private static final String LOG_TAG = "FireStormJs";

    private Callback callback;
    private WebView webView;

    public FireStormJs(WebView webView, Callback callback) {
        this.webView = webView;
        this.callback = callback;

        // 配置javascript调用Android原生代码的方法
        webView.addJavascriptInterface(this, JS_OBJECT_NAME);
    }

    /**
     * native注册监听web端发送的消息。
     *
     * 通过evaluateJavascript的方式注册好事件监听，web端的message事件转发给nativeCommand()。
     * A page that finishes loading starts without the listener, so the viewer's WebViewClient calls this in onPageFinished.
     */
    void injectEventListener() {
        String js = "javascript:window.addEventListener('message', function(event) { " +
                "window.android.nativeCommand(event.data.eventType, JSON.stringify(event.data.data))}, false)";

        webView.evaluateJavascript(js, result -> {
            SMLog.i(LOG_TAG, "injectEventListener: " + result);
        });
    }

    /**
     * native调用js方法。
     * @param name 方法名称
     * @param param 参数
     * @param logInfo 回调函数输出的信息
     */
    private void jsCall(String name, String param, String logInfo) {
        // Builds for example "javascript:onGoToPage(1)" for restart, or "javascript:onNextStep()"
        // when param is empty. The name is trimmed and the param is inserted as it is.
        webView.evaluateJavascript(String.format("javascript:%s(%s)", name.trim(), param),
                result -> {
                    SMLog.i(LOG_TAG, logInfo + ": " + result);
        });
    }

    /**
     * Page script calls this on the WebView's JavaScript bridge thread rather than the UI thread,
     * so the callback also runs on that thread.
     */
    @JavascriptInterface
    public void nativeCommand(String eventType, String data) {
        // 过滤clock-tick事件
        if (eventType.equals("clock-tick"))
            return;
        SMLog.i(LOG_TAG, "nativeCommand: eventType is " + eventType + " data is " + data);
        callback.onAction(eventType, data);
    }

    public void nextPage() {
        jsCall("onNextStep", "", "nextPage");
    }

    public void previousPage() {
        jsCall("onPrevStep", "", "previousPage");
    }

    public void restart() {
        jsCall("onGoToPage", "1", "restart");
    }

    public interface Callback {
        /**
         * web端发送事件时回调。
         *
         * @param eventType 事件类型
         * @param data 事件数据
         */
        void onAction(String eventType, String data);
    }
}
