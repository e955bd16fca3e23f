/*
 * Mutable WSState: hiding and success flags, plus nullable throwable and errorMsg.
 */
package com.jalvovel.workspaceV2.state

class HideState(
        var hiding: Boolean, var success: Boolean,
        var throwable: Throwable?, var errorMsg: String?
) : WSState()
