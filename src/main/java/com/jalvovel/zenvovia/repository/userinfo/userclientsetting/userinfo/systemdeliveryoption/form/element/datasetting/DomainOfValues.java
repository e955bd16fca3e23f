/*
 * Holds three independent strings, a display value, a value and a value type, as a serializable
 * bean with plain getters and setters and no checks.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.datasetting;

import java.io.Serializable;

/**
 * All three fields start null, and the setters store any string, null included.
 */
public class DomainOfValues implements Serializable {
    private String DisplayValue;
    private String Value;
    private String ValueType;

    public String getDisplayValue() {
        return DisplayValue;
    }

    public String getValue() {
        return Value;
    }

    public String getValueType() {
        return ValueType;
    }

    public void setDisplayValue(String DisplayValue) {
        this.DisplayValue = DisplayValue;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    public void setValueType(String ValueType) {
        this.ValueType = ValueType;
    }
}
