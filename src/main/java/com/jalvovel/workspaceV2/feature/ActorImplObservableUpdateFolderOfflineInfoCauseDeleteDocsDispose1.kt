/*
 * Consumes a folder's offline info after documents are deleted and, unless it is fully downloaded,
 * reloads the folder's items and hands them, with this step and the info, to
 * UpdateFolderOfflineAfterDelete.
 */
package com.jalvovel.workspaceV2.feature

import android.content.Context

import com.jalvovel.zenvovia.business.datamodel.DownloadOperation
import com.jalvovel.zenvovia.repository.workspace2.entity.folder_offline.EntityFolderOfflineInfo

import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Reloads the folder's items when its offline copy is not fully downloaded.
 */
internal class ActorImplObservableUpdateFolderOfflineInfoCauseDeleteDocsDispose1(
  override val actor: WorkSpaceFeature.ActorImpl,
  private val spaceId: String,
  private val folderId: String,
  override val context: Context
) :
    Consumer<EntityFolderOfflineInfo>, UpdateFolderOfflineDisposeStep {
  override fun accept(it: EntityFolderOfflineInfo?) {
    // The status is stored as a string, so it is compared with the enum's toString(); a null
    // entity throws at the !! before this test.
    if (it!!.downloadStatus != DownloadOperation.DownloadStatus.Downloaded.toString()) {
      actor.repoWorkspace2.getFolderItemsWithDelivery(
          actor.userContext.credential.tenant, spaceId, "Format:ASC", folderId, 0, 1000, true,
          true
      )
          .observeOn(Schedulers.io())
          .subscribe(UpdateFolderOfflineAfterDelete(this, it))
    }
  }
}
