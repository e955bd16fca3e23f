/*
 * Wraps the received EntityItemLocation, unchanged, in a RefreshUserSpaceSuccess effect. The
 * Function's declared output is the effect supertype, while apply returns the narrower type.
 */
package com.jalvovel.workspaceV2.feature

import com.jalvovel.zenvovia.repository.workspace2.EntityItemLocation

import io.reactivex.functions.Function

internal object RefreshUserSpaceMapper : Function<EntityItemLocation, CollaboratorsFeature.CollaboratorsEffect> {

    override fun apply(it: EntityItemLocation): CollaboratorsFeature.CollaboratorsEffect.RefreshUserSpaceSuccess {
        return CollaboratorsFeature.CollaboratorsEffect.RefreshUserSpaceSuccess(it)
    }
}
