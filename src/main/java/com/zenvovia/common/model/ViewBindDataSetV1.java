/*
 * Holds a folder list and a document list that stay null until first added to or set. The getters
 * can therefore return null, while the count and emptiness checks treat null as empty. The add
 * methods append into the lists held here, and the set methods store a new copy of the passed
 * list.
 */
package com.zenvovia.common.model;

import java.util.ArrayList;

public class ViewBindDataSetV1 {

	private ArrayList<FolderDocNodeV1> mFolders;
	private ArrayList<DocumentDocNodeV1> mDocs;

	public void addDoc(DocumentDocNodeV1 doc) {
		if (mDocs == null) {
			mDocs = new ArrayList<>();
		}
		mDocs.add(doc);
	}

	/**
	 * A null argument discards the current documents instead of being ignored; addFolders behaves
	 * the same way for folders.
	 */
	public void addDocs(ArrayList<DocumentDocNodeV1> docs) {
		if (docs == null) {
			mDocs = null;
		}
		else {
			if (mDocs == null) {
				mDocs = new ArrayList<DocumentDocNodeV1>();
			}
			mDocs.addAll(docs);
		}
	}

	public void addFolder(FolderDocNodeV1 folder) {
		if (mFolders == null) {
			mFolders = new ArrayList<>();
		}
		mFolders.add(folder);
	}

	public void addFolders(ArrayList<FolderDocNodeV1> folders) {
		if (folders == null) {
			mFolders = null;
		}
		else {
			if (mFolders == null) {
				mFolders = new ArrayList<FolderDocNodeV1>();
			}
			mFolders.addAll(folders);
		}
	}

	public void clear() {
		mFolders = null;
		mDocs = null;
	}

	/**
	 * Example: three documents and a null folder list give 3.
	 */
	public int getContentCount() {
		int totalCount = mDocs == null ? 0 : mDocs.size();
		totalCount += mFolders == null ? 0 : mFolders.size();
		return totalCount;
	}

	public ArrayList<DocumentDocNodeV1> getDocs() {
		return mDocs;
	}

	public ArrayList<FolderDocNodeV1> getFolders() {
		return mFolders;
	}

	public boolean isDocEmpty() {
		return mDocs == null || mDocs.isEmpty();
	}

	public boolean isEmpty() {
		return isDocEmpty() && isFolderEmpty();
	}

	public boolean isFolderEmpty() {
		return mFolders == null || mFolders.isEmpty();
	}

	public void removeDoc(DocumentDocNodeV1 doc) {
		if (mDocs != null) {
			mDocs.remove(doc);
		}
	}

	public void removeFolder(FolderDocNodeV1 folder) {
		if (mFolders != null) {
			mFolders.remove(folder);
		}
	}

	public void setDocs(ArrayList<DocumentDocNodeV1> docs) {
		if (docs == null) {
			mDocs = null;
		}
		else {
			mDocs = new ArrayList<DocumentDocNodeV1>(docs);
		}
	}

	public void setFolders(ArrayList<FolderDocNodeV1> folders) {
		if (folders == null) {
			mFolders = null;
		}
		else {
			mFolders = new ArrayList<FolderDocNodeV1>(folders);
		}
	}
}
