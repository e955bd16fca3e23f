/*
 * Holds one connection mapping entry as three string properties: a label, a suffix and a
 * visible-to-users value. The no-argument constructor leaves all three null, and plain setters
 * fill them.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.sql;

import java.io.Serializable;

public class EntityClientConnectionMappings implements Serializable {
    private String Label;
    private String Suffix;
    /**
     * Stored as text rather than a boolean, and nothing here parses it.
     */
    private String VisibleToUsers;

    public EntityClientConnectionMappings() {
    }

    public String getLabel() {
        return Label;
    }

    public String getSuffix() {
        return Suffix;
    }

    public String getVisibleToUsers() {
        return VisibleToUsers;
    }

    public void setLabel(String label) {
        this.Label = label;
    }

    public void setSuffix(String suffix) {
        this.Suffix = suffix;
    }

    public void setVisibleToUsers(String visibleToUsers) {
        this.VisibleToUsers = visibleToUsers;
    }
}
