/*
 * Mutable WSState: deleting and deleteSuccess flags, plus nullable ids and throwable.
 */
package com.jalvovel.workspaceV2.state

class DeleteShortCutState(
    var deleting: Boolean, var deleteSuccess: Boolean, var ids: List<String>?,
    var throwable: Throwable?
) : WSState()
