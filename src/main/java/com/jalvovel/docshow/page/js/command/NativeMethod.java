/*
 * Single entry point a Command exposes, taking raw arguments and the callback name.
 */
package com.jalvovel.docshow.page.js.command;

public interface NativeMethod {
    void execute(String args, String jsMethodCallback);
}
