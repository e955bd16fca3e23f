/*
 * Wraps a Throwable in a RemoveCollaboratorFail effect. The effect keeps the error and passes null
 * as its second argument.
 */
package com.jalvovel.workspaceV2.feature

import io.reactivex.functions.Function

internal object RemoveCollaboratorFailMapper : Function<Throwable, CollaboratorsFeature.CollaboratorsEffect> {
    override fun apply(it: Throwable): CollaboratorsFeature.CollaboratorsEffect.RemoveCollaboratorFail {
        return CollaboratorsFeature.CollaboratorsEffect.RemoveCollaboratorFail(it, null)
    }
}
