/*
 * Pairs a folder with the items listed under it, as one content entity plus a list of child
 * content entities.
 */
package com.jalvovel.zenvovia.repository.workspace.entity;

import java.util.List;

public class EntityListFolder {
    private EntityWSContent CurrentFolder;
    private List<EntityWSContent> SubContents;

    public EntityWSContent getCurrentFolder() {
        return this.CurrentFolder;
    }

    public List<EntityWSContent> getSubContents() {
        return this.SubContents;
    }

    public void setCurrentFolder(EntityWSContent currentFolder) {
        this.CurrentFolder = currentFolder;
    }

    public void setSubContents(List<EntityWSContent> subContents) {
        this.SubContents = subContents;
    }

    /**
     * Builds its text from the toString of the folder and of the list, so the output grows with
     * the number of children.
     */
    public String toString() {
        return "EntityListFolder{CurrentFolder=" + this.CurrentFolder + ", SubContents=" + this.SubContents + '}';
    }
}
