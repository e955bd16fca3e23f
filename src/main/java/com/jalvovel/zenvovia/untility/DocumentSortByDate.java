/*
 * Orders ViewBindDataDoc items by last-modified date, newest first.
 */
package com.jalvovel.zenvovia.untility;

import com.zenvovia.common.model.ViewBindDataDoc;

import java.util.Comparator;

public class DocumentSortByDate implements Comparator {
    @Override
    public int compare(Object o, Object t1) {
        ViewBindDataDoc documentParam1 = (ViewBindDataDoc) o;
        ViewBindDataDoc documentParam2 = (ViewBindDataDoc) t1;

        // Swapping the arguments reverses the order, and the dates are compared as text, ignoring
        // case.
        return documentParam2.getLastModifiedDate().compareToIgnoreCase(documentParam1.getLastModifiedDate());
    }
}
