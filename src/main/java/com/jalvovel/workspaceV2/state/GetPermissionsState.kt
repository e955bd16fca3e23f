/*
 * Mutable WSState holding a nullable EntityContentAction and a nullable throwable.
 */
package com.jalvovel.workspaceV2.state

import com.jalvovel.zenvovia.repository.workspace2.entity.action.EntityContentAction

class GetPermissionsState(
    var entityContentAction: EntityContentAction?,
    var throwable: Throwable?
) : WSState()
