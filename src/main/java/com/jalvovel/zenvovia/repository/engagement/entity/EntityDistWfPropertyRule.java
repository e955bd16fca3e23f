/*
 * Describes one property test as an operator, a property name, its type and a list of values, all
 * held as strings. Nothing here ties the number or format of the values to Operator or
 * PropertyType, and getValues returns the stored list itself.
 */
package com.jalvovel.zenvovia.repository.engagement.entity;

import java.util.List;

public class EntityDistWfPropertyRule {
    private String Operator;
    private String Property;
    private String PropertyType;
    private List<String> Values;

    public String getOperator() {
        return Operator;
    }

    public String getProperty() {
        return Property;
    }

    public String getPropertyType() {
        return PropertyType;
    }

    public List<String> getValues() {
        return Values;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public void setProperty(String property) {
        Property = property;
    }

    public void setPropertyType(String propertyType) {
        PropertyType = propertyType;
    }

    public void setValues(List<String> values) {
        Values = values;
    }
}
