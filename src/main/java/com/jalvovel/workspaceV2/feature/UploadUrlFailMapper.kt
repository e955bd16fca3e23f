/*
 * Wraps an upload URL error into an UploadUrlFail effect that carries the throwable.
 */
package com.jalvovel.workspaceV2.feature

import io.reactivex.functions.Function

object UploadUrlFailMapper : Function<Throwable, WorkSpaceFeature.WorkSpaceEffect> {
    override fun apply(it: Throwable): WorkSpaceFeature.WorkSpaceEffect.UploadUrlFail {
        return WorkSpaceFeature.WorkSpaceEffect.UploadUrlFail(it)
    }
}
