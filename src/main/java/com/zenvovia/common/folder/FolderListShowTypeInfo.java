/*
 * Holds one stored list display choice for a folder: the profile and folder path it belongs to,
 * the view type to show, and where the value came from. The folder property managers fill it while
 * reading rows and compare the source against UserChoose.
 */
package com.zenvovia.common.folder;

import com.zenvovia.common.model.ValueComeFrom;
import com.zenvovia.common.view.ContentListViewType;

public class FolderListShowTypeInfo {
	private String profileId;
	private String fullPath;
	private ContentListViewType viewType;
	private ValueComeFrom valueComeFrom;

	public String getFullPath() {
		return fullPath;
	}

	public String getProfileId() {
		return profileId;
	}

	public ValueComeFrom getValueComeFrom() {
		return valueComeFrom;
	}

	public ContentListViewType getViewType()
	{
		return viewType;
	}

	public void setFullPath(String fullPath) {
		this.fullPath = fullPath;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	public void setValueComeFrom(ValueComeFrom valueComeFrom) {
		this.valueComeFrom = valueComeFrom;
	}

	public void setViewType(ContentListViewType viewType)
	{
		this.viewType = viewType;
	}
}
