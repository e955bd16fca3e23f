/*
 * Holds a key/value option of a feature; it has no setters, so its fields come from the parsed
 * JSON.
 */
package com.jalvovel.zenvovia.repository.featuremanager.entity;

public class EntityOption {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
