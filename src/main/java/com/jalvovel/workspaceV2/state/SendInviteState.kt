/*
 * Mutable WSState subtype with the same shape as RemoveCollaboratorState: a loading flag, a
 * success flag, collaborators, an error and a message.
 */
package com.jalvovel.workspaceV2.state

import com.jalvovel.workspaceV2.subfolder.fragment.collaborator.EntityUICollaborator

import java.util.ArrayList

class SendInviteState(
        var isLoading: Boolean,
        var success: Boolean,
        var collaborators: ArrayList<EntityUICollaborator>?,
        var throwable: Throwable?,
        var errorMsg: String?
) : WSState()
