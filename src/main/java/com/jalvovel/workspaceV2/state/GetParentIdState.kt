/*
 * Mutable WSState carrying a single parentId, which must be non-null.
 */
package com.jalvovel.workspaceV2.state

class GetParentIdState(
        var parentId: String
) : WSState()
