/*
 * Lets page JavaScript store one typed value in a named map. execute parses a JSON argument with
 * four required string fields (mapName, key, valueType, value) and hands them to the
 * MapDataProvider singleton. It then replies to the page through evaluateJavascript, using the
 * callbackTag it was given. The page names this command by NAME.
 */
package com.jalvovel.docshow.page.js.command;

import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.jalvovel.docshow.page.js.command.data.MapDataProvider;

public class SaveMapValue implements Command{
    public static final String NAME = "SaveMapValue";
    private final WebView webview;

    public SaveMapValue(WebView webview){
        this.webview = webview;
    }
    @Override
    public NativeMethod getMethod() {
        return new NativeMethod() {
            @Override
            public void execute(String jsonArg, String callbackTag) {
                // A missing field makes get return null, so the getAsString call that follows
                // throws and nothing is stored.
                JsonObject jsonObject =  GsonInstrumentation.fromJson(new Gson(), jsonArg, JsonObject.class);
                String mapName = jsonObject.get("mapName").getAsString();
                String key = jsonObject.get("key").getAsString();
                String valueType = jsonObject.get("valueType").getAsString();
                String value = jsonObject.get("value").getAsString();

                MapDataProvider.instance().setMapValue(mapName,key,valueType,value);

                JsonObject jsonValue = new JsonObject();
                // The reply echoes the raw string, not the typed value: valueType "int" with value
                // "42" answers {"value":"42"}.
                jsonValue.addProperty("value",String.valueOf(value));

                evaluateJavascript(webview,callbackTag,jsonValue.toString(),"JSCommand");
            }
        };
    }

    @Override
    public String getCommand() {
        return NAME;
    }
}
