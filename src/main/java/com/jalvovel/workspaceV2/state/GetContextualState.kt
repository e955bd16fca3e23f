/*
 * Mutable WSState: isLoading and success flags, plus a nullable list of contextual infos,
 * throwable and errorMsg.
 */
package com.jalvovel.workspaceV2.state

import com.jalvovel.zenvovia.repository.workspace2.entity.contextual.EntityContextualInfo

class GetContextualState(
        var isLoading: Boolean,
        var success: Boolean,
        var entityContextualInfos: List<EntityContextualInfo>?,
        var throwable: Throwable?,
        var errorMsg: String?
) : WSState()
