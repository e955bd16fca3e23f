package com.jalvovel.zenvovia.gateway;

import java.io.Serializable;

@SuppressWarnings("serial")
public class FolderStructureRoot implements Serializable{
	
	protected String FullPath;
	protected String ZenvoViaParentId;
	protected String DateCreated;
	
	/**
	 * @return the dateCreated
	 */
	public String getDateCreated() {
		return DateCreated;
	}
	/**
	 * @return the zenvoViaParentId
	 */
	public String getZenvoViaParentId() {
		return ZenvoViaParentId;
	}
	/**
	 * @return the fullPath
	 */
	public String getFullPath() {
		return FullPath;
	}
	/**
	 * @param dateCreated the dateCreated to set
	 */
	public void setDateCreated(String dateCreated) {
		DateCreated = dateCreated;
	}
	/**
	 * @param zenvoViaParentId the zenvoViaParentId to set
	 */
	public void setZenvoViaParentId(String zenvoViaParentId) {
		ZenvoViaParentId = zenvoViaParentId;
	}
	/**
	 * @param fullPath the fullPath to set
	 */
	public void setFullPath(String fullPath) {
		FullPath = fullPath;
	}
}
