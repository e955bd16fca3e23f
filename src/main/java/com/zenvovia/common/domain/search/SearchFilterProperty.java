/*
 * Serializable, mutable pair of a group name and a property name, set in the constructor and
 * replaceable by setters; no equality is defined.
 */
package com.zenvovia.common.domain.search;

import java.io.Serializable;

public class SearchFilterProperty implements Serializable {
    private String group;
    private String property;

    public SearchFilterProperty(String group, String property) {
        this.group = group;
        this.property = property;
    }

    public String getGroup() {
        return group;
    }

    public String getProperty() {
        return property;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setProperty(String property) {
        this.property = property;
    }
}
