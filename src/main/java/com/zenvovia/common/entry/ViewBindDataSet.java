/*
 * Holds documents and folders in two lists that are created on first use. A null list and an empty
 * list both count as no content for the isEmpty checks and for the count. Adders create a list
 * when needed and append to it, and setters replace the list with a copy of the argument. clear
 * and null arguments drop the lists entirely.
 */
package com.zenvovia.common.entry;

import com.zenvovia.common.model.ViewBindDataDoc;

import java.util.ArrayList;

public class ViewBindDataSet {
    /**
     * Stays null until the first add or set, so callers of getDocs must allow for null.
     */
    private ArrayList<ViewBindDataDoc> mDocs;
    private ArrayList<ViewBindDataFolder> mFolders;

    public void addDoc(ViewBindDataDoc viewBindDataDoc) {
        if (this.mDocs == null) {
            this.mDocs = new ArrayList();
        }
        this.mDocs.add(viewBindDataDoc);
    }

    public void addDocs(ArrayList<ViewBindDataDoc> docs) {
        // A null list clears the current documents
        if (docs == null) {
            this.mDocs = null;
            return;
        }
        if (this.mDocs == null) {
            this.mDocs = new ArrayList();
        }
        this.mDocs.addAll(docs);
    }

    public void addFolder(ViewBindDataFolder viewBindDataFolder) {
        if (this.mFolders == null) {
            this.mFolders = new ArrayList();
        }
        this.mFolders.add(viewBindDataFolder);
    }

    public void addFolders(ArrayList<ViewBindDataFolder> folders) {
        // A null list clears the current folders
        if (folders == null) {
            this.mFolders = null;
            return;
        }
        if (this.mFolders == null) {
            this.mFolders = new ArrayList();
        }
        this.mFolders.addAll(folders);
    }

    public void clear() {
        this.mFolders = null;
        this.mDocs = null;
    }

    /**
     * Null lists count as zero: 3 documents and no folders list give 3, and 3 documents with 2
     * folders give 5.
     */
    public int getContentCount() {
        int count = this.mDocs == null ? 0 : this.mDocs.size();
        return this.mFolders == null ? count : count + this.mFolders.size();
    }

    /**
     * Returns the held list itself rather than a copy, so changes made through it change this set;
     * it is null before any doc is added.
     */
    public ArrayList<ViewBindDataDoc> getDocs() {
        return this.mDocs;
    }

    public ArrayList<ViewBindDataFolder> getFolders() {
        return this.mFolders;
    }

    public boolean isDocEmpty() {
        return this.mDocs == null || this.mDocs.isEmpty();
    }

    public boolean isEmpty() {
        return isDocEmpty() && isFolderEmpty();
    }

    public boolean isFolderEmpty() {
        return this.mFolders == null || this.mFolders.isEmpty();
    }

    /**
     * ArrayList.remove matches by equals and drops only the first match; nothing happens when no
     * docs list exists.
     */
    public void removeDoc(ViewBindDataDoc viewBindDataDoc) {
        if (this.mDocs != null) {
            this.mDocs.remove(viewBindDataDoc);
        }
    }

    public void removeFolder(ViewBindDataFolder viewBindDataFolder) {
        if (this.mFolders != null) {
            this.mFolders.remove(viewBindDataFolder);
        }
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach this set; addDocs
     * instead appends into the held list.
     */
    public void setDocs(ArrayList<ViewBindDataDoc> docs) {
        if (docs == null) {
            this.mDocs = null;
        } else {
            this.mDocs = new ArrayList(docs);
        }
    }

    public void setFolders(ArrayList<ViewBindDataFolder> folders) {
        if (folders == null) {
            this.mFolders = null;
        } else {
            this.mFolders = new ArrayList(folders);
        }
    }
}
