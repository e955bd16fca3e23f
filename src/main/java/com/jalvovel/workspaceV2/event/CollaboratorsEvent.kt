/*
 * Collaborator request payloads as one closed set of event types, each carrying the tenant plus
 * the identifiers that request needs.
 */
package com.jalvovel.workspaceV2.event

import com.jalvovel.zenvovia.business.user.UserContext

/**
 * Sealed, so a when over CollaboratorsEvent can cover all seven subclasses without an else branch.
 */
sealed class CollaboratorsEvent {
    /**
     * With var properties, equals and hashCode follow current values, so mutating an event kept in
     * a hash set or map breaks lookups.
     */
    data class RefreshUserSpace(
        var tenant: String,
        var itemId: String
    ) : CollaboratorsEvent()

    data class GetCollaborator(
        var tenant: String,
        var spaceId: String,
        var userContext: UserContext,
        var folderId: String
    ) : CollaboratorsEvent()

    data class SendInvite(
        var tenant: String,
        var spaceId: String,
        var itemId: String,
        var postBody: String
    ) : CollaboratorsEvent()

    data class GetCollaboratorUser(
        var tenant: String,
        var spaceId: String,
        var key: String,
        var continueToken: String
    ) : CollaboratorsEvent()

    data class UpdateCollaborator(
        var tenant: String,
        var spaceId: String,
        var itemId: String,
        var postBody: String
    ) : CollaboratorsEvent()

    data class RemoveCollaborator(
        var tenant: String,
        var spaceId: String,
        var itemId: String,
        var postBody: String
    ) : CollaboratorsEvent()

    data class GetPermissions(
        var tenant: String,
        var spaceId: String,
        var itemId: String
    ) : CollaboratorsEvent()
}
