/*
 * Holds a custom view property, made of an id, a name and a list of string values, each with a
 * plain getter and setter.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import java.util.ArrayList;

public class EntityCustomViewProperty {

    private String Id;
    private String Name;
    private ArrayList<String> Values;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public ArrayList<String> getValues() {
        return Values;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getValues().
     */
    public void setValues(ArrayList<String> values) {
        Values = values;
    }
}
