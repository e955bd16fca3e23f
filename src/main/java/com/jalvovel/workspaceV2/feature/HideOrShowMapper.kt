/*
 * Maps a Boolean result to an effect: true gives HideSuccess, and false gives HideFail with both
 * arguments null.
 */
package com.jalvovel.workspaceV2.feature

import io.reactivex.functions.Function

object HideOrShowMapper : Function<Boolean, WorkSpaceFeature.WorkSpaceEffect> {

    override fun apply(it: Boolean): WorkSpaceFeature.WorkSpaceEffect {
        return if (it) {
            WorkSpaceFeature.WorkSpaceEffect.HideSuccess
        } else {
            WorkSpaceFeature.WorkSpaceEffect.HideFail(null, null)
        }
    }
}
