package com.zenvovia.common.utility;

import com.jalvovel.zenvovia.gateway.Contact;

import java.util.Comparator;

/**
 * Raw Comparator; both arguments must be Contact or the cast throws; a null name counts as an
 * empty string.
 */
public class ContactsSortByName implements Comparator {
    public int compare(Object o1, Object o2) {
        Contact s1 = (Contact) o1;
        Contact s2 = (Contact) o2;
        // Case-insensitive, so "alice" and "Alice" compare equal and keep their relative order
        // under a stable sort.
        String name1 = s1.getName() == null ? "" : s1.getName();
        String name2 = s2.getName() == null ? "" : s2.getName();
        return name1.compareToIgnoreCase(name2);
    }
}
