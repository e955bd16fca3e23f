package com.zenvovia.common.utility;

import com.jalvovel.zenvovia.gateway.Contact;

import java.util.Comparator;

/**
 * Raw Comparator; both arguments must be Contact with a non-null name or the cast or compare
 * throws.
 */
public class ContactsSortByName implements Comparator {
    public int compare(Object o1, Object o2) {
        Contact s1 = (Contact) o1;
        Contact s2 = (Contact) o2;
        // Case-insensitive, so "alice" and "Alice" compare equal and keep their relative order
        // under a stable sort.
        return s1.getName().compareToIgnoreCase(s2.getName());
    }
}
