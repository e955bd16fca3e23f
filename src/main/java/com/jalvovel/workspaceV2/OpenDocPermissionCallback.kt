/*
 * Opens a workspace document once a permission has been granted, and may first start a download.
 * When the WVM status check passes, failing either the video offline check or the network check
 * returns without opening anything. Otherwise, an item that is not yet downloaded asks for storage
 * permission, warns when disk space may be short, and then downloads. The document task then runs
 * whether or not the WVM check passed.
 */
package com.jalvovel.workspaceV2

import com.zenvovia.common.domain.search.SearchAppType
import com.zenvovia.common.permission.PermissionCallback
import com.zenvovia.common.permission.PermissionUtils
import com.jalvovel.zenvovia.gateway.DiskSpaceChecker
import com.jalvovel.docshow.BaseActivity
import com.jalvovel.docshow.open.DocumentInfo
import com.jalvovel.docshow.open.OpenDocTask
import com.jalvovel.workspaceV2.entity.EntityWSUIContent

internal class OpenDocPermissionCallback(
        private val fragment: FragmentDataList,
        private val wsUiContent: EntityWSUIContent
) : PermissionCallback {

    override fun granted() {

        if (WsUtils.checkWVMStatusCorrect(wsUiContent, fragment.userCredential)) {
            // These early returns also skip opening the document, not just the download.
            if (WsUtils.checkWSVideoUnableTakeOffline(fragment.context!!, wsUiContent)) {
                return
            }

            if (WsUtils.checkNetWorkUnavailable(fragment.context!!)) {
                return
            }

            // An item already downloaded starts no new download.
            if (wsUiContent.downloadStatus != EntityWSUIContent.DOWNLOAD_STATUS_DOWNLOADED) {
                PermissionUtils.actionWithStoragePerm(fragment.activity,
                        object : PermissionCallback {
                            override fun granted() {
                                // The item's size is converted to Long for the disk check, and the
                                // download starts only through the Runnable passed here.
                                DiskSpaceChecker.waningUserIfNecessary(fragment.activity, wsUiContent.size.toLong(), Runnable {
                                    fragment.beginDownload(wsUiContent)
                                })
                            }
                        })
            }
        }

        // This point is reached when the WVM check fails or after the download request is made;
        // the item id and the space id each fill two argument slots.
        DocumentInfo(wsUiContent.id, fragment.spaceId,
                wsUiContent.versionId, wsUiContent.id, SearchAppType.WorkSpace, fragment.spaceId).let {
            OpenDocTask(fragment.activity as BaseActivity?).execute(it)
        }
    }

}
