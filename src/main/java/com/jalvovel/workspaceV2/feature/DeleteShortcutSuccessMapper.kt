/*
 * Emits DeleteShortCutSuccess with the ids given at construction; the Boolean it receives is not
 * read, so false also maps to success.
 */
package com.jalvovel.workspaceV2.feature

import io.reactivex.functions.Function

class DeleteShortcutSuccessMapper(private val ids: List<String>) : Function<Boolean, WorkSpaceFeature.WorkSpaceEffect.DeleteShortCutSuccess> {

    override fun apply(it: Boolean): WorkSpaceFeature.WorkSpaceEffect.DeleteShortCutSuccess {
        return WorkSpaceFeature.WorkSpaceEffect.DeleteShortCutSuccess(ids)
    }
}
