/*
 * Wraps an error from listing the downloaded children under a folder into a
 * GetAllDownloadedChildUnderFolderFailed effect that carries the throwable.
 */
package com.jalvovel.workspaceV2.feature

import io.reactivex.functions.Function

object GetAllDownloadedChildFailMapper : Function<Throwable, WorkSpaceFeature.WorkSpaceEffect> {
    override fun apply(it: Throwable): WorkSpaceFeature.WorkSpaceEffect.GetAllDownloadedChildUnderFolderFailed {
        return WorkSpaceFeature.WorkSpaceEffect.GetAllDownloadedChildUnderFolderFailed(it)
    }
}
