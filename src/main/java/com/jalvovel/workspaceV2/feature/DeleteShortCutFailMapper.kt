/*
 * Wraps a shortcut-deletion error into a DeleteShortCutFail effect, with an empty string as its
 * second argument.
 */
package com.jalvovel.workspaceV2.feature

import io.reactivex.functions.Function

object DeleteShortCutFailMapper : Function<Throwable, WorkSpaceFeature.WorkSpaceEffect> {

    override fun apply(it: Throwable): WorkSpaceFeature.WorkSpaceEffect.DeleteShortCutFail {
        return WorkSpaceFeature.WorkSpaceEffect.DeleteShortCutFail(it, "")
    }
}
