/*
 * Holds one account setting as a Key/Value string pair plus an external-app-key flag. The fields
 * keep capitalized names, so name-based JSON mapping such as Gson's can fill them directly.
 */
package com.jalvovel.zenvovia.repository.system.entity;

public class EntityAccountSetting {
    private boolean IsExternalAppKey;
    private String Key;
    private String Value;

    public String getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }

    public boolean isExternalAppKey() {
        return IsExternalAppKey;
    }

    public void setExternalAppKey(boolean externalAppKey) {
        IsExternalAppKey = externalAppKey;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setValue(String value) {
        Value = value;
    }
}
