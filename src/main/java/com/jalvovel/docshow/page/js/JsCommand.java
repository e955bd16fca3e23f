/*
 * Exposes a single JavaScript entry point, named "android", on a WebView and dispatches each call
 * by command name to a Command object whose method receives the raw JSON options and the page's
 * callback name. The built-in command table is filled once in the constructor from the activity's
 * credential and the page callback's profile version and status/error callbacks; extra commands
 * passed in are kept in a separate table. Lookup tries the built-in table first, then the extra
 * one, and unknown names show a toast. After detachFromWebView, calls that still arrive are
 * ignored through the attached flag.
 */
package com.jalvovel.docshow.page.js;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zenvovia.common.base.BaseUserActivity;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.docshow.page.js.command.Command;
import com.jalvovel.docshow.page.js.command.FetchDocList;
import com.jalvovel.docshow.page.js.command.GetContextInfo;
import com.jalvovel.docshow.page.js.command.GetNetworkStatus;
import com.jalvovel.docshow.page.js.command.OnException;
import com.jalvovel.docshow.page.js.command.OnPageStatusChange;
import com.jalvovel.docshow.page.js.command.OpenContent;
import com.jalvovel.docshow.page.js.command.ReadMapValue;
import com.jalvovel.docshow.page.js.command.SaveMapValue;
import com.jalvovel.docshow.page.js.command.callback.OnPageError;
import com.jalvovel.docshow.page.js.command.callback.OnPageStatus;
import com.jalvovel.docshow.page.js.command.callback.PageCallback;

/**
 * Bridge that lets page JavaScript call native commands by name.
 */
public class JsCommand {

    private static final String LOG_TAG = "JSCommand";
    /**
     * Set in the constructor and cleared on detach; nativeCommand returns at once while it is
     * false.
     */
    private boolean attached;

    private static final String JS_OBJECT_NAME = "android";

    private WebView mWebView;
    /**
     * A per-instance table despite the constant-style name; it is filled only once, by
     * initDefaultCommands.
     */
    private androidx.collection.ArrayMap<String, Command> DEFAULT_COMMANDS;
    private final androidx.collection.ArrayMap<String, Command> mCustomCommand = new androidx.collection.ArrayMap<>();

    /**
     * Extra commands are keyed by their getCommand() value, so a later one with the same name
     * replaces an earlier one, and a name that matches a built-in command is never reached.
     */
    public JsCommand(final WebView webView, final BaseUserActivity activity, PageCallback pageCallback, Command... commands) {
        mWebView = webView;
        webView.addJavascriptInterface(this, JS_OBJECT_NAME);
        attached = true;
        initDefaultCommands(activity, webView, pageCallback);
        if (commands != null) {
            for (Command command : commands) {
                mCustomCommand.put(command.getCommand(), command);
            }
        }
    }

    private void initDefaultCommands(final BaseUserActivity activity, final WebView webView, final PageCallback pageCallback) {
        if (DEFAULT_COMMANDS == null) {
            // The anonymous subclass fills the map in its initializer, so the credential and
            // profile version are read once here and later changes to them are not seen by these
            // commands.
            DEFAULT_COMMANDS = new androidx.collection.ArrayMap<String, Command>() {{
                final UserCredential credential = activity.getUserContext().getCredential();
                final String profileVersionId = pageCallback.getProfileVersionId();
                put("getContextInfo", new GetContextInfo(webView, credential, profileVersionId));
                put("fetch", new FetchDocList(webView));
                put("openContent", new OpenContent(activity));
                put("getNetworkStatus", new GetNetworkStatus(webView));
                final OnPageError errorCallback = pageCallback.getErrorCallback();
                put("onException", new OnException(webView, errorCallback));
                final OnPageStatus statusCallback = pageCallback.getStatusCallback();
                put("onPageStatusChange", new OnPageStatusChange(statusCallback));
                put("SaveMapValue", new SaveMapValue(webView));
                put("ReadMapValue", new ReadMapValue(webView));
            }};
        }
    }


    public void detachFromWebView() {
        mWebView.removeJavascriptInterface(JS_OBJECT_NAME);
        attached = false;
    }

    /**
     * Page script calls this as android.nativeCommand(name, options, callback); the options stay a
     * JSON string and are parsed only by the chosen command.
     */
    @JavascriptInterface
    public void nativeCommand(String command, String jsonOptions, String callbackMethod) {
        if (!attached) {
            return;
        }
        if (TextUtils.isEmpty(command)) {
            SMLog.i(LOG_TAG, "nativeCommand: command is Null");
            return;
        }

        SMLog.i(LOG_TAG, "nativeCommand: command is " + command + ", callbackMethod is " + callbackMethod);
        // Built-in commands win over extra ones with the same name.
        Command defaultCommand = DEFAULT_COMMANDS.get(command);
        if (defaultCommand == null) {
            defaultCommand = mCustomCommand.get(command);
        }
        if (defaultCommand != null) {
            defaultCommand.getMethod().execute(jsonOptions, callbackMethod);
        } else {
            UIViewUtils.showToast(mWebView.getContext(), "Don't support this command.");
        }
    }
}
