/*
 * A custom property with an id, a name and a list of string values. It implements Serializable, so
 * its fields, including the list, take part in Java serialization.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.property;

import java.io.Serializable;
import java.util.List;

public class CustomProperty implements Serializable {

    private String Id;

    private String Name;

    private List<String> Values;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public List<String> getValues() {
        return Values;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setValues(List<String> values) {
        Values = values;
    }
}
