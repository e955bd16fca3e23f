/*
 * Mutable WSState: loading and success flags, a nullable collaborator list, nullable throwable and
 * error message.
 */
package com.jalvovel.workspaceV2.state

import com.jalvovel.workspaceV2.subfolder.fragment.collaborator.EntityUICollaborator

class CollaboratorState(
    var isLoading: Boolean,
    var success: Boolean,
    var collaboratorList: ArrayList<EntityUICollaborator>?,
    var throwable: Throwable?,
    var errorMsg: String?
) : WSState()
