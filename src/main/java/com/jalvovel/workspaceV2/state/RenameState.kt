/*
 * WSState subtype that holds a progress flag, a success flag, the target id, the new name and an
 * error.
 */
package com.jalvovel.workspaceV2.state

class RenameState(
        var renaming: Boolean,
        val renameSuccess: Boolean,
        var id: String?,
        var newName: String?,
        val throwable: Throwable?
) : WSState()
