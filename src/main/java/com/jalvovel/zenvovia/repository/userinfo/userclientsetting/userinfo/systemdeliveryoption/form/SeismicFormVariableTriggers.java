/*
 * Holds one trigger entry: an element id, a type string, a variable list name, a variable name and
 * a required flag, with plain accessors. SeismicFormVariableTriggerInfos and
 * SeismicFormSelectionModeTableTriggerInfos each keep a list of these.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form;

import java.io.Serializable;

public class SeismicFormVariableTriggers implements Serializable {
    private String FormElementId;
    /**
     * Kept as free text rather than an enum, so any string is accepted and no value is checked
     * here.
     */
    private String Type;
    private String VariableListName;
    private String VariableName;
    private boolean IsValueRequired;

    public String getFormElementId() {
        return FormElementId;
    }

    public String getType() {
        return Type;
    }

    public String getVariableListName() {
        return VariableListName;
    }

    public String getVariableName() {
        return VariableName;
    }

    public boolean isIsValueRequired() {
        return IsValueRequired;
    }

    public void setFormElementId(String formElementId) {
        FormElementId = formElementId;
    }

    public void setIsValueRequired(boolean isValueRequired) {
        IsValueRequired = isValueRequired;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setVariableListName(String variableListName) {
        VariableListName = variableListName;
    }

    public void setVariableName(String variableName) {
        VariableName = variableName;
    }
}
