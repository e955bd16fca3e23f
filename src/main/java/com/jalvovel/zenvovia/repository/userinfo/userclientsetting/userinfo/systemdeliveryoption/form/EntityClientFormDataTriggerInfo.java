/*
 * Groups the four kinds of trigger information a form carries, each in its own list:
 * domain-of-value, selection-mode table, variable-list and variable triggers. The getters and
 * setters pass the list references straight through, so a caller that edits a returned list edits
 * this object. A field that was never set stays null rather than becoming an empty list.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form;

import java.io.Serializable;
import java.util.List;

public class EntityClientFormDataTriggerInfo implements Serializable {
	
	/**
	 * Its element type implements Serializable too, so this object Java-serialises with a
	 * non-empty list.
	 */
	private List<EntityClientDomainOfValueDsTriggerInfos> DomainOfValueDsTriggerInfos;
	/**
	 * The element types of this list and the next two come from the same package; Java
	 * serialization of this object succeeds only if their runtime objects are Serializable.
	 */
	private List<SeismicFormSelectionModeTableTriggerInfos> SelectionModeTableTriggerInfos;
	private List<SeismicFormVariableListTriggerInfos> VariableListTriggerInfos;
	private List<SeismicFormVariableTriggerInfos> VariableTriggerInfos;

	public List<EntityClientDomainOfValueDsTriggerInfos> getDomainOfValueDsTriggerInfos() {
		return DomainOfValueDsTriggerInfos;
	}

	public List<SeismicFormSelectionModeTableTriggerInfos> getSelectionModeTableTriggerInfos() {
		return SelectionModeTableTriggerInfos;
	}

	public List<SeismicFormVariableListTriggerInfos> getVariableListTriggerInfos() {
		return VariableListTriggerInfos;
	}
	

	public List<SeismicFormVariableTriggerInfos> getVariableTriggerInfos() {
		return VariableTriggerInfos;
	}

	public void setDomainOfValueDsTriggerInfos(
			List<EntityClientDomainOfValueDsTriggerInfos> domainOfValueDsTriggerInfos) {
		DomainOfValueDsTriggerInfos = domainOfValueDsTriggerInfos;
	}

	public void setSelectionModeTableTriggerInfos(
			List<SeismicFormSelectionModeTableTriggerInfos> selectionModeTableTriggerInfos) {
		SelectionModeTableTriggerInfos = selectionModeTableTriggerInfos;
	}

	public void setVariableListTriggerInfos(
			List<SeismicFormVariableListTriggerInfos> variableListTriggerInfos) {
		VariableListTriggerInfos = variableListTriggerInfos;
	}
	

	public void setVariableTriggerInfos(
			List<SeismicFormVariableTriggerInfos> variableTriggerInfos) {
		VariableTriggerInfos = variableTriggerInfos;
	}


}
