/*
 * Holds one recipient's status and message, with the same two string fields as EntityGlobal.
 */
package com.jalvovel.zenvovia.repository.extension.entity

data class EntityRecipientStatus(
    val status:String,
    val message:String
)
