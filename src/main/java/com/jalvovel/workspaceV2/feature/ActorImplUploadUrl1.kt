/*
 * Maps a Boolean upload result to an effect: true yields the UploadUrlSuccess object, false yields
 * UploadUrlFail(null).
 */
package com.jalvovel.workspaceV2.feature

import io.reactivex.functions.Function

internal object ActorImplUploadUrl1 :
    Function<Boolean, WorkSpaceFeature.WorkSpaceEffect> {
  override fun apply(it: Boolean): WorkSpaceFeature.WorkSpaceEffect {
    return if (it) WorkSpaceFeature.WorkSpaceEffect.UploadUrlSuccess
    else WorkSpaceFeature.WorkSpaceEffect.UploadUrlFail(null)
  }
}
