/*
 * Maps a created folder to the CreateFolderSuccess effect, and as a side step records the new
 * folder in the offline folder store under its parent. The parent's offline info is looked up by
 * parentFolderId, and the child's path is built from that info.
 */
package com.jalvovel.workspaceV2.feature

import com.jalvovel.zenvovia.business.datamodel.DownloadOperation
import com.jalvovel.zenvovia.repository.workspace2.entity.folder.EntityCreateFolder
import com.jalvovel.zenvovia.repository.workspace2.entity.folder_offline.EntityFolderOfflineInfo

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class CreateFolderSuccessMapper(val actor: WorkSpaceFeature.ActorImpl, val parentFolderId: String) : Function<EntityCreateFolder, WorkSpaceFeature.WorkSpaceEffect.CreateFolderSuccess> {

    override fun apply(it: EntityCreateFolder): WorkSpaceFeature.WorkSpaceEffect.CreateFolderSuccess {
        //save new folder to folder_offline
        actor.repoWorkspace2.getCurrentFolderOfflineInfoByFolderId(parentFolderId).subscribe(Consumer { folderOffline: EntityFolderOfflineInfo ->
            val path = String.format("%s/%s", folderOffline.path, it.id)
            // The stored entry holds the parent id, the new id, the path and Downloaded status;
            // the path is the parent's path plus "/" plus the new id, so "root/p" and "n1" give
            // "root/p/n1".
            actor.repoWorkspace2.saveFolderOfflineInfo(
                EntityFolderOfflineInfo(
                    parentFolderId,
                    it.id,
                    path,
                    DownloadOperation.DownloadStatus.Downloaded.toString()
                )
            ).subscribe({}, {})
        }, Consumer<Throwable> { })
        // Success is returned whatever the lookup or save yields, because both subscriptions drop
        // their errors.
        return WorkSpaceFeature.WorkSpaceEffect.CreateFolderSuccess
    }
}
