/*
 * Holds the contact picker's paging, sort, source, contact, recent and error values in one
 * snapshot.
 */
package com.zenvovia.common.contact.flow

import com.jalvovel.zenvovia.repository.contact.entity.EntityContact
import com.jalvovel.zenvovia.repository.contact.entity.EntitySourceObjectTypes

/**
 * timestamp has no default and must be given. page, sort, hasMore, direction, timestamp and used
 * can change after creation. contactList and recentList default to null, not empty. As a plain
 * class, two states are equal only if they are the same instance.
 */
class ContactPickerState(
    var page: Int = 0,
    var sort: String = "asc",
    var hasMore: Boolean = true,
    var direction: Boolean = true,
    val sourceList: List<EntitySourceObjectTypes> = emptyList(),
    val contactList: List<EntityContact>? = null,
    val recentList: List<EntityContact>? = null,
    val containPerson: Boolean = false,
    val error: Throwable? = null,
    var timestamp: Long,
    var used: Boolean = false
)
