package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

import java.util.List;

/**
 * A custom property of a file: its name and values.
 */
public class EntityCustomProperty {

    private String name;
    /**
     * May be null or empty. One property can carry several values.
     */
    private List<String> values;

    public String getName() {
        return name;
    }

    public List<String> getValues() {
        return values;
    }
}
