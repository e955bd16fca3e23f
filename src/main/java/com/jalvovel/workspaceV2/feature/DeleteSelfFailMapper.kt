/*
 * Wraps an error from deleting into a DeleteSelfFail effect that carries the throwable.
 */
package com.jalvovel.workspaceV2.feature

import io.reactivex.functions.Function

object DeleteSelfFailMapper : Function<Throwable, WorkSpaceFeature.WorkSpaceEffect> {

    override fun apply(it: Throwable): WorkSpaceFeature.WorkSpaceEffect.DeleteSelfFail {
        return WorkSpaceFeature.WorkSpaceEffect.DeleteSelfFail(it)
    }
}
