/*
 * Once storage permission is granted, starts the download of the runnable's content item through
 * its fragment.
 */
package com.jalvovel.workspaceV2

import com.zenvovia.common.permission.PermissionCallback

class StoragePermissionCallback(private val task: TakeOfflineRunnable): PermissionCallback {

    override fun granted() {

        task.fragment.beginDownload(task.wsUiContent)
    }

}
