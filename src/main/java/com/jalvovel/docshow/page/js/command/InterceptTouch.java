/*
 * Forwards a page's interceptH5 flag to in-app listeners by posting it as a Boolean on the
 * LiveEventBus channel of the same name; no reply is sent back to the page.
 */
package com.jalvovel.docshow.page.js.command;

import com.jeremyliao.liveeventbus.LiveEventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class InterceptTouch implements Command {

    public static final String NAME = "interceptH5";

    @Override
    public String getCommand() {
        return NAME;
    }

    @Override
    public NativeMethod getMethod() {
        return new NativeMethod() {
            @Override
            public void execute(String params, String callBackName) {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    // optBoolean yields false when the key is absent.
                    LiveEventBus.get("interceptH5").post(jsonObject.optBoolean("interceptH5"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

}
