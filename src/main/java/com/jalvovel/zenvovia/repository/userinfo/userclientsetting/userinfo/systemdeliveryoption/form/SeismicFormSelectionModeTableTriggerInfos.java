/*
 * Holds five settable values with no logic of its own: a list of triggers, three strings and one
 * flag, the same field set as SeismicFormVariableTriggerInfos. Under Gson's default reflection
 * each field name, capitals included, is the JSON key, so renaming a field changes what is read.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form;

import java.io.Serializable;
import java.util.List;

public class SeismicFormSelectionModeTableTriggerInfos implements Serializable {
    /**
     * The setter keeps the caller's list itself rather than a copy, so later edits to that list
     * show here too.
     */
    private List<SeismicFormVariableTriggers> Triggers;
    private String UpdateFormElementId;
    private String VariableListName;
    private String VariableName;
    /**
     * A primitive, so it reads false when never set or when the JSON lacks the key.
     */
    private boolean RetriveDataOnLoad;

    public List<SeismicFormVariableTriggers> getTriggers() {
        return Triggers;
    }

    public String getUpdateFormElementId() {
        return UpdateFormElementId;
    }

    public String getVariableListName() {
        return VariableListName;
    }

    public String getVariableName() {
        return VariableName;
    }

    public boolean isRetriveDataOnLoad() {
        return RetriveDataOnLoad;
    }

    public void setRetriveDataOnLoad(boolean retriveDataOnLoad) {
        RetriveDataOnLoad = retriveDataOnLoad;
    }

    public void setTriggers(List<SeismicFormVariableTriggers> triggers) {
        Triggers = triggers;
    }

    public void setUpdateFormElementId(String updateFormElementId) {
        UpdateFormElementId = updateFormElementId;
    }

    public void setVariableListName(String variableListName) {
        VariableListName = variableListName;
    }

    public void setVariableName(String variableName) {
        VariableName = variableName;
    }
}
