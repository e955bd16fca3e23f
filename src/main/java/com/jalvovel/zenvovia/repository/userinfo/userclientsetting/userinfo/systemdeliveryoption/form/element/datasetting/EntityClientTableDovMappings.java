/*
 * Pairs a display-column string with a value-column string in a serializable bean.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.datasetting;

import java.io.Serializable;

/**
 * Both strings start null and are stored as given; no check is made on their content.
 */
public class EntityClientTableDovMappings implements Serializable {
    private String DisplayColumn;
    private String ValueColumn;

    public String getDisplayColumn() {
        return DisplayColumn;
    }

    public String getValueColumn() {
        return ValueColumn;
    }

    public void setDisplayColumn(String DisplayColumn) {
        this.DisplayColumn = DisplayColumn;
    }

    public void setValueColumn(String ValueColumn) {
        this.ValueColumn = ValueColumn;
    }
}
