/*
 * Closed set of startup requests, each keyed by tenant, so a when over them needs no else branch.
 */
package com.jalvovel.workspaceV2.event

sealed class InitEvent {
    data class RefreshUserSpace(var tenant: String) : InitEvent()
    data class CheckFromCRMVisible(var tenant: String, var spaceId: String) : InitEvent()
    data class GetPermissions(var tenant: String, var spaceId: String, var itemId: String) : InitEvent()
    data class GetSettings(var tenant: String) : InitEvent()
}
