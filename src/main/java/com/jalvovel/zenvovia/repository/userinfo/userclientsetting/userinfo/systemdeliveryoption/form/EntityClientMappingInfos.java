/*
 * Serializable pair of strings, Field and MappingField, which EntityClientVariableMappings
 * collects into lists; both are stored as given with no checks.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form;

import java.io.Serializable;

public class EntityClientMappingInfos implements Serializable {
	
	private String Field;
	
	private String MappingField;

	public String getField() {
		return Field;
	}

	public String getMappingField() {
		return MappingField;
	}

	public void setField(String field) {
		Field = field;
	}

	public void setMappingField(String mappingField) {
		MappingField = mappingField;
	}

	 

}
