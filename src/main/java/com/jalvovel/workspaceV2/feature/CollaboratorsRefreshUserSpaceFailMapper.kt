/*
 * Turns any Throwable into the single RefreshUserSpaceFail effect. The error itself is discarded,
 * so only the fact of failure is passed on.
 */
package com.jalvovel.workspaceV2.feature

import io.reactivex.functions.Function

internal object CollaboratorsRefreshUserSpaceFailMapper : Function<Throwable, CollaboratorsFeature.CollaboratorsEffect>{

    override fun apply(it: Throwable): CollaboratorsFeature.CollaboratorsEffect.RefreshUserSpaceFail {
        return CollaboratorsFeature.CollaboratorsEffect.RefreshUserSpaceFail
    }
}
