/*
 * Supplies the watched folder id and a hook to reload that folder.
 */
package com.jalvovel.workspaceV2.push;

public interface PushEventWork {

    String folderId();

    void refreshFolder();
}
