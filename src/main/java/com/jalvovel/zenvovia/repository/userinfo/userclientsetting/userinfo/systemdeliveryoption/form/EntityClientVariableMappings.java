/*
 * Serializable record binding an id to a list of EntityClientMappingInfos field pairs. The setter
 * keeps the caller's list reference, so the list is shared, and an unset list reads as null.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form;

import java.io.Serializable;
import java.util.List;

public class EntityClientVariableMappings implements Serializable {
	
	private String Id;
	private List<EntityClientMappingInfos> MappingInfos;
	
	
	public String getId() {
		return Id;
	}
	public List<EntityClientMappingInfos> getMappingInfos() {
		return MappingInfos;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setMappingInfos(List<EntityClientMappingInfos> mappingInfos) {
		MappingInfos = mappingInfos;
	}
}
