/*
 * Plain mutable record for one value of a content property: its own id, its property's id, a
 * team-site id, the value text, and two ints for order and score. Each getter and setter touches
 * only its own field; the ints start at 0 and the strings at null until set.
 */
package com.jalvovel.zenvovia.repository.newsearch.entity.typeahead;

public class EntitySearchPropertyValue {
	private String Id;
	private String PropertyId;
	private String TeamSiteId;
	private String Value;
	private int Order;
	private int Score;
	
	public String getId() {
		return Id;
	}
	public int getOrder() {
		return Order;
	}
	public String getPropertyId() {
		return PropertyId;
	}
	public int getScore() {
		return Score;
	}
	public String getTeamSiteId() {
		return TeamSiteId;
	}
	public String getValue() {
		return Value;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setOrder(int order) {
		Order = order;
	}
	public void setPropertyId(String propertyId) {
		PropertyId = propertyId;
	}
	public void setScore(int score) {
		Score = score;
	}
	public void setTeamSiteId(String teamSiteId) {
		TeamSiteId = teamSiteId;
	}
	public void setValue(String value) {
		Value = value;
	}

	
	
}
