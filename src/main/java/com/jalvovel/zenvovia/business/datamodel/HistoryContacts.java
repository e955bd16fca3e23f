/*
 * Holds a process-wide cache of the user's recent contacts. request fetches contact entities
 * through RepoContact, turns each one into a Contact with a display name, collects them into one
 * list, then stores that list and passes it to the callback. processContacts stores a list without
 * a callback. On failure the stack trace is printed, the callback is not run and the cache keeps
 * its old value. clear drops the singleton, so the next getInstance starts with an empty cache.
 */
package com.jalvovel.zenvovia.business.datamodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvovel.zenvovia.foundation.Runnable1;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.gateway.Contact;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.contact.RepoContact;
import com.jalvovel.zenvovia.repository.contact.entity.EntityGetContact;

import java.util.ArrayList;
import java.util.List;

public class HistoryContacts {
    private static HistoryContacts instance;

    @Nullable
    private ArrayList<Contact> _historyContents;

    /**
     * Null until a fetch or processContacts has stored a list.
     */
    @Nullable
    public ArrayList<Contact> cached() {
        return _historyContents;
    }

    public void request(@NonNull Runnable1<ArrayList<Contact>> callback, UserCredential userCredential) {

        new RepoContact(userCredential)
            .getContact()
            .flatMapIterable(list -> list)
            .map(this::toContact)
            .collectInto(new ArrayList<Contact>(), ArrayList::add)
                .toObservable()
            .subscribe(contacts -> storeAndNotify(callback, contacts), Throwable::printStackTrace);
    }

    private Contact toContact(@NonNull EntityGetContact entityContact) throws Exception {
        String name = chooseContactName(entityContact);
        return new Contact(entityContact.getEmailAddress(), name);
    }

    /**
     * Uses the entity's name, or when that is empty and an email exists, the part of the address
     * before "@". If both are empty the empty name is kept.
     */
    private String chooseContactName(@NonNull EntityGetContact contact) {
        String name = contact.getName();
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(contact.getEmailAddress())) {
            name = StringUtils.subStringBefore(contact.getEmailAddress(), "@");
        }
        return name;
    }

    public static synchronized HistoryContacts getInstance() {
        if (instance == null) {
            instance = new HistoryContacts();
        }
        return instance;
    }

    public static synchronized void clear() {
        instance = null;
    }

    /**
     * Caches the given contacts as the history (the side effect of HistoryContactsMapper).
     */
    public static void processContacts(List<Contact> contacts) throws Exception {
        // The list is copied into a new ArrayList, so the caller's list is not the one cached.
        getInstance().storeAndNotify(null, new ArrayList<>(contacts));
    }

    private void storeAndNotify(@Nullable Runnable1<ArrayList<Contact>> callback, ArrayList<Contact> contacts) throws Exception {
        _historyContents = contacts;
        if(callback!=null) {
            callback.run(contacts);
        }
    }
}
