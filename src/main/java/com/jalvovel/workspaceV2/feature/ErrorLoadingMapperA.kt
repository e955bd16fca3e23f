/*
 * Wraps any throwable into an ErrorLoading effect that carries it, for use as a stream error
 * mapper.
 */
package com.jalvovel.workspaceV2.feature

import io.reactivex.functions.Function

object ErrorLoadingMapperA : Function<Throwable, WorkSpaceFeature.WorkSpaceEffect> {
    override fun apply(it: Throwable): WorkSpaceFeature.WorkSpaceEffect.ErrorLoading {
        return WorkSpaceFeature.WorkSpaceEffect.ErrorLoading(it)
    }
}
