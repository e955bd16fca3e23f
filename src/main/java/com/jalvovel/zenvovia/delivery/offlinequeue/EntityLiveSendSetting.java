/*
 * A serializable holder for one live-send setting, kept as three strings: a name, a value and an
 * IsTable marker. It has plain getters and setters and no checks.
 */
package com.jalvovel.zenvovia.delivery.offlinequeue;

import java.io.Serializable;

public class EntityLiveSendSetting implements Serializable {
    private String IsTable;
    private String Name;
    private String Value;
    public String getIsTable() {
        return IsTable;
    }

    public String getName() {
        return Name;
    }

    public String getValue() {
        return Value;
    }

    public void setIsTable(String isTable) {
        IsTable = isTable;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setValue(String value) {
        Value = value;
    }
}
