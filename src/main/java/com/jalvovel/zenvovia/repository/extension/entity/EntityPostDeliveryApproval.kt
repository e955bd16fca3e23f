/*
 * Wraps an optional EntityDeliveryApproval that defaults to null, so the class can be built with
 * no arguments.
 */
package com.jalvovel.zenvovia.repository.extension.entity

data class EntityPostDeliveryApproval(
    val deliveryApproval:EntityDeliveryApproval? = null
)
