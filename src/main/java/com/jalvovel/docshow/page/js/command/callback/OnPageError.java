/*
 * Listener receiving a page error as a key plus error text.
 */
package com.jalvovel.docshow.page.js.command.callback;

public interface OnPageError {
    void error(String key,String errorInfo);
}
