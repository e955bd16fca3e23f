/*
 * A mutable bean for a named, typed group of document nodes; its list is created on the first
 * addDocument call, so getDocs returns null until a document is added or setDocs is called.
 */
package com.jalvovel.zenvovia.group.model;

import com.zenvovia.common.model.DocumentDocNodeV1;

import java.util.ArrayList;

public class DocGroupV1 {
    private ArrayList<DocumentDocNodeV1> docs;
    private String groupName;
    private String groupTypeName;

    public void addDocument(DocumentDocNodeV1 documentDocNodeV1) {
        if (docs == null) {
            docs = new ArrayList<>();
        }
        docs.add(documentDocNodeV1);
    }

    public ArrayList<DocumentDocNodeV1> getDocs() {
        return docs;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupTypeName() {
        return groupTypeName;
    }

    /**
     * Counts both a list that was never created and an emptied one as empty, so callers need not
     * null-check getDocs first.
     */
    public boolean isEmpty() {
        return this.docs == null || this.docs.isEmpty();
    }

    public void setDocs(ArrayList<DocumentDocNodeV1> docs) {
        this.docs = docs;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }
}
