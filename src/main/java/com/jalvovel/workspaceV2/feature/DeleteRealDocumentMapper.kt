/*
 * Turns a list of deleted ids into an effect: a non-empty list gives DeleteSelfSuccess carrying
 * it, and an empty list gives DeleteSelfFail with null.
 */
package com.jalvovel.workspaceV2.feature

import io.reactivex.functions.Function

object DeleteRealDocumentMapper : Function<List<String>, WorkSpaceFeature.WorkSpaceEffect> {

    override fun apply(it: List<String>): WorkSpaceFeature.WorkSpaceEffect {
        return if (it.size > 0) {
            WorkSpaceFeature.WorkSpaceEffect.DeleteSelfSuccess(it)
        } else {
            WorkSpaceFeature.WorkSpaceEffect.DeleteSelfFail(null)
        }
    }
}
