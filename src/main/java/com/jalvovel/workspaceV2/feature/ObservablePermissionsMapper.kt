package com.jalvovel.workspaceV2.feature

import com.jalvovel.zenvovia.repository.workspace2.entity.action.EntityContentAction

import io.reactivex.o0.n_2

/**
 * Wraps the permissions result unchanged as a success effect.
 */
internal object ObservablePermissionsMapper : n_2<EntityContentAction, CollaboratorsFeature.CollaboratorsEffect> {
    override fun apply(it: EntityContentAction): CollaboratorsFeature.CollaboratorsEffect.GetPermissionsSuccess {
       return CollaboratorsFeature.CollaboratorsEffect.GetPermissionsSuccess(it)
    }
}
