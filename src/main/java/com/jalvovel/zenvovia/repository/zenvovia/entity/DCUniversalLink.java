/*
 * Mutable serializable holder for a name, an integer Type and a link string. Each value is set and
 * read through a plain setter and getter, with no checks.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import java.io.Serializable;

public class DCUniversalLink implements Serializable {
    private String Name;
    private int Type;
    private String UniversalLink;

    public String getName() {
        return Name;
    }

    public int getType() {
        return Type;
    }

    public String getUniversalLink() {
        return UniversalLink;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public void setUniversalLink(String UniversalLink) {
        this.UniversalLink = UniversalLink;
    }
}
