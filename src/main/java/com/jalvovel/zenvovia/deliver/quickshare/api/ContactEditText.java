/*
 * Declares what a contact input field supports: back-key handling, reading its contacts and email
 * text, focus checks, a permission-granted call, and adding or removing contact tags.
 */
package com.jalvovel.zenvovia.deliver.quickshare.api;

import com.jalvovel.zenvovia.gateway.Contact;

import java.util.List;

public interface ContactEditText {
    boolean onBackKeyDown();
    List<Contact> getContactList();
    String getEmailAddressStr();

    void checkFocus();
    void permissionGranted();

    void addContactsAsTagView(List<Contact> contactList);

    void removeContacts(List<String> tagViews);
}
