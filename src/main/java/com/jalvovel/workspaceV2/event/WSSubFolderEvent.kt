/*
 * Subfolder requests keyed by tenant; unlike InitEvent, the refresh here takes an item ID.
 */
package com.jalvovel.workspaceV2.event

sealed class WSSubFolderEvent {
    data class RefreshUserSpace(var tenant: String, var itemId: String) : WSSubFolderEvent()
    data class GetPermissions(var tenant: String, var spaceId: String, var itemId: String) : WSSubFolderEvent()
}
