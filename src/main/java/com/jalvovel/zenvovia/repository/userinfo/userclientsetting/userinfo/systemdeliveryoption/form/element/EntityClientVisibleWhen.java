/*
 * Holds one condition row: an input field id, an operator, a relational operator, a value or value
 * field id, a value type and a first-row flag. All are plain strings or a flag; no checking,
 * evaluation or combining of rows happens here.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element;

import java.io.Serializable;

public class EntityClientVisibleWhen implements Serializable {
    private String InputFieldId;
    /**
     * Primitive, so false unless set or given in the JSON.
     */
    private boolean IsFirst;
    private String Operator;
    private String RelOperator;
    /**
     * Kept as text whatever ValueType says; no parsing to a number, date or boolean happens here.
     */
    private String Value;
    private String ValueFieldId;
    /**
     * Free text rather than the SeismicFormValueType enum, so any string is accepted.
     */
    private String ValueType;

    public String getInputFieldId() {
        return InputFieldId;
    }

    public String getOperator() {
        return Operator;
    }

    public String getRelOperator() {
        return RelOperator;
    }

    public String getValue() {
        return Value;
    }

    public String getValueFieldId() {
        return ValueFieldId;
    }

    public String getValueType() {
        return ValueType;
    }

    public boolean isIsFirst() {
        return IsFirst;
    }

    public void setInputFieldId(String inputFieldId) {
        InputFieldId = inputFieldId;
    }

    public void setIsFirst(boolean isFirst) {
        IsFirst = isFirst;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public void setRelOperator(String relOperator) {
        RelOperator = relOperator;
    }

    public void setValue(String value) {
        Value = value;
    }

    public void setValueFieldId(String valueFieldId) {
        ValueFieldId = valueFieldId;
    }

    public void setValueType(String valueType) {
        ValueType = valueType;
    }
}
