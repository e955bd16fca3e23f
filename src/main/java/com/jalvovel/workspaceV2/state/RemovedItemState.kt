/*
 * WSState subtype that holds a deleting flag, a success flag, the affected ids and an error.
 */
package com.jalvovel.workspaceV2.state

class RemovedItemState(
        var deleting: Boolean,
        var deleteSuccess: Boolean,
        var ids: List<String>?,
        var throwable: Throwable?
) : WSState()
