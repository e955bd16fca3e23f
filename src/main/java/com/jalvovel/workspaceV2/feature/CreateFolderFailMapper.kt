/*
 * Wraps a folder-creation error into a CreateFolderFail effect, passing the throwable and null as
 * its second argument.
 */
package com.jalvovel.workspaceV2.feature

import io.reactivex.functions.Function

object CreateFolderFailMapper : Function<Throwable, WorkSpaceFeature.WorkSpaceEffect> {

    override fun apply(it: Throwable): WorkSpaceFeature.WorkSpaceEffect.CreateFolderFail {
        return WorkSpaceFeature.WorkSpaceEffect.CreateFolderFail(it, null)
    }
}
