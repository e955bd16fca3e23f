/*
 * Wraps the received EntityContentAction, unchanged, in a GetPermissionsSuccess effect. The
 * Function's declared output is the effect supertype, while apply returns the narrower success
 * type.
 */
package com.jalvovel.workspaceV2.feature

import com.jalvovel.zenvovia.repository.workspace2.entity.action.EntityContentAction

import io.reactivex.functions.Function

internal object ObservablePermissionsMapper : Function<EntityContentAction, CollaboratorsFeature.CollaboratorsEffect> {
    override fun apply(it: EntityContentAction): CollaboratorsFeature.CollaboratorsEffect.GetPermissionsSuccess {
       return CollaboratorsFeature.CollaboratorsEffect.GetPermissionsSuccess(it)
    }
}
