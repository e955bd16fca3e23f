/*
 * Holds a display flag and a list of EntityClientVisibleWhen conditions, with plain accessors and
 * no evaluation logic.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element;

import java.io.Serializable;
import java.util.List;

public class EntityClientVisibilitySetting implements Serializable {
    private boolean IsDisplay;
    /**
     * Null, not empty, when the JSON omits it.
     */
    private List<EntityClientVisibleWhen> VisibleWhen;

    public List<EntityClientVisibleWhen> getVisibleWhen() {
        return VisibleWhen;
    }

    public boolean isIsDisplay() {
        return IsDisplay;
    }

    public void setIsDisplay(boolean isDisplay) {
        IsDisplay = isDisplay;
    }

    public void setVisibleWhen(List<EntityClientVisibleWhen> visibleWhen) {
        VisibleWhen = visibleWhen;
    }
}
