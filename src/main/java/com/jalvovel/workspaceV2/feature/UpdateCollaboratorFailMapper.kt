package com.jalvovel.workspaceV2.feature

import io.reactivex.o0.n_2

/**
 * Passes the error along with null for the second field, which is left unset here.
 */
internal object UpdateCollaboratorFailMapper : n_2<Throwable, CollaboratorsFeature.CollaboratorsEffect> {
    override fun apply(it: Throwable): CollaboratorsFeature.CollaboratorsEffect.UpdateCollaboratorFail {
        return CollaboratorsFeature.CollaboratorsEffect.UpdateCollaboratorFail(it, null)
    }
}
