/*
 * Groups one overall EntityGlobal result with a list of per-recipient results.
 */
package com.jalvovel.zenvovia.repository.extension.entity

data class EntityDeliveryApproval(
    val global: EntityGlobal,
    val recipients: List<EntityRecipientObject>
)
