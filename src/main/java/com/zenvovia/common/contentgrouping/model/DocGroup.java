/*
 * Holds one group of documents made by a grouping pass: the grouping type's name, the group's name
 * and the member documents. The list is created only on the first addDocument, so getDocs returns
 * null until then, while isEmpty treats null and empty lists alike.
 */
package com.zenvovia.common.contentgrouping.model;

import com.zenvovia.common.model.ViewBindDataDoc;

import java.util.ArrayList;

public class DocGroup {
    private String groupTypeName;//分组类型名称
    private String groupName;//组名，为null时，未分配到组。这类文档应当置底显示
    private ArrayList<ViewBindDataDoc> docs;

    public void addDocument(ViewBindDataDoc doc) {
        if (docs == null) docs = new ArrayList<>();
        docs.add(doc);
    }

    public ArrayList<ViewBindDataDoc> getDocs() {
        return docs;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public boolean isEmpty() {
        return docs == null || docs.isEmpty();
    }

    /**
     * Stores the given list itself, so later changes to that list show up in this group.
     */
    public void setDocs(ArrayList<ViewBindDataDoc> docs) {
        this.docs = docs;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }
}
