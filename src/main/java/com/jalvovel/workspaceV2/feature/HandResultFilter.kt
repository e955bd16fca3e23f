/*
 * Keeps workspace content items whose versionType, converted through
 * CollaborationContentVersionTypeJsonModel, is anything other than FormData, so FormData items are
 * dropped from the stream.
 */
package com.jalvovel.workspaceV2.feature

import com.jalvovel.zenvovia.gateway.api.jsonmodel.CollaborationContentVersionTypeJsonModel
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2

import io.reactivex.functions.Predicate

object HandResultFilter : Predicate<EntityWSContentV2> {

    override fun test(item: EntityWSContentV2): Boolean {
        return CollaborationContentVersionTypeJsonModel.convertTo(item.versionType) != CollaborationContentVersionTypeJsonModel.FormData
    }
}
