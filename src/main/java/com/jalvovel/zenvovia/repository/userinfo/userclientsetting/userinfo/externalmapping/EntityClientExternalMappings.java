/*
 * Holds one external-system mapping as a serializable record: a credential kept in its own value
 * type, a free-text credential type, an organization id, a system name, a typed system kind and a
 * username. Every field has a plain getter and setter that store and return the value as given,
 * with no checks, so null and empty values pass through unchanged.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.externalmapping;

import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.SeismicSecureValue;

import java.io.Serializable;

public class EntityClientExternalMappings implements Serializable{
	
	/**
	 * Java serialization of this object fails if a non-null credential's runtime class is not
	 * Serializable.
	 */
	private SeismicSecureValue Credential;
	private String CredentialType;
	private String SalesforceOrganizationId;
	private String SystemName;
	private EntityClientSystemType SystemType;
	private String Username;
	
	
	
	public SeismicSecureValue getCredential() {
		return Credential;
	}
	public String getCredentialType() {
		return CredentialType;
	}
	public String getSalesforceOrganizationId() {
		return SalesforceOrganizationId;
	}
	public String getSystemName() {
		return SystemName;
	}
	public EntityClientSystemType getSystemType() {
		return SystemType;
	}
	public String getUsername() {
		return Username;
	}
	public void setCredential(SeismicSecureValue credential) {
		Credential = credential;
	}
	public void setCredentialType(String credentialType) {
		CredentialType = credentialType;
	}
	public void setSalesforceOrganizationId(String salesforceOrganizationId) {
		SalesforceOrganizationId = salesforceOrganizationId;
	}
	public void setSystemName(String systemName) {
		SystemName = systemName;
	}
	public void setSystemType(EntityClientSystemType systemType) {
		SystemType = systemType;
	}
	public void setUsername(String username) {
		Username = username;
	}
}
