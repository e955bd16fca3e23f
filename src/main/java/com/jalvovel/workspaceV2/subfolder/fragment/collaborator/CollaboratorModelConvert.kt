package com.jalvovel.workspaceV2.subfolder.fragment.collaborator

import android.text.TextUtils

import com.zenvovia.common.imageservice.ImageService
import com.jalvovel.zenvovia.repository.imageservice.ImageSize
import com.jalvovel.zenvovia.repository.workspace.entity.collaborator.DocCollaboratorRole
import com.jalvovel.zenvovia.repository.workspace2.entity.collabrator.EntityCollaborator
import com.jalvovel.zenvovia.repository.workspace2.entity.collabrator.EntityCollaboratorUser
import com.jalvovel.zenvovia.repository.workspace2.entity.collabrator.ResponseCollaborators

/**
 * [EntityUICollaborator] model convert
 */
object CollaboratorModelConvert {
    /**
     * convert [ResponseCollaborators] to a arraylist of [EntityUICollaborator] object
     * @param responseCollaborators the [ResponseCollaborators] object will convert
     * @param loginUser the current login user id
     * @return the arraylist of converted [EntityUICollaborator] object
     */
    fun convertResponseCollaboratorsToUICollaborator(
        responseCollaborators: ResponseCollaborators, loginUser:String
    ): ArrayList<EntityUICollaborator> {
        // Builds a new list in response order; every collaborator is kept, including duplicates,
        // inherited and deleted users.
        return with(responseCollaborators) {
            arrayListOf<EntityUICollaborator>().apply {
                collaborators.forEach { entityCollaborator ->
                    val uiCollaborator = EntityUICollaborator(
                        entityCollaborator.user.id,
                        entityCollaborator.user.fullName,
                        entityCollaborator.user.name,
                        entityCollaborator.user.email,
                        entityCollaborator.user.nameInitials,
                        entityCollaborator.user.photoUrl,
                        DocCollaboratorRole.getDocCollaboratorRoleByRole(entityCollaborator.role),
                        entityCollaborator.isInherited,
                        entityCollaborator.user.isDeleted,
                        //calculate whether the collaborator is owner or manager
                        calculate(DocCollaboratorRole.getDocCollaboratorRoleByRole(entityCollaborator.role)),
                        TextUtils.equals(entityCollaborator.user.id, loginUser)
                    )
                    // Entries are added one by one in forEach order, so list position matches the
                    // response index that the adapter later passes back.
                    add(uiCollaborator)
                }
            }
        }
    }

    /**
     * convert [EntityCollaborator] to a [EntityUICollaborator] object
     * @param entityCollaborator the [EntityCollaborator] object will convert
     * @param loginUser the current login user id
     * @return a converted [EntityUICollaborator] object
     */
    fun convertToUICollaborator(entityCollaborator: EntityCollaborator, loginUser:String): EntityUICollaborator =
        with(entityCollaborator) {
            // photoUrl is taken as given here, whereas the EntityCollaboratorUser overload builds
            // it through ImageService.
            EntityUICollaborator(
                user.id,
                user.fullName,
                user.name,
                user.email,
                user.nameInitials,
                user.photoUrl,
                DocCollaboratorRole.getDocCollaboratorRoleByRole(entityCollaborator.role),
                entityCollaborator.isInherited,
                user.isDeleted,
                //calculate whether the collaborator is owner or manager
                calculate(DocCollaboratorRole.getDocCollaboratorRoleByRole(entityCollaborator.role)),
                TextUtils.equals(user.id, loginUser)
            )
        }

    /**
     * convert [EntityCollaboratorUser] to a [EntityUICollaborator] object
     * @param user the [EntityCollaboratorUser] object will convert
     * @param loginUser the current login user id
     * @return a converted [EntityUICollaborator] object
     */
    fun convertToUICollaborator(user: EntityCollaboratorUser, loginUser:String): EntityUICollaborator =
        with(user) {
            // A bare user has no collaboration yet, so role is Unknown and isInherited and
            // isViewUI are false; the adapter shows no role label and no arrow for it.
            EntityUICollaborator(
                id,
                fullName,
                name,
                email,
                nameInitials,
                ImageService.call().imageUrl(photoRelativeUrl, ImageSize.Small),
                DocCollaboratorRole.Unknown,
                false,
                isDeleted,
                false,
                TextUtils.equals(id, loginUser)
            )
        }

    /**
     * Only Owner and Manager yield true, and that value fills isViewUI; every other role,
     * including Unknown, yields false.
     */
    private fun calculate(role: DocCollaboratorRole): Boolean {
        return when (role) {
            DocCollaboratorRole.Owner -> true
            DocCollaboratorRole.Manager -> true
            else -> false
        }
    }
}
