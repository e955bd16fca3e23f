package com.jalvovel.workspaceV2.feature

import io.reactivex.o0.n_2

/**
 * Keeps the thrown error in the effect so later handling can inspect the cause.
 */
internal object GetPermissionsFailMapper : n_2<Throwable, CollaboratorsFeature.CollaboratorsEffect> {
    override fun apply(it: Throwable): CollaboratorsFeature.CollaboratorsEffect.GetPermissionsFail {
     return CollaboratorsFeature.CollaboratorsEffect.GetPermissionsFail(it)
   }
}
