/*
 * Maps any error from refreshing user space to the RefreshUserSpaceFail effect; the throwable
 * itself is not passed on.
 */
package com.jalvovel.workspaceV2.feature

import io.reactivex.functions.Function

object WorkSpaceRefreshUserSpaceFailMapper : Function<Throwable, WorkSpaceFeature.WorkSpaceEffect> {
    override fun apply(it: Throwable): WorkSpaceFeature.WorkSpaceEffect.RefreshUserSpaceFail {
        return WorkSpaceFeature.WorkSpaceEffect.RefreshUserSpaceFail
    }
}
