/*
 * Mutable WSState subtype that holds a loading flag, a success flag, an optional collaborator
 * list, and an optional error and message.
 */
package com.jalvovel.workspaceV2.state

import com.jalvovel.workspaceV2.subfolder.fragment.collaborator.EntityUICollaborator

import java.util.ArrayList

class RemoveCollaboratorState(
        var isLoading: Boolean,
        var success: Boolean,
        var collaborators: ArrayList<EntityUICollaborator>?,
        var throwable: Throwable?,
        var errorMsg: String?
) : WSState()
