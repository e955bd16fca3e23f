/*
 * Holds a checked-value string, an unchecked-value string and a selected-by-default flag in a
 * serializable bean.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.typespecificsetting;

import java.io.Serializable;

public class ClientCheckBox implements Serializable {
    private String CheckedValue;
    private String UncheckedValue;
    /**
     * The flag defaults to false and is independent of the two strings, which start null; nothing
     * here picks one string based on the flag.
     */
    private boolean IsSelectedByDefault;

    public String getCheckedValue() {
        return CheckedValue;
    }

    public String getUncheckedValue() {
        return UncheckedValue;
    }

    public boolean isIsSelectedByDefault() {
        return IsSelectedByDefault;
    }

    public void setCheckedValue(String CheckedValue) {
        this.CheckedValue = CheckedValue;
    }

    public void setIsSelectedByDefault(boolean IsSelectedByDefault) {
        this.IsSelectedByDefault = IsSelectedByDefault;
    }

    public void setUncheckedValue(String UncheckedValue) {
        this.UncheckedValue = UncheckedValue;
    }
}
