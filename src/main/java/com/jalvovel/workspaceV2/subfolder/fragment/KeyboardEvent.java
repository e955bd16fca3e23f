/*
 * Single-method callback that is passed a boolean display flag.
 */
package com.jalvovel.workspaceV2.subfolder.fragment;

public interface KeyboardEvent {

    void display(boolean isDisplay);
}
