/*
 * Passes "componentStatus" calls from a web page to a native StatusCallback, handing over the
 * component name and status strings from the call's JSON argument.
 */
package com.jalvovel.zenvovia.fragment.web.jsinterface;

import com.google.gson.JsonObject;
import com.jalvovel.docshow.page.js.command.Command;
import com.jalvovel.docshow.page.js.command.NativeMethod;

public class ComponentStatus implements Command {

    public static final String NAME = "componentStatus";
    public static final String COMPONENT = "component";
    public static final String STATUS = "status";

    public interface StatusCallback {
        void onStatus(String component, String status);
    }

    private final StatusCallback mCallback;

    public ComponentStatus(StatusCallback callback) {
        mCallback = callback;
    }

    private void dispatchStatus(String jsonArg, String callback) {

        JsonObject json = checkJsonArgs(jsonArg);

        // Calls missing either "component" or "status" are dropped silently, and so are all calls
        // when the callback is null. The callback name passed in is not used.
        if (!json.has(COMPONENT) || !json.has(STATUS)) {
            return;
        }

        if (mCallback != null) {
            mCallback.onStatus(json.get(COMPONENT).getAsString(),
                    json.get(STATUS).getAsString());
        }
    }

    @Override
    public NativeMethod getMethod() {
        return (jsonArg, cbMethodName) ->
                dispatchStatus(jsonArg, cbMethodName);
    }

    @Override
    public String getCommand() {
        return NAME;
    }
}
