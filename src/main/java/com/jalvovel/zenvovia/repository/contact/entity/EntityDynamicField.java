package com.jalvovel.zenvovia.repository.contact.entity;

/**
 * A source-defined field of a contact, as the contact search returns it.
 */
public class EntityDynamicField {

    /**
     * Private and never set in this class, so only reflection fills them. Missing values stay
     * null.
     */
    private String key;
    private String label;
    private String value;
    private String fieldName;

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getFieldName() {
        return fieldName;
    }
}
