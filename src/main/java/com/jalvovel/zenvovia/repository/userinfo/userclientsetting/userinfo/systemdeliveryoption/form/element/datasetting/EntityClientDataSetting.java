/*
 * Carries a data type, a value type, default value strings, helper text, two index flags and a
 * nested domain-of-values holder as one serializable bean.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.datasetting;

import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.SeismicFormDataType;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.SeismicFormValueType;

import java.io.Serializable;

/**
 * Default Java serialization writes every field, since none is transient, so each object reached
 * at run time, including the DomainOfValue graph, must be serializable or writing fails with
 * NotSerializableException.
 */
public class EntityClientDataSetting implements Serializable {
    private SeismicFormDataType DataType;
    private String DefaultValue;
    /**
     * DefaultValueType is a plain String and is not tied to ValueType; setting one leaves the
     * other unchanged.
     */
    private String DefaultValueType;
    private EntityClientDomainOfValue DomainOfValue;
    private String HelperText;
    /**
     * Both index flags default to false; under JavaBeans naming the accessors isIsIndexField and
     * setIsIndexField expose a property called isIndexField, not the field name.
     */
    private boolean IsIndexField;
    private boolean IsSfIndexField;
    private SeismicFormValueType ValueType;

    public SeismicFormDataType getDataType() {
        return DataType;
    }

    public String getDefaultValue() {
        return DefaultValue;
    }

    public String getDefaultValueType() {
        return DefaultValueType;
    }

    public EntityClientDomainOfValue getDomainOfValue() {
        return DomainOfValue;
    }

    public String getHelperText() {
        return HelperText;
    }

    public SeismicFormValueType getValueType() {
        return ValueType;
    }

    public boolean isIsIndexField() {
        return IsIndexField;
    }

    public boolean isIsSfIndexField() {
        return IsSfIndexField;
    }

    public void setDataType(SeismicFormDataType DataType) {
        this.DataType = DataType;
    }

    public void setDefaultValue(String DefaultValue) {
        this.DefaultValue = DefaultValue;
    }

    public void setDefaultValueType(String DefaultValueType) {
        this.DefaultValueType = DefaultValueType;
    }

    public void setDomainOfValue(EntityClientDomainOfValue DomainOfValue) {
        this.DomainOfValue = DomainOfValue;
    }

    public void setHelperText(String HelperText) {
        this.HelperText = HelperText;
    }

    public void setIsIndexField(boolean IsIndexField) {
        this.IsIndexField = IsIndexField;
    }

    public void setIsSfIndexField(boolean IsSfIndexField) {
        this.IsSfIndexField = IsSfIndexField;
    }

    public void setValueType(SeismicFormValueType ValueType) {
        this.ValueType = ValueType;
    }
}
