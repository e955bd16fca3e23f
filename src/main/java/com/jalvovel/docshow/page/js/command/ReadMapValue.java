/*
 * Lets a page read a value from MapDataProvider. The JSON params name the map, the key and the
 * value type, and the result goes back to the page's callback as a JSON object with a single
 * string value.
 */
package com.jalvovel.docshow.page.js.command;

import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvovel.docshow.page.js.command.data.MapDataProvider;

public class ReadMapValue implements Command {

    public static final String NAME = "ReadMapValue";

    @Override
    public String getCommand() {
        return NAME;
    }

    private final WebView webview;

    public ReadMapValue(WebView webview) {
        this.webview = webview;
    }

    @Override
    public NativeMethod getMethod() {
        return new NativeMethod() {
            @Override
            public void execute(String params, String jsCallbackName) {
                JsonObject jsonObject = new Gson().fromJson(params, JsonObject.class);
                String mapName = jsonObject.get("mapName").getAsString();
                String valueType = jsonObject.get("valueType").getAsString();
                String mapKey = jsonObject.get("key").getAsString();
                Object value = MapDataProvider.instance().getMapValue(mapName, mapKey, valueType);
                final JsonObject jsonResult = new JsonObject();
                // String.valueOf turns a null result into the text null, so the page then receives
                // {"value":"null"}.
                jsonResult.addProperty("value", String.valueOf(value));
                evaluateJavascript(webview, jsCallbackName, jsonResult.toString(), "JSCommand");
            }
        };
    }
}
