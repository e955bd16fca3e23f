/*
 * Wraps a Throwable in a GetUsersFail effect that keeps the error and passes null as its second
 * argument.
 */
package com.jalvovel.workspaceV2.feature

import io.reactivex.functions.Function

internal object GetUsersFailMapper : Function<Throwable, CollaboratorsFeature.CollaboratorsEffect> {
    override fun apply(it: Throwable): CollaboratorsFeature.CollaboratorsEffect.GetUsersFail {
      return CollaboratorsFeature.CollaboratorsEffect.GetUsersFail(it, null)
    }
}
