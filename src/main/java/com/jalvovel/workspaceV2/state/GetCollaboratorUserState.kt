/*
 * Mutable WSState: loading and success flags, plus nullable collaboratorUsers, ContinuationToke,
 * throwable and errorMsg.
 */
package com.jalvovel.workspaceV2.state

import com.jalvovel.workspaceV2.subfolder.fragment.collaborator.EntityUICollaborator

class GetCollaboratorUserState(
    var isLoading: Boolean,
    var success: Boolean,
    var collaboratorUsers: ArrayList<EntityUICollaborator>?,
    var ContinuationToke: String?,
    var throwable: Throwable?,
    var errorMsg: String?
) : WSState()
