/*
 * Holds a feature's toggle, a boolean value with a status string, which callers can only read.
 */
package com.jalvovel.zenvovia.repository.featuremanager.entity;

public class EntityToggle {
    private boolean value;
    private String status;

    public String getStatus() {
        return status;
    }

    public boolean isValue() {
        return value;
    }
}
