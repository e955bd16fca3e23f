/*
 * Groups a data source name, a domain-of-value id, table and column field names, default value
 * settings, a list of input mappings and a list of table display/value column pairs in one
 * serializable bean.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.datasetting;

import java.io.Serializable;
import java.util.List;

public class EntityDynamicDomainOfValues implements Serializable {
    private String DataSourceName;
    private String DefaultDisplayValue;
    /**
     * DefaultType, DefaultValue and DefaultDisplayValue are independent strings; no setter here
     * derives one from another.
     */
    private String DefaultType;
    private String DefaultValue;
    private String DisplayColumnDataFieldName;
    private String DomainOfValueId;
    /**
     * HasDefaultValue is a separate flag defaulting to false, and setDefaultValue does not change
     * it, so an instance can hold a non-null DefaultValue while isHasDefaultValue() returns false,
     * or the reverse.
     */
    private boolean HasDefaultValue;
    /**
     * Both lists are kept by reference: after setInputMappings(list), a caller's list.add(m) makes
     * getInputMappings().size() grow by one as well.
     */
    private List<EntityClientInputMappings> InputMappings;
    private String TableDataFieldFullName;
    /**
     * TableDovMappings starts null rather than empty, so code iterating it must handle null.
     */
    private List<EntityClientTableDovMappings> TableDovMappings;
    private String ValueColumnDataFieldName;

    public String getDataSourceName() {
        return DataSourceName;
    }

    public String getDefaultDisplayValue() {
        return DefaultDisplayValue;
    }

    public String getDefaultType() {
        return DefaultType;
    }

    public String getDefaultValue() {
        return DefaultValue;
    }

    public String getDisplayColumnDataFieldName() {
        return DisplayColumnDataFieldName;
    }

    public String getDomainOfValueId() {
        return DomainOfValueId;
    }

    public List<EntityClientInputMappings> getInputMappings() {
        return InputMappings;
    }

    public String getTableDataFieldFullName() {
        return TableDataFieldFullName;
    }

    public List<EntityClientTableDovMappings> getTableDovMappings() {
        return TableDovMappings;
    }

    public String getValueColumnDataFieldName() {
        return ValueColumnDataFieldName;
    }

    /**
     * Under JavaBeans naming this accessor pair maps to a property named hasDefaultValue.
     */
    public boolean isHasDefaultValue() {
        return HasDefaultValue;
    }

    public void setDataSourceName(String DataSourceName) {
        this.DataSourceName = DataSourceName;
    }

    public void setDefaultDisplayValue(String DefaultDisplayValue) {
        this.DefaultDisplayValue = DefaultDisplayValue;
    }

    public void setDefaultType(String DefaultType) {
        this.DefaultType = DefaultType;
    }

    public void setDefaultValue(String DefaultValue) {
        this.DefaultValue = DefaultValue;
    }

    public void setDisplayColumnDataFieldName(String DisplayColumnDataFieldName) {
        this.DisplayColumnDataFieldName = DisplayColumnDataFieldName;
    }

    public void setDomainOfValueId(String DomainOfValueId) {
        this.DomainOfValueId = DomainOfValueId;
    }

    public void setHasDefaultValue(boolean HasDefaultValue) {
        this.HasDefaultValue = HasDefaultValue;
    }

    public void setInputMappings(List<EntityClientInputMappings> InputMappings) {
        this.InputMappings = InputMappings;
    }

    public void setTableDataFieldFullName(String TableDataFieldFullName) {
        this.TableDataFieldFullName = TableDataFieldFullName;
    }

    public void setTableDovMappings(List<EntityClientTableDovMappings> TableDovMappings) {
        this.TableDovMappings = TableDovMappings;
    }

    public void setValueColumnDataFieldName(String ValueColumnDataFieldName) {
        this.ValueColumnDataFieldName = ValueColumnDataFieldName;
    }
}
