/*
 * Holds four nullable text values for a form element, stored exactly as set with no trimming or
 * defaulting; EntityClientFormElements keeps one of these as its BasicSetting.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element;

import java.io.Serializable;

public class EntityClientBasicSetting implements Serializable {
    private String Description;
    private String HelpText;
    private String Label;
    private String Tooltip;

    public String getDescription() {
        return Description;
    }

    public String getHelpText() {
        return HelpText;
    }

    public String getLabel() {
        return Label;
    }

    public String getTooltip() {
        return Tooltip;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setHelpText(String helpText) {
        HelpText = helpText;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public void setTooltip(String tooltip) {
        Tooltip = tooltip;
    }
}
