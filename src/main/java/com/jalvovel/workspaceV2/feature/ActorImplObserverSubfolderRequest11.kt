/*
 * Filter predicate over workspace content: an item passes unless its versionType, converted
 * through CollaborationContentVersionTypeJsonModel.convertTo, equals FormData.
 */
package com.jalvovel.workspaceV2.feature

import com.jalvovel.zenvovia.gateway.api.jsonmodel.CollaborationContentVersionTypeJsonModel
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2

import io.reactivex.functions.Predicate

/**
 * Keeps every item that is not form data.
 */
internal object ActorImplObserverSubfolderRequest11 : Predicate<EntityWSContentV2> {
  override fun test(it: EntityWSContentV2): Boolean {
    // Any converted value other than FormData makes the predicate return true.
    return CollaborationContentVersionTypeJsonModel.convertTo(it.versionType) !=
        CollaborationContentVersionTypeJsonModel.FormData
  }
}
