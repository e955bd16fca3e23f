/*
 * Ties one recipient to its own status and to a list of content statuses.
 */
package com.jalvovel.zenvovia.repository.extension.entity

data class EntityRecipientObject(
    val recipient: EntityRecipient,
    val recipientStatus: EntityRecipientStatus,
    val contentStatus: List<EntityContentStatus>
)
