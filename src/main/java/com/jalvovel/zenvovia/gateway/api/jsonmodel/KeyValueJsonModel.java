package com.jalvovel.zenvovia.gateway.api.jsonmodel;

import java.io.Serializable;

/**
 * One Key/Value pair of a custom property's domain of values, as the server JSON names them.
 */
public class KeyValueJsonModel implements Serializable {
    /**
     * Field names match the server's JSON keys exactly, capitals included; keep them as they are.
     */
    private String Key;
    private String Value;

    public String getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }
}
