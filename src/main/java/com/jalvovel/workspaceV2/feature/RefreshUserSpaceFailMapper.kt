package com.jalvovel.workspaceV2.feature

import io.reactivex.o0.n_2

/**
 * Ignores the thrown error; every failure maps to the same RefreshUserSpaceFail object.
 */
internal object RefreshUserSpaceFailMapper : n_2<Throwable, CollaboratorsFeature.CollaboratorsEffect>{

    override fun apply(it: Throwable): CollaboratorsFeature.CollaboratorsEffect.RefreshUserSpaceFail {
        return CollaboratorsFeature.CollaboratorsEffect.RefreshUserSpaceFail
    }
}
