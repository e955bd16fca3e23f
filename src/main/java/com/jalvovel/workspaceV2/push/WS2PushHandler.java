/*
 * Refreshes a folder view when a workspace-folder-changed broadcast names the folder it shows. A
 * local receiver is registered in the constructor and unregistered at ON_DESTROY of the given
 * lifecycle owner. Each broadcast is matched against PushEventWork.folderId() at receive time, so
 * the current folder is used rather than the one at construction.
 */
package com.jalvovel.workspaceV2.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalvovel.zenvovia.foundation.LocalBroadcastReceivers;
import com.jalvovel.zenvovia.gateway.datamodel.FolderNode;

public class WS2PushHandler implements LifecycleObserver {

    private final LocalBroadcastReceivers localBroadcastReceivers;

    public WS2PushHandler(Context context, LifecycleOwner owner, PushEventWork work) {
        localBroadcastReceivers = new LocalBroadcastReceivers(context);
        owner.getLifecycle().addObserver(this);
        registerEvent(work);
    }

    private void registerEvent(PushEventWork work) {
        localBroadcastReceivers.register("com.jalvovel.zenvovia.gateway.BC.workspace_folder_changed", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String folderId = intent.getStringExtra("com.jalvovel.zenvovia.gateway.EK.folder_id");

                // TextUtils.equals treats two nulls as equal, so the null check below is what
                // stops a refresh when neither side has an id.
                if (!TextUtils.equals(folderId, work.folderId())) {
                    return;
                }

                FolderNode.FolderChangeType type = FolderNode.FolderChangeType.Normal;
                // Only the Normal change type triggers a reload; other types and a missing type
                // extra are ignored.
                if ((FolderNode.FolderChangeType) intent.getSerializableExtra(
                        "com.jalvovel.zenvovia.gateway.EK.folder_change_type") == type && folderId != null) {
                    work.refreshFolder();
                }
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (localBroadcastReceivers != null) {
            localBroadcastReceivers.unregisterAll();
        }
    }
}
