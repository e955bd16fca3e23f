/*
 * Holds two independent flags, text-editable and typeahead, for a combo box setting.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.typespecificsetting;

import java.io.Serializable;

public class ClientComboBox implements Serializable {
    /**
     * Both default to false; JavaBeans naming turns isIsTextEditable into a property named
     * isTextEditable.
     */
    private boolean IsTextEditable;
    private boolean IsTypeahead;

    public boolean isIsTextEditable() {
        return IsTextEditable;
    }

    public boolean isIsTypeahead() {
        return IsTypeahead;
    }

    public void setIsTextEditable(boolean IsTextEditable) {
        this.IsTextEditable = IsTextEditable;
    }

    public void setIsTypeahead(boolean IsTypeahead) {
        this.IsTypeahead = IsTypeahead;
    }
}
