/*
 * Defines the events the contact picker can emit: a full load, a suggestion load, and a LoadedMore
 * event with no data.
 */
package com.zenvovia.common.contact.flow

import com.jalvovel.zenvovia.repository.contact.entity.EntityContact

sealed class ContactPickerEvent{
    /**
     * Both flags default to false, so callers pass noArgs or containLocal only when needed; as a
     * data class, events with equal fields are equal.
     */
    data class LoadData(
        val query: String,
        val sources: String,
        val types: String,
        val contact: EntityContact,
        val noArgs: Boolean = false,
        val containLocal: Boolean = false
        ): ContactPickerEvent()
    data class LoadSuggestion(
        val query: String,
        val sources: String,
        val types: String,
        val contact: EntityContact
        ): ContactPickerEvent()
    /**
     * A singleton object, since it carries no fields.
     */
    object LoadedMore: ContactPickerEvent()
}
