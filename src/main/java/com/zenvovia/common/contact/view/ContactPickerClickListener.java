/*
 * Callback that hands a clicked EntityContact to its receiver.
 */
package com.zenvovia.common.contact.view;

import com.jalvovel.zenvovia.repository.contact.entity.EntityContact;

public interface ContactPickerClickListener {
    void click(EntityContact contact);
}
