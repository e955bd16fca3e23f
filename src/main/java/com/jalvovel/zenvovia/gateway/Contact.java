/*
 * Holds an e-mail contact and extracts contacts from free text. Every address that
 * Patterns.EMAIL_ADDRESS finds becomes a Contact whose name comes from
 * CommonUtils.parseEmailAddress. Equality and hashing use only the e-mail, so contacts with the
 * same address but different names count as duplicates in sets and maps.
 */
package com.jalvovel.zenvovia.gateway;

import android.util.Patterns;

import androidx.core.util.Pair;

import com.jalvovel.zenvovia.foundation.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;

public class Contact
        implements Serializable {
    private String Email;
    private String Name;

    public Contact() {
    }

    public Contact(String email, String name) {
        this.Email = email;
        this.Name = name;
    }

    public static Pair<ArrayList<Contact>, Integer> parseToContacts(String to) {
        ArrayList contacts = new ArrayList();
        Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(to);
        int end = 0;
        while (matcher.find()) {
            String email = matcher.group();
            Pair<String, String> parsed = CommonUtils.parseEmailAddress(email);
            Contact contact = new Contact();
            contact.setEmail(email);
            contact.setName(parsed.first);
            contacts.add(contact);
            end = matcher.end();
        }
        return new Pair<ArrayList<Contact>, Integer>(contacts, contacts.isEmpty() ? null : Integer.valueOf(end));
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        Contact that = (Contact) o;
        return Objects.equals(this.Email, that.Email);
    }

    /**
     * Keeps the current name when the parser returns null.
     */
    public void extractNameFromEmail() {
        Pair<String, String> parsed = CommonUtils.parseEmailAddress(this.getEmail());
        if (parsed != null) {
            this.setName(parsed.first);
        }
    }

    public String getEmail() {
        return this.Email;
    }

    public String getName() {
        return this.Name;
    }

    public int hashCode() {
        return Objects.hash(this.Email);
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
