/*
 * Every field is a plain property with no checks. The three lists are stored by reference, so a
 * caller who changes a list after passing it to its setter changes this object too.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form;

import java.io.Serializable;
import java.util.List;

/**
 * Links a domain-of-values source to the form elements that trigger it and the elements it
 * updates. Like its siblings this class implements Serializable.
 */
public class EntityClientDomainOfValueDsTriggerInfos implements Serializable {
	
	private String DomainOfValueId;
	/**
	 * The spelling Retrive is part of the accessor names, so the bean property is
	 * retriveDataOnLoad; correcting it would change that name.
	 */
	private boolean RetriveDataOnLoad;
	private List<SeismicTriggerFormElements> TriggerFormElements;
	
	/**
	 * Ids and names are kept as two separate lists; nothing here checks that they have the same
	 * length or order.
	 */
	private List<String> UpdateFormElementIds;
	private List<String> UpdateFormElementNames;
	
	
	public String getDomainOfValueId() {
		return DomainOfValueId;
	}
	public List<SeismicTriggerFormElements> getTriggerFormElements() {
		return TriggerFormElements;
	}
	public List<String> getUpdateFormElementIds() {
		return UpdateFormElementIds;
	}
	public List<String> getUpdateFormElementNames() {
		return UpdateFormElementNames;
	}
	public boolean isRetriveDataOnLoad() {
		return RetriveDataOnLoad;
	}
	public void setDomainOfValueId(String domainOfValueId) {
		DomainOfValueId = domainOfValueId;
	}
	public void setRetriveDataOnLoad(boolean retriveDataOnLoad) {
		RetriveDataOnLoad = retriveDataOnLoad;
	}
	public void setTriggerFormElements(
			List<SeismicTriggerFormElements> triggerFormElements) {
		TriggerFormElements = triggerFormElements;
	}
	public void setUpdateFormElementIds(List<String> updateFormElementIds) {
		UpdateFormElementIds = updateFormElementIds;
	}

	public void setUpdateFormElementNames(List<String> updateFormElementNames) {
		UpdateFormElementNames = updateFormElementNames;
	}



}
