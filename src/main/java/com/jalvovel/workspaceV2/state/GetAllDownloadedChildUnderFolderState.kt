/*
 * Mutable WSState holding nullable child ids and a nullable throwable.
 */
package com.jalvovel.workspaceV2.state

class GetAllDownloadedChildUnderFolderState(
    var childIds: ArrayList<String>?,
    var throwable: Throwable?
) : WSState()
