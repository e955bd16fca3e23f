/*
 * Extends Contact with a source type, search keywords and an optional payload string, and turns
 * free text into contacts. The constructors copy only the email and name from an existing contact
 * and attach the type, keywords and payload. payload has no setter, so it is fixed after
 * construction. parseToTypedContacts scans text for email-pattern matches, builds one contact per
 * match named through CommonUtils.parseEmailAddress, and reports where the last match ended.
 * extractNameFromEmail refills the name from the stored email.
 */
package com.jalvovel.zenvovia.gateway;

import android.util.Patterns;

import com.jalvovel.zenvovia.foundation.CommonUtils;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TypedContact extends Contact{

    public String keyWords;

    public enum ContactType
    {
        /**
         * Contact from history.
         */
        CT_History,
        /**
         * Local contact.
         */
        CT_Local,
        /**
         * Contact from Seismic.
         */
        CT_Seismic,
        /**
         * Contact from Salesforce.
         */
        CT_Salesforce,
        /**
         * Contact from Oracle.
         */
        CT_Oracle,
        /**
         * Contact from Microsoft.
         */
        CT_Microsoft
    }

    public ContactType type;

    /**
     * Contact payload.
     */
    private String payload;


    public TypedContact() {
    }

    /**
     * Delegates with a null payload.
     */
    public TypedContact(Contact contact, ContactType type, String keyWords) {

        this(contact, type, keyWords, null);
    }

    public TypedContact(Contact contact, ContactType type, String keyWords, String payload) {

        this.setEmail ( contact.getEmail() );
        this.setName ( contact.getName() );

        this.type = type;

        this.keyWords = keyWords;

        // Payload
        this.payload = payload;
    }


    /**
     * The returned contacts have no type or keywords set. The second element is the end offset of
     * the last match, or null when nothing matched; e.g. text whose second and last match ends at
     * index 14 gives (two contacts, 14).
     */
    public static Pair<ArrayList<TypedContact>, Integer> parseToTypedContacts(String addressString) {

        ArrayList<TypedContact> contacts = new ArrayList<>();

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Matcher matcher = emailPattern.matcher(addressString);
        int endRangePos = 0;
        while ( matcher.find() ) {
            String emailAddress = matcher.group();
            Pair<String, String> nameEmail = CommonUtils.parseEmailAddress(emailAddress);

            TypedContact contact = new TypedContact();
            contact.setEmail ( emailAddress );
            contact.setName ( nameEmail.first );

            contacts.add(contact);
            // Overwritten on each match, so only the last match's end is kept.
            endRangePos = matcher.end();
        }

        return new Pair<>(contacts, contacts.isEmpty() ? null : endRangePos );
    }


    @Override
    public void extractNameFromEmail() {

        // The name is set to the first part of the parsed pair; a null result leaves the contact
        // unchanged.
        Pair<String, String> nameEmail = CommonUtils.parseEmailAddress(getEmail());
        if (nameEmail != null) {
            setName(nameEmail.first);
        }
    }

    public String getPayload() {
        return payload;
    }

    public ContactType getType() {
        return type;
    }

    public void setType(ContactType type) {
        this.type = type;
    }
}
