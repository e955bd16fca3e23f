/*
 * Mutable WSState pairing a checking flag with a non-null list of contextual infos.
 */
package com.jalvovel.workspaceV2.state

import com.jalvovel.zenvovia.repository.workspace2.entity.contextual.EntityContextualInfo

class CheckDisplayFromRcmState(
    var checking: Boolean, var entityContextualInfos: List<EntityContextualInfo>
) : WSState()
