/*
 * Pairs a list of EntityDCFolder with a list of EntityDCDocument. It can be filled field by field
 * through the no-argument constructor and setters, or in one call through the two-list
 * constructor.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity.docexplorer;

import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCDocument;
import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCFolder;

import java.util.List;

public class EntityHomeRootNode {
    private List<EntityDCFolder> folders;
    private List<EntityDCDocument> documents;

    /**
     * Leaves both lists null until they are set, so callers of the getters must handle null.
     */
    public EntityHomeRootNode() {

    }

    public List<EntityDCDocument> getDocuments() {
        return documents;
    }

    public List<EntityDCFolder> getFolders() {
        return folders;
    }

    public void setDocuments(List<EntityDCDocument> documents) {
        this.documents = documents;
    }

    public void setFolders(List<EntityDCFolder> folders) {
        this.folders = folders;
    }

    public EntityHomeRootNode(List<EntityDCFolder> folders, List<EntityDCDocument> documents) {
        this.folders = folders;
        this.documents = documents;
    }
}
