/*
 * Starts taking a content item offline by asking for storage permission first. The download only
 * begins in StoragePermissionCallback.granted, once permission is given.
 */
package com.jalvovel.workspaceV2

import com.zenvovia.common.permission.PermissionUtils
import com.jalvovel.workspaceV2.entity.EntityWSUIContent

class TakeOfflineRunnable(val fragment: FragmentDataList,
                          val wsUiContent: EntityWSUIContent): Runnable {

    override fun run() {
        PermissionUtils.actionWithStoragePerm(fragment.activity, StoragePermissionCallback(this@TakeOfflineRunnable))
    }

}
