/*
 * Carries the overall status and message that EntityDeliveryApproval exposes as global.
 */
package com.jalvovel.zenvovia.repository.extension.entity

data class EntityGlobal(
    val status: String,
    val message: String
)
