/*
 * Mutable WSState: a responseSuccess flag plus a nullable userSpaces list and throwable.
 */
package com.jalvovel.workspaceV2.state

import com.jalvovel.zenvovia.repository.workspace2.entity.EntityUserSpace

class RefreshUserSpaceState(
        var responseSuccess: Boolean, var userSpaces: List<EntityUserSpace>?,
        var throwable: Throwable?
) : WSState()
