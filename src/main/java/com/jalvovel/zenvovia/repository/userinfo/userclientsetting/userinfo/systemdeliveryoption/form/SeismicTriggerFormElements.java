/*
 * Holds one entry of the TriggerFormElements list in SeismicFormVariableListTriggerInfos: an
 * element id, a type string, a full variable name, a level number and two flags. Accessors store
 * and return values as given with no checks; under Gson's defaults the capitalized field names are
 * the JSON keys.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form;

import java.io.Serializable;

public class SeismicTriggerFormElements implements Serializable {
    private boolean DirectInput;
    private String FormElementId;
    private boolean IsValueRequired;
    /**
     * No range is enforced; an omitted key leaves it at 0, just as both flags stay false.
     */
    private int Level;
    private String Type;
    private String VariableFullName;

    public String getFormElementId() {
        return FormElementId;
    }

    public int getLevel() {
        return Level;
    }

    public String getType() {
        return Type;
    }
    public String getVariableFullName() {
        return VariableFullName;
    }

    public boolean isDirectInput() {
        return DirectInput;
    }

    public boolean isIsValueRequired() {
        return IsValueRequired;
    }

    public void setDirectInput(boolean directInput) {
        DirectInput = directInput;
    }

    public void setFormElementId(String formElementId) {
        FormElementId = formElementId;
    }

    public void setIsValueRequired(boolean isValueRequired) {
        IsValueRequired = isValueRequired;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public void setType(String type) {
        Type = type;
    }
    public void setVariableFullName(String variableFullName) {
        VariableFullName = variableFullName;
    }
}
