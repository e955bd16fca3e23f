package com.jalvovel.workspaceV2.subfolder.fragment.collaborator

import com.jalvovel.zenvovia.repository.workspace.entity.collaborator.DocCollaboratorRole

import java.io.Serializable

/**
 * UI collaborator information
 *
 * @param id collaborator identifier
 * @param fullName collaborator full name
 * @param name collaborator name
 * @param email collaborator email
 * @param nameInitials name initials of the collaborator
 * @param photoUrl photo url address of the collaborator
 * @param role role of collaborator
 * @param isInherited true indicates this collaborator is an inherited collaborator
 * @param isDeleted true indicates this collaborator is deleted
 * @param isViewUI true indicates presence switch role arrow in UI. shows none if false
 * @param isMe true indicates this collaborator is the current login user
 */
class EntityUICollaborator(
    var id: String,
    var fullName: String?,
    var name: String?,
    var email: String?,
    var nameInitials: String?,
    var photoUrl: String?,
    var role: DocCollaboratorRole,
    var isInherited: Boolean,
    var isDeleted: Boolean,
    var isViewUI:Boolean,
    var isMe:Boolean
) : Serializable {

    /**
     * Equality uses only id, so two objects with different roles or names count as equal, and
     * contains or indexOf match by id alone.
     */
    override fun equals(other: Any?): Boolean {
        if (other!=null && other is EntityUICollaborator){
            return other.id == id
        }

        // hashCode is not overridden, so two objects equal by id can still hash differently in
        // hash-based collections.
        return super.equals(other)
    }
}
