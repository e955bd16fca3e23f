/*
 * Callback that receives the new connectivity state as a single boolean.
 */
package com.jalvovel.workspaceV2.networkstate;

public interface NetworkSubscriber {

    void change(boolean isConnected);
}
