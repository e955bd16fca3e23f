/*
 * Extends FolderSelectEntry with a data type, a version id, root-folder and folder flags, and
 * three permission flags, each a plain field with an accessor. Every boolean here starts false
 * until its setter runs, whether through an explicit initializer or the Java default. No method
 * reads one field to decide another, so callers must keep the flags consistent themselves.
 */
package com.zenvovia.common.entry;

import java.io.Serializable;

public class FolderSelectWSV2Entry extends FolderSelectEntry implements Serializable {

	private String dataType;
	private String versionId;
	private boolean isRootFolder;
	private boolean isFolder;
	/**
	 * Permission to add to a WorkSpace folder, set only through setAddToWorkSpacePermission.
	 */
	private boolean addToWorkSpacePermission; //addToWorkSpaceFolder
	private boolean addFilePermission = false;
	private boolean addFolderPermission = false;
	public String getDataType() {
		return dataType;
	}

	public String getVersionId() {
		return versionId;
	}

	public boolean isAddFilePermission() {
		return addFilePermission;
	}

	public boolean isAddFolderPermission() {
		return addFolderPermission;
	}

	public boolean isAddToWorkSpacePermission() {
		return addToWorkSpacePermission;
	}

	public boolean isFolder() {
		return isFolder;
	}

	public boolean isRootFolder() {
		return isRootFolder;
	}

	public void setAddFilePermission(boolean addFilePermission) {
		this.addFilePermission = addFilePermission;
	}

	public void setAddFolderPermission(boolean addFolderPermission) {
		this.addFolderPermission = addFolderPermission;
	}

	public void setAddToWorkSpacePermission(boolean addToWorkSpacePermission) {
		this.addToWorkSpacePermission = addToWorkSpacePermission;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setFolder(boolean folder) {
		isFolder = folder;
	}

	public void setRootFolder(boolean rootFolder) {
		isRootFolder = rootFolder;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}
}
