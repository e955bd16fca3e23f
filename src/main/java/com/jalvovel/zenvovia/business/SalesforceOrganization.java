package com.jalvovel.zenvovia.business;

import java.io.Serializable;

/**
 * Plain data holder for one organization entry. It is Serializable, so the referenced
 * OrganizationSettings must also be serializable for the whole object to serialize.
 */
public class SalesforceOrganization implements Serializable{
	
	private String _id;
	private String name;
	private OrganizationSettings settings;
	private String salesforceId;
	private String timeCreate;
	/**
	 * Validation flag for the organization. The public setter is setIsValidate, not setValidate,
	 * so bean-style tools that look for the field name will not find a matching setter.
	 */
	private boolean isValidate;
	/**
	 * Exposed through isDefault() and setIsDefault(boolean).
	 */
	private boolean isDefault;
	private boolean canDelete;
	
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return the salesforceId
	 */
	public String getSalesforceId() {
		return salesforceId;
	}
	
	/**
	 * @return the settings
	 */
	public OrganizationSettings getSettings() {
		return settings;
	}
	
	/**
	 * @return the timeCreate
	 */
	public String getTimeCreate() {
		return timeCreate;
	}


	/**
	 * @return the _id
	 */
	public String get_id() {
		return _id;
	}


	/**
	 * @return the canDelete
	 */
	public boolean isCanDelete() {
		return canDelete;
	}


	/**
	 * @return the isDefault
	 */
	public boolean isDefault() {
		return isDefault;
	}


	/**
	 * @return the isValidate
	 */
	public boolean isValidate() {
		return isValidate;
	}


	/**
	 * @param canDelete the canDelete to set
	 */
	public void setCanDelete(boolean canDelete) {
		this.canDelete = canDelete;
	}


	/**
	 * @param isDefault the isDefault to set
	 */
	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}



	/**
	 * @param isValidate the isValidate to set
	 */
	public void setIsValidate(boolean isValidate) {
		this.isValidate = isValidate;
	}


	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}


	/**
	 * @param salesforceId the salesforceId to set
	 */
	public void setSalesforceId(String salesforceId) {
		this.salesforceId = salesforceId;
	}


	/**
	 * @param settings the settings to set
	 */
	public void setSettings(OrganizationSettings settings) {
		this.settings = settings;
	}


	/**
	 * @param timeCreate the timeCreate to set
	 */
	public void setTimeCreate(String timeCreate) {
		this.timeCreate = timeCreate;
	}


	/**
	 * @param _id the _id to set
	 */
	public void set_id(String _id) {
		this._id = _id;
	}

	
	
}
