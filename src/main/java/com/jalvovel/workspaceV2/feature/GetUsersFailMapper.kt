package com.jalvovel.workspaceV2.feature

import io.reactivex.o0.n_2

/**
 * Keeps the error and sets the second field to null on every failure.
 */
internal object GetUsersFailMapper : n_2<Throwable, CollaboratorsFeature.CollaboratorsEffect> {
    override fun apply(it: Throwable): CollaboratorsFeature.CollaboratorsEffect.GetUsersFail {
      return CollaboratorsFeature.CollaboratorsEffect.GetUsersFail(it, null)
    }
}
