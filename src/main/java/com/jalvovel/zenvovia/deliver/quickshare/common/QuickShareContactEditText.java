/*
 * Operations a contact-entry field offers: showing picked contacts as tags, removing them,
 * reporting its contacts and email text, and handling back.
 */
package com.jalvovel.zenvovia.deliver.quickshare.common;

import com.jalvovel.zenvovia.gateway.TypedContact;

import java.util.List;

public interface QuickShareContactEditText {
    boolean onBackKeyDown();
    void addContactsAsTagView(final List<TypedContact> selectedContacts);
    void removeContacts(List<String> removedData);
    List<TypedContact> getContactList();
    void permissionGranted();
    void checkFocus();
    String getEmailAddressStr();
}
