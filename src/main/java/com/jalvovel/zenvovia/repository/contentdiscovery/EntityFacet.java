/*
 * A serializable key, value and numeric type triple, returned as a list by the facets request in
 * ContentDiscoveryApi. Type is a primitive int, so an absent value stays 0.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import java.io.Serializable;

public class EntityFacet implements Serializable {
    private String Key;
    private int Type;
    private String Value;

    public String getKey() {
        return Key;
    }

    public int getType() {
        return Type;
    }

    public String getValue() {
        return Value;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setValue(String value) {
        Value = value;
    }
}
