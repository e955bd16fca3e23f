/*
 * Mutable holder for one content property: id, name, display order, type text, team-site id, a
 * has-domain flag and an optional list of EntitySearchPropertyValue entries. Each accessor reads
 * or writes its field directly with no checks, so strings and Values stay null until set.
 */
package com.jalvovel.zenvovia.repository.newsearch.entity.typeahead;

import java.util.List;

public class EntitySearchContentProperty {
	private String Id;
	private String PropertyName;
	private int Order;
	private String PropertyType;
	private boolean HasDomainOfValues;
	private String TeamSiteId;
	/**
	 * getValues returns this same list instance, so a caller's changes to it show up here.
	 */
	private List<EntitySearchPropertyValue> Values;
	
	public String getId() {
		return Id;
	}
	
	public int getOrder() {
		return Order;
	}
	public String getPropertyName() {
		return PropertyName;
	}
	public String getPropertyType() {
		return PropertyType;
	}
	public String getTeamSiteId() {
		return TeamSiteId;
	}
	public List<EntitySearchPropertyValue> getValues() {
		return Values;
	}
	/**
	 * The flag's getter keeps the is-prefix; it defaults to false until setHasDomainOfValues is
	 * called.
	 */
	public boolean isHasDomainOfValues() {
		return HasDomainOfValues;
	}
	public void setHasDomainOfValues(boolean hasDomainOfValues) {
		HasDomainOfValues = hasDomainOfValues;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setOrder(int order) {
		Order = order;
	}
	public void setPropertyName(String propertyName) {
		PropertyName = propertyName;
	}
	public void setPropertyType(String propertyType) {
		PropertyType = propertyType;
	}
	public void setTeamSiteId(String teamSiteId) {
		TeamSiteId = teamSiteId;
	}
	public void setValues(List<EntitySearchPropertyValue> values) {
		Values = values;
	}

	
}
