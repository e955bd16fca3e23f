/*
 * Mutable WSState: deleting and deleteSuccess flags, plus nullable delIds and throwable.
 */
package com.jalvovel.workspaceV2.state

class DeleteState(
    var deleting: Boolean, var deleteSuccess: Boolean, var delIds: List<String>?,
    var throwable: Throwable?
) : WSState()
