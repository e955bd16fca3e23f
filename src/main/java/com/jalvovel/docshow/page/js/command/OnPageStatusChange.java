/*
 * Relays page lifecycle status to an OnPageStatus callback; only the ready status is acted on.
 */
package com.jalvovel.docshow.page.js.command;

import com.jalvovel.docshow.page.js.command.callback.OnPageStatus;

public class OnPageStatusChange implements Command {

    public static final String NAME = "onPageStatusChange";

    @Override
    public String getCommand() {
        return NAME;
    }
    private final OnPageStatus mStatusCallback;

    public OnPageStatusChange(OnPageStatus statusCallback) {
        this.mStatusCallback = statusCallback;
    }

    private void handleStatusChange(String params, String callBackName) {
        if (mStatusCallback == null || params == null)
            return;

        // Strips JSON quotes, so "ready" becomes ready and matches the case below.
        String status = params.replace("\"", "");

        switch (status) {
            case "ready":
                // ready maps to change(3); every other status is ignored.
                mStatusCallback.change(3);
                break;
            default:
                break;

        }
    }

    @Override
    public NativeMethod getMethod() {
        return (String params, String callBackName) -> handleStatusChange(params, callBackName);
    }

}
