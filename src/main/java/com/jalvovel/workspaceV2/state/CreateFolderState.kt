/*
 * Mutable WSState: creating and success flags plus nullable throwable and errorMsg.
 */
package com.jalvovel.workspaceV2.state

class CreateFolderState(
        var creating: Boolean, var success: Boolean,
        var throwable: Throwable?, var errorMsg: String?
) : WSState()
