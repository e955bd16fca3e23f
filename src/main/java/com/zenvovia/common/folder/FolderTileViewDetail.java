/*
 * Carries the summary shown on a folder tile: the folder id, a short list of thumbnail values, the
 * document count and the sub-folder count. The counts stay zero and the thumbnail list stays null
 * until they are set.
 */
package com.zenvovia.common.folder;

import java.util.ArrayList;

public class FolderTileViewDetail {
	private String folderId;
	private ArrayList<String> contentsThumbnailBlobIds;
	private int docCounts;
	private int subFolderCounts;

	public FolderTileViewDetail(String folderId) {
		this.folderId = folderId;
	}

	public ArrayList<String> getContentsThumbnailBlobIds() {
		return contentsThumbnailBlobIds;
	}

	public int getDocCounts() {
		return docCounts;
	}

	public String getFolderId() {
		return folderId;
	}

	public int getSubFolderCounts() {
		return subFolderCounts;
	}

	public void setContentsThumbnailBlobIds(ArrayList<String> contentsThumbnailBlobIds) {
		this.contentsThumbnailBlobIds = contentsThumbnailBlobIds;
	}

	public void setDocCounts(int docCounts) {
		this.docCounts = docCounts;
	}

	public void setSubFolderCounts(int subFolderCounts) {
		this.subFolderCounts = subFolderCounts;
	}
}
