/*
 * Holds a list of trigger elements, a list of element ids, a list of element names, a list name
 * and a load flag, all set and read through plain accessors with no checks. Under Gson's default
 * reflection the capitalized field names are the JSON keys; an absent list key leaves that list
 * null rather than empty.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form;

import java.io.Serializable;
import java.util.List;

public class SeismicFormVariableListTriggerInfos implements Serializable {
    private List<SeismicTriggerFormElements> TriggerFormElements;
    /**
     * Nothing here ties this list to UpdateFormElementNames by index or length; any pairing rests
     * with the code that fills them.
     */
    private List<String> UpdateFormElementIds;
    private List<String> UpdateFormElementNames;
    private String VariableListName;
    /**
     * Primitive flag, false unless set or present in the JSON.
     */
    private boolean RetriveDataOnLoad;

    public List<SeismicTriggerFormElements> getTriggerFormElements() {
        return TriggerFormElements;
    }

    public List<String> getUpdateFormElementIds() {
        return UpdateFormElementIds;
    }

    public List<String> getUpdateFormElementNames() {
        return UpdateFormElementNames;
    }

    public String getVariableListName() {
        return VariableListName;
    }

    public boolean isRetriveDataOnLoad() {
        return RetriveDataOnLoad;
    }

    public void setRetriveDataOnLoad(boolean retriveDataOnLoad) {
        RetriveDataOnLoad = retriveDataOnLoad;
    }

    public void setTriggerFormElements(List<SeismicTriggerFormElements> triggerFormElements) {
        TriggerFormElements = triggerFormElements;
    }

    public void setUpdateFormElementIds(List<String> updateFormElementIds) {
        UpdateFormElementIds = updateFormElementIds;
    }

    public void setUpdateFormElementNames(List<String> updateFormElementNames) {
        UpdateFormElementNames = updateFormElementNames;
    }

    public void setVariableListName(String variableListName) {
        VariableListName = variableListName;
    }
}
