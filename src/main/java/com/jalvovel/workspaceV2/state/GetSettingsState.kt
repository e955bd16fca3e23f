/*
 * Mutable WSState holding nullable settings and a nullable throwable.
 */
package com.jalvovel.workspaceV2.state

import com.jalvovel.zenvovia.repository.workspace2.entity.EntitySetting

class GetSettingsState(
        var settings: EntitySetting?,
        var throwable: Throwable?
) : WSState()
