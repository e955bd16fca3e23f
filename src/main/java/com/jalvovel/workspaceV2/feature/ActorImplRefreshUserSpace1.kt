/*
 * Mapping step that wraps a loaded EntityItemLocation, unchanged, into a RefreshUserSpaceSuccess
 * effect, so a location stream yields workspace effects.
 */
package com.jalvovel.workspaceV2.feature

import com.jalvovel.zenvovia.repository.workspace2.EntityItemLocation

import io.reactivex.functions.Function

internal object ActorImplRefreshUserSpace1 :
    Function<EntityItemLocation, WorkSpaceFeature.WorkSpaceEffect.RefreshUserSpaceSuccess> {
  override fun apply(it: EntityItemLocation): WorkSpaceFeature.WorkSpaceEffect.RefreshUserSpaceSuccess {
    return WorkSpaceFeature.WorkSpaceEffect.RefreshUserSpaceSuccess(it)
  }
}
