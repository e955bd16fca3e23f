/*
 * Holds a column name string and minimum and maximum selection counts as a serializable bean.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.typespecificsetting;

import java.io.Serializable;

public class ClientChoicesList implements Serializable {
    private String ColumnName;
    /**
     * Both counts default to 0 and take any int; a min of 3 with a max of 1 is stored as given,
     * with no ordering check.
     */
    private int MaxSelection;
    private int MinSelection;

    public String getColumnName() {
        return ColumnName;
    }

    public int getMaxSelection() {
        return MaxSelection;
    }

    public int getMinSelection() {
        return MinSelection;
    }

    public void setColumnName(String ColumnName) {
        this.ColumnName = ColumnName;
    }

    public void setMaxSelection(int MaxSelection) {
        this.MaxSelection = MaxSelection;
    }

    public void setMinSelection(int MinSelection) {
        this.MinSelection = MinSelection;
    }
}
