/*
 * Wraps an error from renaming into a RenameFail effect that carries the throwable.
 */
package com.jalvovel.workspaceV2.feature

import io.reactivex.functions.Function

object RenameFailMapper : Function<Throwable, WorkSpaceFeature.WorkSpaceEffect> {

    override fun apply(it: Throwable): WorkSpaceFeature.WorkSpaceEffect.RenameFail {
        return WorkSpaceFeature.WorkSpaceEffect.RenameFail(it)
    }
}
