/*
 * Packs a renamed folder into a broadcast Intent under ACTION and unpacks it on receipt.
 * getDocument returns the ViewBindDataFolder stored under the same key that getIntent writes.
 */
package com.zenvovia.common.broadcast;

import android.content.Intent;

import com.zenvovia.common.entry.ViewBindDataFolder;

public class BroadcastFolderRenamed {

    public static final String ACTION = "com.jalvovel.zenvovia.workspace.operation.BroadcastFolderRenamed";


    public static ViewBindDataFolder getDocument(Intent intent){
        return (ViewBindDataFolder) intent.getSerializableExtra("ViewBindDataFolder");
    }

    public static Intent getIntent(ViewBindDataFolder fd){
        Intent intent = new Intent(ACTION);
        intent.putExtra("ViewBindDataFolder", fd);
        return intent;
    }
}
