/*
 * Mapping step that takes a folder's offline info and emits a GetParentIdSuccess effect carrying
 * only its parentId; other fields are dropped.
 */
package com.jalvovel.workspaceV2.feature

import com.jalvovel.zenvovia.repository.workspace2.entity.folder_offline.EntityFolderOfflineInfo

import io.reactivex.functions.Function

internal object ActorImplRequestParentId1 :
    Function<EntityFolderOfflineInfo, WorkSpaceFeature.WorkSpaceEffect.GetParentIdSuccess> {
  override fun apply(it: EntityFolderOfflineInfo): WorkSpaceFeature.WorkSpaceEffect.GetParentIdSuccess {
    return WorkSpaceFeature.WorkSpaceEffect.GetParentIdSuccess(it.parentId)
  }
}
