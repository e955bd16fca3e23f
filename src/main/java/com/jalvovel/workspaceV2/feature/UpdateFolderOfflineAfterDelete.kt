/*
 * After a delete, decides whether a folder's offline download status should be set to Downloaded,
 * based on the remaining contents in the pair's first element. Non-folder children are converted
 * to UI data using the step's context. Any child that has the Download permission and a status
 * other than downloaded or none stops the update. Otherwise the folder is marked Downloaded; that
 * folder is the first item's parent, or folderOffline's folder when the list is empty.
 */
package com.jalvovel.workspaceV2.feature

import android.util.Pair

import com.jalvovel.zenvovia.business.datamodel.DownloadOperation
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2
import com.jalvovel.zenvovia.repository.workspace2.entity.folder_offline.EntityFolderOfflineInfo
import com.jalvovel.workspaceV2.ActionPermission
import com.jalvovel.workspaceV2.WSModelConvert
import com.jalvovel.workspaceV2.entity.EntityWSUIContent

import io.reactivex.Observable
import io.reactivex.functions.Consumer

class UpdateFolderOfflineAfterDelete(private val step : UpdateFolderOfflineDisposeStep,
                                     private val folderOffline : EntityFolderOfflineInfo):
    Consumer<Pair<List<EntityWSContentV2>, Boolean>> {
    @Throws(Exception::class)
    override fun accept(pair: Pair<List<EntityWSContentV2>, Boolean>) {
        val list = pair.first
        if (list.isNotEmpty()) {
            // Blocks until the filtered list is built; only files count here, and subfolders are
            // left out.
            val children = Observable.fromIterable(list).filter{!it.isFolder}.toList().blockingGet()
            if (children == null || children.size == 0) {
                step.actor.repoWorkspace2.updateFolderDownloadStatus(list[0].parent, DownloadOperation.DownloadStatus.Downloaded.toString()).subscribe()
                return
            }
            children.forEach{
                val uiContent = WSModelConvert.convertToUIData(it, step.context)
                // stop if a downloadable child has a download status other than DOWNLOADED or NONE
                if (uiContent.downloadStatus != EntityWSUIContent.DOWNLOAD_STATUS_DOWNLOADED && uiContent.downloadStatus != EntityWSUIContent.DOWNLOAD_STATUS_NONE) {
                    if (uiContent.permissions.contains(ActionPermission.Download)) {
                        return
                    }
                }
            }
            step.actor.repoWorkspace2.updateFolderDownloadStatus(list[0].parent, DownloadOperation.DownloadStatus.Downloaded.toString()).subscribe()
        } else {
            // An empty list means nothing remains, so the folder from the constructor is marked
            // instead; the pair's Boolean is never read.
            step.actor.repoWorkspace2.updateFolderDownloadStatus(folderOffline.folderId, DownloadOperation.DownloadStatus.Downloaded.toString()).subscribe()
        }
    }
}
