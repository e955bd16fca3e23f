/*
 * Maps a Throwable to a GetPermissionsFail effect carrying that Throwable. Unlike most sibling
 * fail mappers, it passes no second argument.
 */
package com.jalvovel.workspaceV2.feature

import io.reactivex.functions.Function

internal object GetPermissionsFailMapper : Function<Throwable, CollaboratorsFeature.CollaboratorsEffect> {
    override fun apply(it: Throwable): CollaboratorsFeature.CollaboratorsEffect.GetPermissionsFail {
     return CollaboratorsFeature.CollaboratorsEffect.GetPermissionsFail(it)
   }
}
