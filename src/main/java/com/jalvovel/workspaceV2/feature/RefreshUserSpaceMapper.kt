package com.jalvovel.workspaceV2.feature

import com.jalvovel.zenvovia.repository.workspace2.EntityItemLocation

import io.reactivex.o0.n_2

/**
 * Wraps the refreshed location unchanged as a success effect.
 */
internal object RefreshUserSpaceMapper : n_2<EntityItemLocation, CollaboratorsFeature.CollaboratorsEffect> {

    override fun apply(it: EntityItemLocation): CollaboratorsFeature.CollaboratorsEffect.RefreshUserSpaceSuccess {
        return CollaboratorsFeature.CollaboratorsEffect.RefreshUserSpaceSuccess(it)
    }
}
