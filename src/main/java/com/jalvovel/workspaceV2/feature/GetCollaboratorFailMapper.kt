/*
 * Wraps a Throwable in a GetCollaboratorFail effect that keeps the error and passes null as its
 * second argument.
 */
package com.jalvovel.workspaceV2.feature

import io.reactivex.functions.Function

internal object GetCollaboratorFailMapper : Function<Throwable, CollaboratorsFeature.CollaboratorsEffect> {
    override fun apply(it: Throwable): CollaboratorsFeature.CollaboratorsEffect.GetCollaboratorFail {
        return CollaboratorsFeature.CollaboratorsEffect.GetCollaboratorFail(it, null)
    }
}
