/*
 * Converts a list of collaborator entities into a GetCollaboratorSuccess effect that holds UI
 * collaborators, one per entity and in input order. Each conversion also gets the current user id
 * from the injected UserContext.
 */
package com.jalvovel.workspaceV2.feature

import com.jalvovel.zenvovia.business.user.UserContext
import com.jalvovel.zenvovia.repository.workspace2.entity.collabrator.EntityCollaborator
import com.jalvovel.workspaceV2.subfolder.fragment.collaborator.CollaboratorModelConvert
import com.jalvovel.workspaceV2.subfolder.fragment.collaborator.EntityUICollaborator

import io.reactivex.functions.Function

internal class ObservableCollaboratorMapper(
        private val userContext: UserContext
) : Function<ArrayList<EntityCollaborator>, CollaboratorsFeature.CollaboratorsEffect> {

    override fun apply(it: ArrayList<EntityCollaborator>):  CollaboratorsFeature.CollaboratorsEffect.GetCollaboratorSuccess  {

        val items = ArrayList<EntityUICollaborator>()
        // The user id is read from userContext once per item rather than once per call. An empty
        // input list yields a success effect holding an empty list.
        it.forEach { item ->
            items.add(
                CollaboratorModelConvert.convertToUICollaborator(
                    item,
                    userContext.getUserId()))
        }
        return CollaboratorsFeature.CollaboratorsEffect.GetCollaboratorSuccess(items)
    }
}
