package com.jalvovel.zenvovia.delivery.offlinequeue.livesends.view

import com.google.gson.JsonObject
import com.jalvovel.zenvovia.gateway.TypedContact
import com.jalvovel.zenvovia.network.utils.GSonUtils

/**
 * One LiveSend waiting in the offline queue: its recipients, when it was made, how many contents
 * it sends, its e-mail subject and message, the saved delivery (operator or content list JSON)
 * and the link settings.
 */
data class LiveSendsOfflineVO(
  val recipientEmail: List<TypedContact>,
  val createTime: Long,
  val contentCount: Int,
  val deliveryId: String,
  val subject: String,
  val senderComment: String,
  val deliveryData: String,
  val settingMap: Map<String, String>
) {
  companion object {
    /**
     * The saved settings JSON object as a map; values that are not plain become their JSON text.
     */
    fun toSettingMap(json: String?): Map<String, String> {
      // A null or empty string gives an empty map rather than failing.
      val map = HashMap<String, String>()
      if (json.isNullOrEmpty()) {
        return map
      }
      // When the parse yields null, the result is the empty map.
      GSonUtils.toJavaObject(json, JsonObject::class.java)?.entrySet()?.forEach {
        val value = it.value
        // For {"a":1,"b":{"c":2},"d":null}, the map holds a→"1", b→"{\"c\":2}" and d→"null".
        map[it.key] = if (value.isJsonPrimitive) value.asString else value.toString()
      }
      return map
    }
  }
}
