/*
 * Listener for page status changes, reported as the int constants declared here.
 */
package com.jalvovel.docshow.page.js.command.callback;

public interface OnPageStatus {
    public final static int start = 1;
    public final static int assetsReady = 2;
    public final static int ready = 3;
    void change(int status);
}
