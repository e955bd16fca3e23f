/*
 * Wraps an error from hiding into a HideFail effect, passing the throwable and null.
 */
package com.jalvovel.workspaceV2.feature

import io.reactivex.functions.Function

object HideFailMapper : Function<Throwable, WorkSpaceFeature.WorkSpaceEffect> {

    override fun apply(it: Throwable): WorkSpaceFeature.WorkSpaceEffect.HideFail {
        return WorkSpaceFeature.WorkSpaceEffect.HideFail(it, null)
    }
}
