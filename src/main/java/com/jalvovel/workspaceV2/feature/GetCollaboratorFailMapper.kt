package com.jalvovel.workspaceV2.feature

import io.reactivex.o0.n_2

/**
 * Passes the error along with null for the second field, which is left unset here.
 */
internal object GetCollaboratorFailMapper : n_2<Throwable, CollaboratorsFeature.CollaboratorsEffect> {
    override fun apply(it: Throwable): CollaboratorsFeature.CollaboratorsEffect.GetCollaboratorFail {
        return CollaboratorsFeature.CollaboratorsEffect.GetCollaboratorFail(it, null)
    }
}
