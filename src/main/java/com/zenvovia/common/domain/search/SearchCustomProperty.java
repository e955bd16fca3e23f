/*
 * Serializable name plus string values, copied from the varargs into a new ArrayList. With no
 * varargs the list is empty, not null. getValues returns that same list, so a caller's edits
 * change this object.
 */
package com.zenvovia.common.domain.search;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchCustomProperty implements Serializable {
    private String PropName;
    private ArrayList<String> Values;

    public SearchCustomProperty(String propName, String... values) {
        PropName = propName;
        Values = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            Values.add(values[i]);
        }
    }

    public String getPropName() {
        return PropName;
    }

    public ArrayList<String> getValues() {
        return Values;
    }

    public void setPropName(String propName) {
        PropName = propName;
    }

    public void setValues(ArrayList<String> values) {
        Values = values;
    }
}
