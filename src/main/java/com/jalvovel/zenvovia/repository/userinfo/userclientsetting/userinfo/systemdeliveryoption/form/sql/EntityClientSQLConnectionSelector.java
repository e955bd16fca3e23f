/*
 * Groups a list of connection mappings with an enable flag, a section name and a selector label
 * into one serializable settings object. The no-argument constructor leaves the list and strings
 * null and the flag false, and each value is filled through its setter.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.sql;

import java.io.Serializable;
import java.util.List;

public class EntityClientSQLConnectionSelector implements Serializable {
    /**
     * The setter stores the given list reference and the getter returns that same reference, so
     * changes made through either are seen by both.
     */
    private List<EntityClientConnectionMappings> ConnectionMappings;
    private boolean Enable;
    private String SectionName;
    private String SelectorLabel;

    public EntityClientSQLConnectionSelector() {
    }

    public List<EntityClientConnectionMappings> getConnectionMappings() {
        return ConnectionMappings;
    }

    public String getSectionName() {
        return SectionName;
    }

    public String getSelectorLabel() {
        return SelectorLabel;
    }

    public boolean isEnable() {
        return Enable;
    }

    public void setConnectionMappings(List<EntityClientConnectionMappings> connectionMappings) {
        this.ConnectionMappings = connectionMappings;
    }

    public void setEnable(boolean enable) {
        this.Enable = enable;
    }

    public void setSectionName(String sectionName) {
        this.SectionName = sectionName;
    }

    public void setSelectorLabel(String selectorLabel) {
        this.SelectorLabel = selectorLabel;
    }
}
