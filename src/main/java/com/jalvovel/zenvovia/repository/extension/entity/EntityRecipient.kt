/*
 * Identifies a recipient by a single id string and nothing else.
 */
package com.jalvovel.zenvovia.repository.extension.entity

data class EntityRecipient(
    val id:String
)
