/*
 * Pairs a status and message with content kept as an unparsed Gson JsonArray.
 */
package com.jalvovel.zenvovia.repository.extension.entity

import com.google.gson.JsonArray

data class EntityContentStatus(
    val status:String,
    val message:String,
    val content: JsonArray
)
