/*
 * Maps a Boolean rename result to an effect: true yields RenameSuccess with the constructor's id
 * and newName, false yields RenameFail(null).
 */
package com.jalvovel.workspaceV2.feature

import io.reactivex.functions.Function

internal class ActorImplRename1(private val id: String, private val newName: String) :
    Function<Boolean, WorkSpaceFeature.WorkSpaceEffect> {
  override fun apply(it: Boolean): WorkSpaceFeature.WorkSpaceEffect {
    return if (it) WorkSpaceFeature.WorkSpaceEffect.RenameSuccess(id, newName)
    else WorkSpaceFeature.WorkSpaceEffect.RenameFail(null)
  }
}
