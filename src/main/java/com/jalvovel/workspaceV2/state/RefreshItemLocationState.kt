/*
 * Mutable WSState: a responseSuccess flag plus a nullable itemLocation and throwable.
 */
package com.jalvovel.workspaceV2.state

import com.jalvovel.zenvovia.repository.workspace2.EntityItemLocation

class RefreshItemLocationState(
        var responseSuccess: Boolean, var itemLocation: EntityItemLocation?,
        var throwable: Throwable?
) : WSState()
