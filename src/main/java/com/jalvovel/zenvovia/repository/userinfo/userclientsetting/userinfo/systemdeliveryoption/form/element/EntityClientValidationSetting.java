/*
 * Holds a required flag and a list of conditions, using EntityClientVisibilitySetting as the
 * condition type; nothing here checks or combines them.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element;

import java.io.Serializable;
import java.util.List;

public class EntityClientValidationSetting implements Serializable {
    private boolean IsRequired;
    /**
     * Each entry carries its own flag and VisibleWhen list; null when the key is absent.
     */
    private List<EntityClientVisibilitySetting> ValidWhen;

    public List<EntityClientVisibilitySetting> getValidWhen() {
        return ValidWhen;
    }

    public boolean isIsRequired() {
        return IsRequired;
    }

    public void setIsRequired(boolean isRequired) {
        IsRequired = isRequired;
    }

    public void setValidWhen(List<EntityClientVisibilitySetting> validWhen) {
        ValidWhen = validWhen;
    }
}
