/*
 * Adapts a FragmentDataList to PushEventWork: the folder id is read from the fragment on each
 * call, and a refresh calls loadData(true).
 */
package com.jalvovel.workspaceV2.push;

import com.jalvovel.workspaceV2.FragmentDataList;

public class WS2PushWork implements PushEventWork {

    private final FragmentDataList fragment;

    public WS2PushWork(FragmentDataList fragment) {
        this.fragment = fragment;
    }

    @Override
    public String folderId() {
        return fragment.getFolderId();
    }

    @Override
    public void refreshFolder() {
        fragment.loadData(true);
    }
}
