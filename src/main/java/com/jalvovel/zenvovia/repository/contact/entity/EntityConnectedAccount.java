package com.jalvovel.zenvovia.repository.contact.entity;

/**
 * An account of the user in a connected source system, as userSourceContext returns it.
 */
public class EntityConnectedAccount {

    /**
     * No setters or constructor, so only reflection can fill these. Absent fields stay null.
     */
    private String id;
    private String name;
    private String sourceType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSourceType() {
        return sourceType;
    }
}
