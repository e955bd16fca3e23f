/*
 * Base receiver for folder detail change broadcasts. It reads the KEY_FOLDER_ID extra, which is
 * null when absent, and hands it to onTileViewDetailChanged.
 */
package com.zenvovia.common.folder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class FolderTileViewDetailChangedReceiver extends BroadcastReceiver
{
	public static final String KEY_FOLDER_ID = "KEY_FOLDER_ID";

	public FolderTileViewDetailChangedReceiver()
	{
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String folderId = intent.getStringExtra(KEY_FOLDER_ID);
		onTileViewDetailChanged(folderId);
	}

	public abstract void onTileViewDetailChanged(String folderId);
}
