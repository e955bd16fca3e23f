/*
 * Static helpers that take the Command as an explicit first argument; evaluateJavascript builds
 * the call string through the command's own jsCall and attaches its resultCallback, so a Command
 * that overrides either one changes what runs and what gets logged.
 */
package com.jalvovel.docshow.page.js.command;

import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class CommandDefaults {

    /**
     * Empty or null input fails fast with IllegalArgumentException; any other text is handed to
     * GSonUtils for parsing.
     */
    public static JsonObject checkJsonArgs(Command self,String jsonArg){
        if(TextUtils.isEmpty(jsonArg)){
            throw new IllegalArgumentException("The jsonArg must not be empty or null!");
        }
        return GSonUtils.toJsonObject(jsonArg);
    }

    public static void evaluateJavascript(Command self, WebView webView, final String method, final String jsonArg, final String SRC){
        // run the JS call on the main thread
        AndroidSchedulers.mainThread().scheduleDirect(()->{
                String jsMethodAndArgs  = self.jsCall(method,jsonArg);
                webView.evaluateJavascript(jsMethodAndArgs, self.resultCallback(SRC,method));
        });
    }

    public static String jsCall(Command self,String jsMethod, String jsonArgs) {
        // Only the method name is trimmed and the arguments go in verbatim, e.g. method " show "
        // with {"a":1} gives javascript:show({"a":1}).
        return String.format("javascript:%s(%s)", jsMethod.trim(), jsonArgs);
    }

    public static ValueCallback resultCallback(Command self,final String SRC, final String method ){
        return new ValueCallback< String >( ) {
            @Override
            public void onReceiveValue( String value )
            {
                String logInfo = "jsMethod: " + method + " return: " + value;
                SMLog.i( SRC, logInfo );
            }
        };
    }


}
